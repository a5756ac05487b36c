/*
 * Numeric condition that holds when the evaluated value and the target compare equal, meaning
 * compareTo returns zero.
 */
package com.cyteto.validator.condition;

public class NumericEquals extends NumericCondition {

    public NumericEquals(String prop, String evaluateto) {
        super(prop, evaluateto);
    }

    public NumericEquals() {}

    boolean realEvaluation() {
        return _evaluatedValue.compareTo(_evaluateTo) == 0;
    }
}
