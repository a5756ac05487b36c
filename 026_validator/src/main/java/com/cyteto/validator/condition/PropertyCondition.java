package com.cyteto.validator.condition;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * A condition on one (possibly nested, e.g. "userProfile.email") property of the object.
 */
public abstract class PropertyCondition implements Condition {

    private String _property;

    public String getProperty() {
        return _property;
    }

    public void setProperty(String property) {
        _property = property;
    }

    /**
     * A null bean on the way to the property gives null.
     */
    public Object getPropertyValue(Object o) throws ConditionException {
        try {
            return PropertyUtils.getProperty(o, getProperty());
        }
        catch (NestedNullException ex) {
            return null;
        }
        catch (Exception ex) {
            throw new ConditionException(ex);
        }
    }

    public void addCondition(Condition condition) {
    }

    public String toString() {
        return getClass().getName() + " property:" + getProperty();
    }
}
