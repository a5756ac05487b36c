/*
 * Because getPropertyValue turns a null bean along a nested path into null, a missing intermediate
 * object also counts as null here.
 */
package com.cyteto.validator.condition;

/**
 * True when the property is null.
 */
public class IsNull extends PropertyCondition {

    public IsNull(String property) {
        setProperty(property);
    }

    public IsNull() {}

    public boolean eval(Object o) throws ConditionException {
        return getPropertyValue(o) == null;
    }
}
