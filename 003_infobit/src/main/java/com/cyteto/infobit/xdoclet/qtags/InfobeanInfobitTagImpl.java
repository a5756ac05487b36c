package com.cyteto.infobit.xdoclet.qtags;

import com.thoughtworks.qdox.model.AbstractJavaEntity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.xdoclet.XDocletTag;

/**
 * Handler for <code>infobean.infobit</code> doclet tags. The tag is allowed once per method
 * and accepts the parameters <code>link</code>, <code>owned</code> and <code>type</code>.
 */
public class InfobeanInfobitTagImpl extends XDocletTag implements InfobeanInfobitTag {

    /**
     * Name of the tag.
     */
    public static final String NAME = "infobean.infobit";

    /**
     * Parameter names the tag accepts.
     */
    private static final List ALLOWED_PARAMETERS = Arrays.asList(new String[]{"link", "owned", "type", ""});

    /**
     * Allowed tag values.
     */
    private static final List ALLOWED_VALUES = Arrays.asList(new String[]{""});

    public InfobeanInfobitTagImpl(String name, String value, AbstractJavaEntity context, int lineNumber) {
        super(name, value, context, lineNumber);
    }

    /**
     * Returns the value of parameter <code>link</code>.
     *
     * @return The value of parameter link.
     */
    public String getLink() {
        // Optional; an absent link returns null.
        boolean required = false;
        String result = getNamedParameter("link");
        if (required && result == null) bomb("link=\"???\" must be specified.");
        return result;
    }

    /**
     * Returns the value of parameter owned.
     *
     * @return The value of parameter owned, false if it is missing.
     */
    public boolean getOwned() {
        boolean required = false;
        String result = getNamedParameter("owned");
        if (required && result == null) bomb("owned=\"???\" must be specified.");
        // Boolean.valueOf never throws: null, "yes" or "1" give false, "TRUE" gives true.
        return Boolean.valueOf(result).booleanValue();
    }

    /**
     * Optional; an absent type returns null.
     */
    public String getType() {
        boolean required = false;
        String result = getNamedParameter("type");
        if (required && result == null) bomb("type=\"???\" must be specified.");
        return result;
    }

    /**
     * Checks where the tag is placed, how often it occurs, its value and its parameters.
     */
    protected void validateLocation() {

        // Classes, fields and constructors are rejected, leaving methods as the accepted place.
        if (isOnClass) bomb("is not allowed on classes");
        if (isOnField) bomb("is not allowed on fields");
        if (isOnConstructor) bomb("is not allowed on constructors");
        // Counts tags on the same method, so a second infobean.infobit there fails.
        if (getContext().getTagsByName(NAME).length > 1) bomb("is allowed only once");
        // ALLOWED_VALUES has one entry, so the tag value is never checked.
        if (ALLOWED_VALUES.size() > 1 && ALLOWED_VALUES.contains(getValue()) == false) {
            bomb("\"" + getValue() + "\" is not a valid value. Allowed values are ");
        }

        // Reject unknown parameter names.
        Collection parameterNames = getNamedParameterMap().keySet();
        // Each new parameter must also be listed in ALLOWED_PARAMETERS or its use aborts here.
        for (Iterator iterator = parameterNames.iterator(); iterator.hasNext();) {
            String parameterName = (String)iterator.next();
            if (ALLOWED_PARAMETERS.contains(parameterName) == false)
                bomb(parameterName + " is an invalid parameter name.");
        }

        // Validate the parameter values.
        getLink();
        // All three parameters are optional and getOwned cannot abort, so these calls accept any
        // value.
        getOwned();
        getType();
    }

    public void validateModel() {
    }
}
