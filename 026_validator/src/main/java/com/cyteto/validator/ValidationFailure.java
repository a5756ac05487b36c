package com.cyteto.validator;

/**
 * One failed validation: the property checked and the message configured for it.
 */
public class ValidationFailure {

    private String _property;

    private String _message;

    public ValidationFailure(String property, String message) {
        _property = property;
        _message = message;
    }

    public String getProperty() {
        return _property;
    }

    public String getMessage() {
        return _message;
    }

    public String toString() {
        return getProperty() + ": " + getMessage();
    }
}
