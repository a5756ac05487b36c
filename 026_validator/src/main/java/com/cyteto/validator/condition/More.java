package com.cyteto.validator.condition;

/**
 * True when the property value is > the configured number.
 */
public class More extends NumericCondition {

    public More(String prop, String evaluateto) {
        super(prop, evaluateto);
    }

    public More() {}

    boolean realEvaluation() {
        return _evaluatedValue.compareTo(_evaluateTo) > 0;
    }
}
