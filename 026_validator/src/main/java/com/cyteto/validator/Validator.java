package com.cyteto.validator;

import java.util.Collection;

/**
 * Checks an object against its validations.
 */
public interface Validator {

    /**
     * @return the ValidationFailures, empty when the object is valid
     */
    Collection validate(Object o) throws ValidationException;
}
