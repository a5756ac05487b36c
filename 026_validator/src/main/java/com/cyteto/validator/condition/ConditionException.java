/*
 * Carries only a cause; Validation rewraps it as a ValidationException.
 */
package com.cyteto.validator.condition;

public class ConditionException extends Exception {

    public ConditionException(Throwable cause) {
        super(cause);
    }
}
