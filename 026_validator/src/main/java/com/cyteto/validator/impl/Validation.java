package com.cyteto.validator.impl;

import com.cyteto.validator.ValidationException;
import com.cyteto.validator.ValidationFailure;
import com.cyteto.validator.condition.Condition;
import com.cyteto.validator.condition.ConditionException;

/**
 * One "validate" element: a property, a message and a condition. The validation fails when the
 * condition evaluates to the desired value: with desired false (no "fires" attribute) the
 * condition is a requirement and fails when it does not hold; with desired true ("fires" =
 * "true") the message is reported when the condition holds.
 */
public class Validation {

    private String _property;

    private String _message;

    private Condition _condition;

    private boolean _desired;

    public Validation(String property, String message, Condition condition, boolean desired) {
        _property = property;
        _message = message;
        _condition = condition;
        _desired = desired;
    }

    /**
     * @return the failure, or null when the object passes
     */
    public ValidationFailure validate(Object o) throws ValidationException {
        try {
            if (_condition.eval(o) == _desired) {
                return new ValidationFailure(_property, _message);
            }
            return null;
        }
        catch (ConditionException ex) {
            throw new ValidationException("unable to evaluate " + _condition + " for " + _property, ex);
        }
    }
}
