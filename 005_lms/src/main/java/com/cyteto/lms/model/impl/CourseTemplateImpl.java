/*
 * Holds one version of a course template built from an infobit: its name, title, description,
 * infobit version and date, plus its lists of events and rights of use. The constructor stamps the
 * creation time as the version date and sets the status to INITIAL. After that, only name, status
 * and events can be changed through public setters.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.CourseTemplate;
import com.cyteto.lms.model.impl.types.CourseTemplateStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CourseTemplateImpl extends BaseEntityImpl implements CourseTemplate {

	/**
	 * Id of the infobit source of this template
	 */
	private String courseInfobitName;

	private Integer infobitVersion;

	/**
	 * getEvents hands out a read-only view of this list, while setEvents stores the caller's list
	 * itself, so later changes the caller makes to that list show through the view.
	 */
	private List events = new ArrayList();

	private CourseTemplateStatus status;

	// The name given in the course template
	private String name;

	// The title given in the course template
	private String title;

	private String description;

	private Date infobitDate;

	// The timestamp when this template version was created
	private Date versionDate;

	/**
	 * Unlike events, getRightsOfUse returns this list unwrapped, so callers can add or remove
	 * rights of use on it directly.
	 */
	private List rightOfUse = new ArrayList();

	public CourseTemplateImpl( String courseInfobitName, Integer infobitVersion, String name, String title,
	    String description, Date infobitDate ) {

		// No argument is checked, so any of these may be null.
		this.courseInfobitName = courseInfobitName;
		this.infobitVersion = infobitVersion;
		this.name = name;
		this.title = title;
		this.description = description;
		this.infobitDate = infobitDate;

		// The version date is the moment of construction, kept apart from the infobit date passed
		// in.
		versionDate = Calendar.getInstance().getTime();
		status = CourseTemplateStatus.INITIAL;
	}

	CourseTemplateImpl() {
	}

	public String getCourseInfobitName() {
		return courseInfobitName;
	}

	private void setCourseInfobitName( String courseInfobitId ) {
		this.courseInfobitName = courseInfobitId;
	}

	public String getDescription() {
		return description;
	}

	private void setDescription( String description ) {
		this.description = description;
	}

	public List getEvents() {
		return Collections.unmodifiableList( events );
	}

	public void setEvents( List events ) {
		this.events = events;
	}

	public Date getInfobitDate() {
		return infobitDate;
	}

	private void setInfobitDate( Date infobitDate ) {
		this.infobitDate = infobitDate;
	}

	public Integer getInfobitVersion() {
		return infobitVersion;
	}

	private void setInfobitVersion( Integer infobitVersion ) {
		this.infobitVersion = infobitVersion;
	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public List getRightsOfUse() {
		return rightOfUse;
	}

	private void setRightsOfUse( List rightOfUse ) {
		this.rightOfUse = rightOfUse;
	}

	public CourseTemplateStatus getStatus() {
		return status;
	}

	public void setStatus( CourseTemplateStatus status ) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	private void setTitle( String title ) {
		this.title = title;
	}

	public Date getVersionDate() {
		return versionDate;
	}

	private void setVersionDate( Date versionDate ) {
		this.versionDate = versionDate;
	}

}
