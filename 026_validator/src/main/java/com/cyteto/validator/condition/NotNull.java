package com.cyteto.validator.condition;

/**
 * True when the property is not null; an empty or blank String counts as null (empty form
 * fields arrive as "").
 */
public class NotNull extends PropertyCondition {

    public NotNull(String property) {
        setProperty(property);
    }

    public NotNull() {}

    public boolean eval(Object o) throws ConditionException {
        Object value = getPropertyValue(o);
        return value != null && !"".equals(value.toString().trim());
    }
}
