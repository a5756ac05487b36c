package com.cyteto.validator.condition;

/**
 * Compares the numeric value of a property with a number given in the configuration. A null or
 * unparsable value makes the condition false.
 */
public abstract class NumericCondition extends PropertyCondition {

    Double _evaluatedValue;

    Double _evaluateTo;

    public NumericCondition() {
    }

    public NumericCondition(String prop, String evaluateTo) {
        setProperty(prop);
        _evaluateTo = Double.valueOf(evaluateTo);
    }

    public synchronized boolean eval(Object o) throws ConditionException {
        Object value = getPropertyValue(o);
        if (value == null) return false;
        try {
            _evaluatedValue = Double.valueOf(value.toString().trim());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        return realEvaluation();
    }

    abstract boolean realEvaluation();

    public String toString() {
        return super.toString() + " value: " + _evaluateTo;
    }
}
