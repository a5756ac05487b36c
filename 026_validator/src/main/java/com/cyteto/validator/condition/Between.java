/*
 * Adds an upper bound to NumericCondition; the inherited comparison value serves as the lower
 * bound.
 */
package com.cyteto.validator.condition;

/**
 * True when low <= value <= high (both bounds included).
 */
public class Between extends NumericCondition {

    Double _upper;

    public Between(String prop, String low, String high) {
        super(prop, low);
        _upper = Double.valueOf(high);
    }

    /**
     * Leaves both bounds null.
     */
    public Between() {}

    boolean realEvaluation() {
        // With bounds 18 and 65, a value of 65 gives true and 65.5 gives false.
        return _evaluatedValue.compareTo(_evaluateTo) >= 0 && _evaluatedValue.compareTo(_upper) <= 0;
    }
}
