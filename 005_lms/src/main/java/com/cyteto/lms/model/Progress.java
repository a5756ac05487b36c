/*
 * Progress of one participant on one course event, with a settable status and submision date.
 * ProgressManagerImpl.findProgress looks it up.
 */
package com.cyteto.lms.model;

import com.cyteto.lms.model.impl.types.ProgressStatus;

import java.util.Date;

public
interface Progress
{

    CourseEvent getEvent();

    Participant getParticipant();

    ProgressStatus getStatus();

    void setStatus( ProgressStatus status );

    Date getSubmisionDate();

    void setSubmisionDate( Date submisionDate );

}
