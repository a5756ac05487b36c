/*
 * Abstract base for a participant's progress on one course event, storing the participant, the
 * event, a status and a submission date. The constructor logs an error and throws when the
 * participant or the event is null, while status and submisionDate stay null until set. Subclasses
 * such as TestProgressImpl reach the event through getEvent and narrow its type.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.CourseEvent;
import com.cyteto.lms.model.Participant;
import com.cyteto.lms.model.Progress;
import com.cyteto.lms.model.impl.types.ProgressStatus;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ProgressImpl extends BaseEntityImpl implements Progress
{

    private static Log log = LogFactory.getLog( ProgressImpl.class );

    public static final String PROGRESS_BY_PARTICIPANT_AND_EVENT = "progressByParticipantAndEvent";

    Participant participant;

    CourseEvent event;

    ProgressStatus status;

    /**
     * Starts null; the setter stores the given Date object itself, so later changes made to that
     * object show through getSubmisionDate.
     */
    Date submisionDate;

    public ProgressImpl( Participant participant, CourseEvent event )
    {
        if( participant == null || event == null )
        {
            log.error( "ProgressImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }
        this.participant = participant;
        this.event = event;
    }

    /**
     * Skips the null checks, leaving participant and event null until their setters run.
     */
    ProgressImpl()
    {
    }

    public CourseEvent getEvent()
    {
        return event;
    }

    public void setEvent( CourseEvent event )
    {
        this.event = event;
    }

    public Participant getParticipant()
    {
        return participant;
    }

    public void setParticipant( Participant participant )
    {
        this.participant = participant;
    }

    public ProgressStatus getStatus()
    {
        return status;
    }

    public void setStatus( ProgressStatus status )
    {
        this.status = status;
    }

    public Date getSubmisionDate()
    {
        return submisionDate;
    }

    public void setSubmisionDate( Date submisionDate )
    {
        this.submisionDate = submisionDate;
    }
}
