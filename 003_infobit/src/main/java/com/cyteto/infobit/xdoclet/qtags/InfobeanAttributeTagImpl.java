package com.cyteto.infobit.xdoclet.qtags;

import com.thoughtworks.qdox.model.AbstractJavaEntity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.xdoclet.XDocletTag;

/**
 * Handler for <code>infobean.attribute</code> doclet tags. The tag is allowed once per method
 * and accepts the parameters <code>kind</code> (required, <code>infobit</code> or <code>content</code>)
 * and <code>attribute</code>.
 */
public class InfobeanAttributeTagImpl extends XDocletTag implements InfobeanAttributeTag {

    /**
     * Name of the tag.
     */
    public static final String NAME = "infobean.attribute";

    /**
     * Parameter names the tag accepts.
     */
    private static final List ALLOWED_PARAMETERS = Arrays.asList(new String[]{"kind", "attribute", ""});

    /**
     * Allowed tag values.
     */
    private static final List ALLOWED_VALUES = Arrays.asList(new String[]{""});

    public InfobeanAttributeTagImpl(String name, String value, AbstractJavaEntity context, int lineNumber) {
        super(name, value, context, lineNumber);
    }

    /**
     * Returns the value of parameter <code>kind</code>, which must be <code>infobit</code> or <code>content</code>.
     *
     * @return The value of parameter kind.
     */
    public String getKind() {
        boolean required = true;
        String result = getNamedParameter("kind");
        if (required && result == null) bomb("kind=\"???\" must be specified.");
        // The comparison is case-sensitive, so kind="Infobit" aborts.
        if (result != null && !result.equals("infobit") && !result.equals("content")) bomb("kind=\"" + result + "\" is an invalid parameter value.");
        return result;
    }

    /**
     * Returns the value of parameter attribute.
     *
     * @return The value of parameter attribute.
     */
    public String getAttribute() {
        // Optional, so an absent attribute returns null instead of aborting.
        boolean required = false;
        String result = getNamedParameter("attribute");
        if (required && result == null) bomb("attribute=\"???\" must be specified.");
        return result;
    }

    /**
     * Checks where the tag is placed, how often it occurs, its value and its parameters.
     */
    protected void validateLocation() {

        // Together these three checks leave methods as the only accepted place.
        if (isOnClass) bomb("is not allowed on classes");
        if (isOnField) bomb("is not allowed on fields");
        if (isOnConstructor) bomb("is not allowed on constructors");
        // Counts the tags on the same method, so two infobean.attribute tags there fail.
        if (getContext().getTagsByName(NAME).length > 1) bomb("is allowed only once");
        // With ALLOWED_VALUES holding one entry the condition is false, so the tag value itself is
        // never checked.
        if (ALLOWED_VALUES.size() > 1 && ALLOWED_VALUES.contains(getValue()) == false) {
            bomb("\"" + getValue() + "\" is not a valid value. Allowed values are ");
        }

        // Reject unknown parameter names.
        Collection parameterNames = getNamedParameterMap().keySet();
        // Adding a parameter needs an entry in ALLOWED_PARAMETERS as well as a getter, or every
        // use of it aborts here.
        for (Iterator iterator = parameterNames.iterator(); iterator.hasNext();) {
            String parameterName = (String)iterator.next();
            if (ALLOWED_PARAMETERS.contains(parameterName) == false)
                bomb(parameterName + " is an invalid parameter name.");
        }

        // Validate the parameter values.
        getKind();
        // getKind above is called only for its checks; getAttribute cannot abort since its
        // parameter is optional.
        getAttribute();
    }

    public void validateModel() {
    }
}
