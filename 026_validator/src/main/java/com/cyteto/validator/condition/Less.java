package com.cyteto.validator.condition;

/**
 * True when the property value is < the configured number.
 */
public class Less extends NumericCondition {

    public Less(String prop, String evaluateto) {
        super(prop, evaluateto);
    }

    public Less() {}

    boolean realEvaluation() {
        return _evaluatedValue.compareTo(_evaluateTo) < 0;
    }
}
