/*
 * Same as Between except that the upper bound itself is excluded.
 */
package com.cyteto.validator.condition;

/**
 * Left-closed interval: true when low <= value < high.
 */
public class BetweenL extends Between {

    public BetweenL(String prop, String low, String high) {
        super(prop, low, high);
    }

    public BetweenL() {}

    boolean realEvaluation() {
        // With bounds 65 and 70, 69.9 gives true and 70 gives false.
        return _evaluatedValue.compareTo(_evaluateTo) >= 0 && _evaluatedValue.compareTo(_upper) < 0;
    }
}
