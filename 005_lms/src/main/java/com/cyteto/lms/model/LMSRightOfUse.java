package com.cyteto.lms.model;

import java.util.Date;

/**
 * Right of an organization to use a course template, with start and end dates,
 * maxNumberParticipant and maxNumberTutors counts, a blocked flag and a settable course.
 */
public
interface LMSRightOfUse
{

    boolean isBlocked();

    void setBlocked( boolean blocked );

    Course getCourse();

    void setCourse( Course course );

    CourseTemplate getCourseTemplate();

    Date getEnd();

    void setEnd( Date end );

    int getMaxNumberParticipant();

    void setMaxNumberParticipant( int maxNumberParticipant );

    int getMaxNumberTutors();

    void setMaxNumberTutors( int maxNumberTutors );

    LMSOrganization getOrganization();

    Date getStart();

    void setStart( Date start );

}
