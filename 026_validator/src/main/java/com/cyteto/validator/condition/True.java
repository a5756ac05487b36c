package com.cyteto.validator.condition;

/**
 * Without a property always true; with one, true when the property's value is "true".
 */
public class True extends PropertyCondition {

    public True() {}

    public True(String property) {
        setProperty(property);
    }

    public boolean eval(Object o) throws ConditionException {
        if (getProperty() == null) return true;
        Object value = getPropertyValue(o);
        return value != null && "true".equalsIgnoreCase(value.toString());
    }
}
