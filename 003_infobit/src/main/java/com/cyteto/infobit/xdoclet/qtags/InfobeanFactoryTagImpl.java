package com.cyteto.infobit.xdoclet.qtags;

import com.thoughtworks.qdox.model.AbstractJavaEntity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.xdoclet.XDocletTag;

/**
 * Handler for <code>infobean.factory</code> doclet tags. The tag is allowed once per class
 * and accepts the parameters <code>prefix</code> (required), <code>type</code> (required) and <code>acl</code>.
 */
public class InfobeanFactoryTagImpl extends XDocletTag implements InfobeanFactoryTag {

    /**
     * Name of the tag.
     */
    public static final String NAME = "infobean.factory";

    /**
     * Parameter names the tag accepts.
     */
    private static final List ALLOWED_PARAMETERS = Arrays.asList(new String[]{"prefix", "type", "acl", ""});

    /**
     * Allowed tag values.
     */
    private static final List ALLOWED_VALUES = Arrays.asList(new String[]{""});

    public InfobeanFactoryTagImpl(String name, String value, AbstractJavaEntity context, int lineNumber) {
        super(name, value, context, lineNumber);
    }

    /**
     * Returns the value of parameter <code>prefix</code>.
     *
     * @return The value of parameter prefix.
     */
    public String getPrefix() {
        boolean required = true;
        String result = getNamedParameter("prefix");
        // Required: a missing prefix aborts instead of returning null.
        if (required && result == null) bomb("prefix=\"???\" must be specified.");
        return result;
    }

    /**
     * Returns the value of parameter type.
     *
     * @return The value of parameter type.
     */
    public String getType() {
        boolean required = true;
        String result = getNamedParameter("type");
        if (required && result == null) bomb("type=\"???\" must be specified.");
        return result;
    }

    /**
     * Optional, so an absent acl returns null and no value is rejected.
     */
    public String getAcl() {
        boolean required = false;
        String result = getNamedParameter("acl");
        if (required && result == null) bomb("acl=\"???\" must be specified.");
        return result;
    }

    /**
     * Checks where the tag is placed, how often it occurs, its value and its parameters.
     */
    protected void validateLocation() {

        // Fields, constructors and methods are rejected, leaving the class as the accepted place.
        if (isOnField) bomb("is not allowed on fields");
        if (isOnConstructor) bomb("is not allowed on constructors");
        if (isOnMethod) bomb("is not allowed on methods");
        // Counts tags on the same class, so a second infobean.factory there fails.
        if (getContext().getTagsByName(NAME).length > 1) bomb("is allowed only once");
        // ALLOWED_VALUES has one entry, so this condition is false and the tag value is not
        // checked.
        if (ALLOWED_VALUES.size() > 1 && ALLOWED_VALUES.contains(getValue()) == false) {
            bomb("\"" + getValue() + "\" is not a valid value. Allowed values are ");
        }

        // Reject unknown parameter names.
        Collection parameterNames = getNamedParameterMap().keySet();
        // A parameter missing from ALLOWED_PARAMETERS aborts here even if a getter exists for it.
        for (Iterator iterator = parameterNames.iterator(); iterator.hasNext();) {
            String parameterName = (String)iterator.next();
            if (ALLOWED_PARAMETERS.contains(parameterName) == false)
                bomb(parameterName + " is an invalid parameter name.");
        }

        // Validate the parameter values.
        getPrefix();
        // Only prefix and type can fail here; getAcl accepts any value or none.
        getType();
        getAcl();
    }

    public void validateModel() {
    }
}
