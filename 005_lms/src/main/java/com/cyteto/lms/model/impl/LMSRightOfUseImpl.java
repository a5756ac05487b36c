/*
 * Grants one organization the use of one course template, optionally tied to a course, with start
 * and end dates, caps on participants and tutors, and a blocked flag. The constructor requires the
 * organization and the template, and everything else is set afterwards. Only those two setters are
 * package-private.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Course;
import com.cyteto.lms.model.CourseTemplate;
import com.cyteto.lms.model.LMSOrganization;
import com.cyteto.lms.model.LMSRightOfUse;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LMSRightOfUseImpl extends BaseEntityImpl implements LMSRightOfUse {

	private static Log log = LogFactory.getLog( LMSRightOfUseImpl.class );

	LMSOrganization organization;

	CourseTemplate courseTemplate;

	Course course;

	Date start;

	Date end;

	/**
	 * Both caps start at 0 and blocked starts false, unlike the membership flag in
	 * LMSOrganizationMemberImpl, which starts true.
	 */
	int maxNumberParticipant;

	int maxNumberTutors;

	boolean blocked;

	public LMSRightOfUseImpl( LMSOrganization organization, CourseTemplate template ) {

		// A null organization or template is logged at debug level with both values, then rejected
		// before any field is set.
		if( organization == null || template == null ) {
			log.debug( "<init>: null arguments: org=" + organization
			    + " template=" + template );
			throw new IllegalArgumentException( "null arguments" );
		}

		this.organization = organization;
		this.courseTemplate = template;
	}

	/**
	 * Leaves organization and template null, so objects built this way skip the constructor's
	 * check.
	 */
	LMSRightOfUseImpl() {

	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked( boolean blocked ) {
		this.blocked = blocked;
	}

	public Course getCourse() {
		return course;
	}

	public void setCourse( Course course ) {
		this.course = course;
	}

	public CourseTemplate getCourseTemplate() {
		return courseTemplate;
	}

	void setCourseTemplate( CourseTemplate courseTemplate ) {
		this.courseTemplate = courseTemplate;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd( Date end ) {
		this.end = end;
	}

	public int getMaxNumberParticipant() {
		return maxNumberParticipant;
	}

	public void setMaxNumberParticipant( int maxNumberParticipant ) {
		this.maxNumberParticipant = maxNumberParticipant;
	}

	public int getMaxNumberTutors() {
		return maxNumberTutors;
	}

	public void setMaxNumberTutors( int maxNumberTutors ) {
		this.maxNumberTutors = maxNumberTutors;
	}

	public LMSOrganization getOrganization() {
		return organization;
	}

	void setOrganization( LMSOrganization organization ) {
		this.organization = organization;
	}

	public Date getStart() {
		return start;
	}

	public void setStart( Date start ) {
		this.start = start;
	}
}
