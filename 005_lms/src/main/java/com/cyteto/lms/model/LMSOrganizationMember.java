/*
 * Links one user to one organization, with blocked, member and tutor flags and replaceable
 * collections of participation and tutorships. The organization and the user have getters only.
 */
package com.cyteto.lms.model;

import java.util.Collection;

public
interface LMSOrganizationMember
{

    boolean isBlocked();

    void setBlocked( boolean blocked );

    boolean isMember();

    void setMember( boolean member );

    LMSOrganization getOrganization();

    Collection getParticipation();

    void setParticipation( Collection participation );

    boolean isTutor();

    void setTutor( boolean tutor );

    Collection getTutorships();

    void setTutorships( Collection tutorships );

    LMSUser getUser();

}
