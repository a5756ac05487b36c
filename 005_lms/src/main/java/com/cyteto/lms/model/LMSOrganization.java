/*
 * Organization with an id, descriptive fields, a blocked flag, a subadmin user, and lists of
 * members and quota that can be replaced.
 */
package com.cyteto.lms.model;

import java.util.List;

public
interface LMSOrganization
{

    Integer getId();

    String getAddress();

    void setAddress( String address );

    boolean isBlocked();

    void setBlocked( boolean blocked );

    String getComment();

    void setComment( String comment );

    String getFirma();

    void setFirma( String firma );

    String getTitle();

    void setTitle( String title );

    /**
     * addMember in the organization manager appends new members to this list, so the list must
     * accept add.
     */
    List getMembers();

    void setMembers( List members );

    String getName();

    void setName( String name );

    List getQuota();

    void setQuota( List quota );

    LMSUser getSubadmin();

    void setSubadmin( LMSUser subadmin );
}
