/*
 * Ties one pupil to a course in a group for a period, and tracks answers, comments, processed
 * learning and control units, a lock flag and the last access time. Start and end are held as
 * epoch milliseconds and handed out as fresh Date objects. Course and group ids are held as
 * Integer values and handed out as text. updateLastAccess stamps the current clock time through
 * setLastAccess. The four maps start empty, so their getters never return null until a setter
 * replaces them.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.Group;
import com.cyteto.educator.model.Pupil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CourseEducationImpl extends BaseEntityImpl implements CourseEducation {

	public static final String COURSE_EDUCATIONS = "courseEducations";

	public static final String COURSE_EDUCATION = "courseEducation";

	public static final String COURSE_EDUCATIONS_BY_GROUPID = "courseEducationsByGroupId";

	public static final String PUPILS_BY_GROUPID = "pupilsByGroupId";

	public static final String COURSE_EDUCATIONS_BY_RELATION_PUPILID = "courseEducationByRelation_pupilId";

	public static final String COURSE_EDUCATIONS_BY_RELATION_ID = "courseEducationByRelationId";

	public static final String COURSE_EDUCATIONS_BY_COURSEID = "courseEducationByCourseId";

	public static final String COURSE_EDUCATIONS_BY_PUPILID_GROUPID = "courseEducationByPupilAndGroup";

	/**
	 * Epoch milliseconds. Both start and end default to 0, which getStartDate and getEndDate turn
	 * into the epoch instant.
	 */
	private long _startLong;

	private long _endLong;

	private Map _answers = new HashMap();

	private String _name;

	private CourseImpl _course;

	/**
	 * Source for getCourseId, which calls toString on it and so needs it set.
	 */
	private Integer _cId;

	private String _courseId;

	private boolean _isLocked = false;

	/**
	 * getGroupId reads this the same way, so setGId must run before getGroupId is called.
	 */
	private Integer _gId;

	private PupilImpl _pupil;

	private Integer _relationId;

	private Map _comments = new HashMap();

	private Map _learningUnitProcessed = new HashMap();

	private Map _controlUnitProcessed = new HashMap();

	/**
	 * Boxed so it can stay null until updateLastAccess or setLastAccess sets it.
	 */
	private Long _lastAccess;

	private GroupImpl _group;

	public Map getControlUnitProcessed() {
		return _controlUnitProcessed;
	}

	public Map getLearningUnitProcessed() {
		return _learningUnitProcessed;
	}

	public Map getComments() {
		return _comments;
	}

	public Integer getRelationId() {
		return _relationId;
	}

	public Pupil getPupil() {
		return _pupil;
	}

	public Integer getGId() {
		return _gId;
	}

	/**
	 * Text of the inherited id, so that id must be set.
	 */
	public String getEducationId() {
		return getId().toString();
	}

	public String getGroupId() {
		return getGId().toString();
	}

	public boolean getIsLocked() {
		return _isLocked;
	}

	public String getCourseId() {
		return getCId().toString();
	}

	public Integer getCId() {
		return _cId;
	}

	public Course getCourse() {
		return _course;
	}

	public Group getGroup() {
		return _group;
	}

	public long getStartLong() {
		return _startLong;
	}

	public long getEndLong() {
		return _endLong;
	}

	/**
	 * Each call makes a new Date from the stored milliseconds. For example, a start of 86400000
	 * gives one day after the epoch.
	 */
	public Date getStartDate() {
		return new Date(getStartLong());
	}

	public Date getEndDate() {
		return new Date(getEndLong());
	}

	public Map getAnswers() {
		return _answers;
	}

	public String getName() {
		return _name;
	}

	public Long getLastAccess() {
		return _lastAccess;
	}

	public void setControlUnitProcessed(Map controlUnitProcessed) {
		_controlUnitProcessed = controlUnitProcessed;
	}

	public void setLearningUnitProcessed(Map learningUnitProcessed) {
		_learningUnitProcessed = learningUnitProcessed;
	}

	public void setComments(Map comments) {
		_comments = comments;
	}

	public void setRelationId(Integer relationId) {
		_relationId = relationId;
	}

	public void setPupil(PupilImpl pupil) {
		_pupil = pupil;
	}

	public void setGId(Integer gId) {
		_gId = gId;
	}

	public void setIsLocked(boolean isLocked) {
		this._isLocked = isLocked;
	}

	public void setCourseId(String courseId) {
		_courseId = courseId;
	}

	public void setCId(Integer cId) {
		_cId = cId;
	}

	public void setCourse(CourseImpl course) {
		this._course = course;
	}

	public void setGroup(GroupImpl group) {
		_group = group;
	}

	public void setAnswers(Map answers) {
		_answers = answers;
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setStartLong(long startTime) {
		this._startLong = startTime;
	}

	public void setEndLong(long endTime) {
		this._endLong = endTime;
	}

	public void setLastAccess(Long lastAccess) {
		_lastAccess = lastAccess;
	}

	/**
	 * Takes the current time from a fresh Calendar. The millisecond value it yields counts from
	 * the epoch and does not depend on the default time zone.
	 */
	public void updateLastAccess() {
		setLastAccess(new Long(Calendar.getInstance().getTimeInMillis()));
	}

}
