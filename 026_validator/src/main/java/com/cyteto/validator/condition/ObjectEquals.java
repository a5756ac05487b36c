/*
 * Condition that compares two bean properties of the same object. eval reads the configured
 * property through getPropertyValue and the other property through commons-beanutils
 * PropertyUtils, and holds when the first value is non-null and equals the second. Instances are
 * built either with two Strings, as the factory does for two parameters, or empty and then filled
 * through the setters.
 */
package com.cyteto.validator.condition;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectEquals extends PropertyCondition {

    private static Log _log = LogFactory.getLog(ObjectEquals.matchClass == null ? (ObjectEquals.matchClass = classForName("com.cyteto.validator.condition.Match")) : ObjectEquals.matchClass);

    private String _anotherProperty;

    public ObjectEquals(String property, String anotherProperty) {
        setProperty(property);
        setAnotherProperty(anotherProperty);
    }

    public ObjectEquals() {
    }

    public String getAnotherProperty() {
        return _anotherProperty;
    }

    public void setAnotherProperty(String anotherProperty) {
        _anotherProperty = anotherProperty;
    }

    public String toString() {
        return getClass().getName() + " property:" + getProperty() + " compare: " + getAnotherProperty();
    }

    public boolean eval(Object o) throws ConditionException {

        try {
            Object obj = getPropertyValue(o);
            Object control = PropertyUtils.getProperty(o, getAnotherProperty());

            // Both properties are read before this check, so a missing property raises an error
            // even when the first value is null. A null first value gives false even when the
            // second is also null.
            if (obj == null) return false;

            return obj.equals(control);
        }
        catch (Exception ex) {
            _log.error("exception occured while evaluatiing regex", ex);
            throw new ConditionException(ex);
        }
    }


    // lazily resolved class reference
    static Class matchClass;


    /**
     * Converts the checked lookup failure into an error so it can be used in the logger field
     * initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
