/*
 * Records a date set for one event within one course. The constructor logs an error and throws
 * when the course or the event is null. The date itself is optional and stays null until setDate
 * is called, and all three setters accept any value.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Course;
import com.cyteto.lms.model.CourseEvent;
import com.cyteto.lms.model.TargetDate;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TargetDateImpl extends BaseEntityImpl implements TargetDate
{

    private static Log log = LogFactory.getLog( TargetDateImpl.class );

    Course course;

    CourseEvent event;

    Date date;

    public TargetDateImpl( Course course, CourseEvent event )
    {
        if( course == null || event == null )
        {
            log.error( "TargetDateImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }
        this.course = course;
        this.event = event;
    }

    /**
     * Skips the null checks so the course and event can be filled in later through their setters.
     */
    TargetDateImpl()
    {
    }

    public Course getCourse()
    {
        return course;
    }

    public void setCourse( Course course )
    {
        this.course = course;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate( Date date )
    {
        this.date = date;
    }

    public CourseEvent getEvent()
    {
        return event;
    }

    public void setEvent( CourseEvent event )
    {
        this.event = event;
    }
}
