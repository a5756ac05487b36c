/*
 * Collects the failure of each Validation into a list, in insertion order.
 */
package com.cyteto.validator.impl;

import com.cyteto.validator.ValidationException;
import com.cyteto.validator.ValidationFailure;
import com.cyteto.validator.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Runs its validations in the order they were added.
 */
public class ValidatorImpl implements Validator {

    /**
     * Order matters to callers such as ValidatorUtil.failureMap, which keeps the first message per
     * property.
     */
    private List _validations = new ArrayList();

    public void addValidation(Validation validation) {
        _validations.add(validation);
    }

    public Collection validate(Object o) throws ValidationException {
        // A new list on each call, so results of earlier calls are not shared.
        List failures = new ArrayList();
        for (Iterator iter = _validations.iterator(); iter.hasNext();) {
            // A ValidationException from any validation ends the loop, and no partial list is
            // returned.
            ValidationFailure failure = ((Validation) iter.next()).validate(o);
            if (failure != null) {
                failures.add(failure);
            }
        }
        return failures;
    }
}
