/*
 * Links an organization member to a course and carries that enrolment's progress list,
 * participation profile and locked flag. The public constructor logs an error and rejects a null
 * member or course. The package-private constructor and the setters assign the fields without that
 * check.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Course;
import com.cyteto.lms.model.LMSOrganizationMember;
import com.cyteto.lms.model.Participant;
import com.cyteto.lms.model.ParticipationProfile;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParticipantImpl extends BaseEntityImpl implements Participant
{

    private static Log log = LogFactory.getLog( ParticipantImpl.class );

    LMSOrganizationMember member;

    Course course;

    /**
     * Unlike the list fields of several sibling classes, this one starts as null, so getProgress
     * returns null until setProgress is called.
     */
    List progress;

    ParticipationProfile profile;

    /**
     * False by default, so a new participant starts unlocked.
     */
    boolean locked;

    public ParticipantImpl( LMSOrganizationMember member, Course course )
    {
        if( member == null || course == null )
        {
            log.error( "ParticipantImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }

        this.member = member;
        this.course = course;
    }

    /**
     * Skips the null checks; member and course stay null until their setters run.
     */
    ParticipantImpl()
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

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked( boolean locked )
    {
        this.locked = locked;
    }

    public LMSOrganizationMember getMember()
    {
        return member;
    }

    public void setMember( LMSOrganizationMember member )
    {
        this.member = member;
    }

    public ParticipationProfile getProfile()
    {
        return profile;
    }

    public void setProfile( ParticipationProfile profile )
    {
        this.profile = profile;
    }

    @Override
    public List getProgress()
    {
        return progress;
    }

    @Override
    public void setProgress( List progress )
    {
        this.progress = progress;
    }
}
