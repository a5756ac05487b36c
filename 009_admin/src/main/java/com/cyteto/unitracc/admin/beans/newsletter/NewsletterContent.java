/*
 * Carries no data of its own, only the fixed type and indexable strings that
 * NewsletterContentFactory writes as infobit attributes.
 */
package com.cyteto.unitracc.admin.beans.newsletter;

public class NewsletterContent {

    public final static String TYPE = "newsletterContent";
    public final static String INDEXABLE = "false";

    public NewsletterContent () {
    }

    public String getIndexable() {
        return INDEXABLE;
    }

    public String getType() {
        return TYPE;
    }

}
