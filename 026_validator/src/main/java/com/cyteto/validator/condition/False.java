package com.cyteto.validator.condition;

/**
 * Without a property always false; with one, false when the property's value is "true".
 */
public class False extends True {

    public False() {}

    public False(String property) {
        super(property);
    }

    public boolean eval(Object o) throws ConditionException {
        return !super.eval(o);
    }
}
