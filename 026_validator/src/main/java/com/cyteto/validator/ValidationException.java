package com.cyteto.validator;

/**
 * Thrown when a configuration can not be read or a condition can not be evaluated.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
