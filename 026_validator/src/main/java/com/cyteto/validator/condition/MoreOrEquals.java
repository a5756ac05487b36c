package com.cyteto.validator.condition;

/**
 * True when the property value is >= the configured number.
 */
public class MoreOrEquals extends NumericCondition {

    public MoreOrEquals(String prop, String evaluateto) {
        super(prop, evaluateto);
    }

    public MoreOrEquals() {}

    boolean realEvaluation() {
        return _evaluatedValue.compareTo(_evaluateTo) >= 0;
    }
}
