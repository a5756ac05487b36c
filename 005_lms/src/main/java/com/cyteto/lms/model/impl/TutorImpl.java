/*
 * Assigns an organization member as tutor for one course, holding just those two links. The public
 * constructor logs an error and throws when either is null. The package-private constructor and
 * the public setters assign them without a check.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Course;
import com.cyteto.lms.model.LMSOrganizationMember;
import com.cyteto.lms.model.Tutor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TutorImpl extends BaseEntityImpl implements Tutor
{

    private static Log log = LogFactory.getLog( TutorImpl.class );

    LMSOrganizationMember member;

    Course course;

    public TutorImpl( LMSOrganizationMember member, Course course )
    {
        if( member == null || course == null )
        {
            log.error( "TutorImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }

        this.member = member;
        this.course = course;

    }

    /**
     * Leaves member and course null until setMember and setCourse are called.
     */
    TutorImpl()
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

    public LMSOrganizationMember getMember()
    {
        return member;
    }

    public void setMember( LMSOrganizationMember member )
    {
        this.member = member;
    }

}
