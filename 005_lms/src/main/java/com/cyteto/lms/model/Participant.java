/*
 * A member's participation in a course, with a lock flag, a replaceable profile and a progress
 * list. Its id goes into the progress query as an int.
 */
package com.cyteto.lms.model;

import java.util.List;

public
interface Participant
{

    Integer getId();

    Course getCourse();

    boolean isLocked();

    void setLocked( boolean locked );

    LMSOrganizationMember getMember();

    ParticipationProfile getProfile();

    void setProfile( ParticipationProfile profile );

    List getProgress();

    void setProgress( List progress );
}
