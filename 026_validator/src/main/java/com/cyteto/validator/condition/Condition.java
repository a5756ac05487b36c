package com.cyteto.validator.condition;

/**
 * A test on an object. Composite conditions get their children through addCondition; the
 * others ignore it.
 */
public interface Condition {

    boolean eval(Object o) throws ConditionException;

    void addCondition(Condition condition);
}
