/*
 * Records one pupil's booking request against a course-group relation, with the request time kept
 * as epoch milliseconds.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.BookingRequest;
import com.cyteto.educator.model.CourseGroupRelation;

import java.util.Date;

public class BookingRequestImpl extends BaseEntityImpl implements BookingRequest {

	public static final String REQUEST_COURSES = "requestCourses";

	private String _pupilName;

	private CourseGroupRelationImpl _relation;

	/**
	 * Milliseconds since the epoch. The default of 0 makes getRequestDate return the epoch
	 * instant.
	 */
	private long _dateLong;

	private String _bookingId;

	/**
	 * Built from the inherited id as text, so that id must be set.
	 */
	public String getBookingId() {
		return getId().toString();
	}

	public long getDateLong() {
		return _dateLong;
	}

	/**
	 * Each call wraps the stored milliseconds in a new Date, so changing the returned Date leaves
	 * this request as it was.
	 */
	public Date getRequestDate() {
		return new Date(getDateLong());
	}

	public String getPupilName() {
		return _pupilName;
	}

	public CourseGroupRelation getRelation() {
		return _relation;
	}

	public void setBookingId(String bookingId) {
		this._bookingId = bookingId;
	}

	public void setDateLong(long dateLong) {
		this._dateLong = dateLong;
	}

	public void setPupilName(String pupilName) {
		this._pupilName = pupilName;
	}

	public void setRelation(CourseGroupRelationImpl relation) {
		_relation = relation;
	}

}
