package com.cyteto.validator.condition;

/**
 * True when the property value is <= the configured number.
 */
public class LessOrEquals extends NumericCondition {

    public LessOrEquals(String prop, String evaluateto) {
        super(prop, evaluateto);
    }

    public LessOrEquals() {}

    boolean realEvaluation() {
        return _evaluatedValue.compareTo(_evaluateTo) <= 0;
    }
}
