package com.cyteto.validator.condition;

/**
 * True when the property value is an instance of the named class; null is of no type.
 */
public class ClassIsOfType extends PropertyCondition {

    private String _className;

    public ClassIsOfType(String property, String className) {
        setProperty(property);
        _className = className;
    }

    public boolean eval(Object o) throws ConditionException {
        Object value = getPropertyValue(o);
        if (value == null) return false;
        try {
            return Class.forName(_className).isInstance(value);
        }
        catch (ClassNotFoundException ex) {
            throw new ConditionException(ex);
        }
    }
}
