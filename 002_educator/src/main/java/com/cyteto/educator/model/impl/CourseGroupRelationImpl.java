/*
 * Links a course, held by Integer id, to a group, an organisation and a tutor string, and holds
 * booking requests, two comment maps, a lock flag and two further strings. It extends
 * RelationEntityImpl rather than the plain base entity. Its id getters turn ids into text from
 * three sources: the course id from the Integer field, the group id from the attached GroupImpl,
 * and the relation id from the inherited id.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.CourseGroupRelation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CourseGroupRelationImpl extends RelationEntityImpl implements CourseGroupRelation {

	public static final String PUPIL_RELATIONS = "pupil_relations";

	public static final String COURSE_GROUP_RELATION = "courseGroupRelation";

	public static final String MANGED_GROUPS_FOR_TUTOR = "managedGroupsForTutor";

	public static final String ALL_RELATIONS = "allRelations";

	public static final String OWN_RELATIONS = "ownRelations";

	public static final String RELATION = "relation";

	public static final String RELATIONS_BY_COURSE_ID = "relationsByCourseId";

	public static final String RELATIONS_BY_GROUP_ID = "relationsByGroupId";

	public static final String OWN_RELATIONS_BY_GROUP_ID = "ownRelationsByGroupId";

	public static final String RELATION_G_C_T = "relation_G_C_T";

	private String _tutor;

	private Integer _courseId;

	private GroupImpl _group;

	private EducationalOrganisationImpl _organisation;

	private Integer _educationId;

	private String _cId;

	private String _gId;

	/**
	 * Booking requests are exposed two ways: getBookingRequestsMap returns this map itself for
	 * changes, while getBookingRequests wraps it read-only.
	 */
	private Map _bookingRequests = new HashMap();

	private String _forumIbit;

	/**
	 * Defaults to unlocked; only setIsLocked changes it.
	 */
	private boolean _isLocked = false;
	
	private Map _pupilcomments = new HashMap();
	
	private Map _owncomments = new HashMap();
	
	private String _unitraccPartnerInfobit;

	public Map getOwncomments() {
		return _owncomments;
	}

	public Map getPupilcomments() {
		return _pupilcomments;
	}

	public boolean getIsLocked() {
		return _isLocked;
	}

	public String getForumIbit() {
		return _forumIbit;
	}

	public Map getBookingRequestsMap() {
		return _bookingRequests;
	}

	/**
	 * The wrapper is a live view, so later changes made through getBookingRequestsMap show up in
	 * it. Calling put or remove on the wrapper itself throws UnsupportedOperationException.
	 */
	public Map getBookingRequests() {
		return Collections.unmodifiableMap(getBookingRequestsMap());
	}

	/**
	 * Needs _courseId to be set, since it calls toString on it.
	 */
	public String getCId() {
		return getCourseId().toString();
	}

	/**
	 * Returns null when no group is attached. getGroupId has no such branch, so it needs a group
	 * to be set.
	 */
	public String getGId() {
		if (getGroup() == null) {
			return null;
		}
		return getGroup().getId().toString();
	}

	/**
	 * Text of the inherited id, so that id must be set.
	 */
	public String getRelationId() {
		return getId().toString();
	}

	public Integer getEducationId() {
		return _educationId;
	}

	public Integer getCourseId() {
		return _courseId;
	}

	public Integer getGroupId() {
		return getGroup().getId();
	}

	public String getTutor() {
		return _tutor;
	}

	public GroupImpl getGroup() {
		return _group;
	}

	public EducationalOrganisationImpl getOrganisation() {
		return _organisation;
	}
	
	public String getUnitraccPartnerInfobit() {
		return _unitraccPartnerInfobit;
	}

	public void setOwncomments(Map owncomments) {
		_owncomments = owncomments;
	}

	public void setPupilcomments(Map pupilcomments) {
		_pupilcomments = pupilcomments;
	}

	public void setIsLocked(boolean isLocked) {
		_isLocked = isLocked;
	}

	public void setForumIbit(String forumIbit) {
		_forumIbit = forumIbit;
	}

	public void setBookingRequestsMap(Map bookingRequests) {
		_bookingRequests = bookingRequests;
	}

	public void setCId(String id) {
		_cId = id;
	}

	public void setEducationId(Integer educationId) {
		this._educationId = educationId;
	}

	public void setCourseId(Integer courseId) {
		_courseId = courseId;
	}

	public void setTutor(String tutor) {
		_tutor = tutor;
	}

	public void setGroup(GroupImpl group) {
		_group = group;
	}

	public void setOrganisation(EducationalOrganisationImpl organisation) {
		_organisation = organisation;
	}
	
	public void setUnitraccPartnerInfobit(String unitraccPartnerInfobit) {
		_unitraccPartnerInfobit = unitraccPartnerInfobit;
	}

}
