/*
 * Holds the state shared by every course event: the owning course template, infobit id and
 * version, name, description, and the dates and progress collections. Subclasses add only their
 * own constructors and fields, so the template check here applies to all of them.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.CourseEvent;
import com.cyteto.lms.model.CourseTemplate;

import java.util.Collection;

public abstract class CourseEventImpl extends BaseEntityImpl implements CourseEvent {

	private CourseTemplate courseTemplate;

	private Collection dates;

	private Collection progress;

	private String infobitId;

	private Integer infobitVersion;

	private String name;

	private String description;

	public CourseEventImpl( CourseTemplate courseTemplate,
	                        String infobitId,
	                        Integer infobitVersion,
	                        String name,
	                        String description ) {

		// Only the template is required; infobit id, version, name and description may be null,
		// and dates and progress stay null because no constructor sets them.
		if( courseTemplate == null ) {
			throw new IllegalArgumentException( "null values" );
		}

		this.courseTemplate = courseTemplate;
		this.infobitId = infobitId;
		this.infobitVersion = infobitVersion;
		this.name = name;
		this.description = description;
	}

	/**
	 * Leaves every field null, so objects built this way skip the template check above.
	 */
	CourseEventImpl() {
	}

	public CourseTemplate getCourseTemplate() {
		return courseTemplate;
	}

	/**
	 * Returns the stored collection itself, so a caller's changes show in this event.
	 */
	public Collection getDates() {
		return dates;
	}

	public String getDescription() {
		return description;
	}

	public String getInfobitId() {
		return infobitId;
	}

	public Integer getInfobitVersion() {
		return infobitVersion;
	}

	public String getName() {
		return name;
	}

	public Collection getProgress() {
		return progress;
	}

	private void setCourseTemplate( CourseTemplate courseTemplate ) {
		this.courseTemplate = courseTemplate;
	}

	private void setDates( Collection dates ) {
		this.dates = dates;
	}

	private void setDescription( String description ) {
		this.description = description;
	}

	private void setInfobitId( String infobitId ) {
		this.infobitId = infobitId;
	}

	private void setInfobitVersion( Integer infobitVersion ) {
		this.infobitVersion = infobitVersion;
	}

	private void setName( String name ) {
		this.name = name;
	}

	private void setProgress( Collection progress ) {
		this.progress = progress;
	}
}
