package com.cyteto.unitracc.partner.beans;

/**
 * Container for externally related content.
 */
public class RelatedContent {

    
    /*
     * Static final members --------------------------------------------------
     */
    
    /**
     * The type of infobit represented by this bean.
     */
    public static final String TYPE = "relatedContent";
    
    
    /*
     * Instance members ------------------------------------------------------
     */

    /**
     * The link.
     */
    private String _link;


    /**
     * @return the link
     */
    public String getLink() {
        return _link;
    }

    /**
     * @return Returns the type.
     */
    public String getType() {
        // Always TYPE, whatever the instance.
        return TYPE;
    }

    
    /**
     * @param link the link to set
     */
    public void setLink(String link) {
        // Stored as given, null included, with no check on its form.
        _link = link;
    }
    
}
