/*
 * Represents a running course bound to one right of use, with a name, a title, a status and three
 * maps for target dates, participants and tutors. The public constructor requires the right, name
 * and title and starts the status at INITIAL.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Course;
import com.cyteto.lms.model.LMSRightOfUse;
import com.cyteto.lms.model.impl.types.CourseStatus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CourseImpl extends BaseEntityImpl implements Course {

	private static Log log = LogFactory.getLog( CourseImpl.class );

	LMSRightOfUse right;

	/**
	 * These maps start empty, and their getters return the live maps, so callers add entries to
	 * them directly; each setter swaps in a whole new map.
	 */
	Map targetDates = new HashMap();

	Map participants = new HashMap();

	Map tutors = new HashMap();

	CourseStatus status;

	String name;

	String title;

	public CourseImpl( LMSRightOfUse right, String name, String title ) {

		// A null among the three is logged at error level before the throw, and no field is
		// assigned.
		if( right == null || name == null || title == null ) {
			log.error( "CourseImpl: null arguments" );
			throw new IllegalArgumentException( "null arguments" );
		}

		this.right = right;
		this.name = name;
		this.title = title;

		status = CourseStatus.INITIAL;
	}

	/**
	 * Leaves status, right, name and title null; only the three maps get their empty defaults.
	 */
	CourseImpl() {

	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {

		this.name = name;
	}

	public Map getParticipants() {
		return participants;
	}

	public void setParticipants( Map participants ) {
		this.participants = participants;
	}

	public LMSRightOfUse getRight() {
		return right;
	}

	public void setRight( LMSRightOfUse right ) {
		this.right = right;
	}

	public CourseStatus getStatus() {
		return status;
	}

	public void setStatus( CourseStatus status ) {
		this.status = status;
	}

	public Map getTargetDates() {
		return targetDates;
	}

	public void setTargetDates( Map targetDates ) {
		this.targetDates = targetDates;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public Map getTutors() {
		return tutors;
	}

	public void setTutors( Map tutors ) {
		this.tutors = tutors;
	}

}
