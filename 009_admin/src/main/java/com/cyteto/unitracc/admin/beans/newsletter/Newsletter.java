/*
 * Holds a newsletter's title together with the fixed type and indexable strings that
 * NewsletterFactory writes as infobit attributes on every save.
 */
package com.cyteto.unitracc.admin.beans.newsletter;

public class Newsletter {

    public final static String TYPE = "newsletter";
    public final static String INDEXABLE = "false";

    public String getIndexable() {
        return INDEXABLE;
    }

    public String getType() {
        return TYPE;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(final String title) {
        _title = title;
    }

    private String _title;

}
