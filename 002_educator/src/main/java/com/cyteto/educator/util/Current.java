/*
 * Holds one working object of each kind: course bundle, forum, group, organisation, pupil, tutor
 * and course-group relation. Each field is independent, starts null and is replaced only by its
 * setter. Nothing is copied or checked, so a getter returns exactly the object last set, or null
 * before that. Actions reach it through BaseEducatorAction's getCurrent and setCurrent.
 */
package com.cyteto.educator.util;

import com.cyteto.educator.model.impl.CourseBundleImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.ForumImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.educator.model.impl.TutorImpl;

/**
 * The objects a user is working on, kept for the session: the actions set them on create and
 * edit and read them back on save.
 */
public class Current {

	private CourseBundleImpl _currentCourseBundle;
	private ForumImpl _currentForum;
	private GroupImpl _currentGroup;
	private EducationalOrganisationImpl _currentOrganisation;
	private PupilImpl _currentPupil;
	private TutorImpl _currentTutor;
	/**
	 * Held as the Impl type, like the other fields, so it can be passed straight to
	 * HibernateEducationManager.updateCourseGroupRelation.
	 */
	private CourseGroupRelationImpl _currentCourseGroupRelation;

	public CourseBundleImpl getCurrentCourseBundle() {
		return _currentCourseBundle;
	}

	public ForumImpl getCurrentForum() {
		return _currentForum;
	}

	public GroupImpl getCurrentGroup() {
		return _currentGroup;
	}

	public EducationalOrganisationImpl getCurrentOrganisation() {
		return _currentOrganisation;
	}

	public PupilImpl getCurrentPupil() {
		return _currentPupil;
	}

	public TutorImpl getCurrentTutor() {
		return _currentTutor;
	}

	public CourseGroupRelationImpl getCurrentCourseGroupRelation() {
		return _currentCourseGroupRelation;
	}

	/**
	 * Each setter replaces only the object of its own kind; the other six stay as they were.
	 */
	public void setCurrentCourseBundle(CourseBundleImpl currentCourseBundle) {
		_currentCourseBundle = currentCourseBundle;
	}

	public void setCurrentForum(ForumImpl currentForum) {
		_currentForum = currentForum;
	}

	public void setCurrentGroup(GroupImpl currentGroup) {
		_currentGroup = currentGroup;
	}

	public void setCurrentOrganisation(EducationalOrganisationImpl currentOrganisation) {
		_currentOrganisation = currentOrganisation;
	}

	public void setCurrentPupil(PupilImpl currentPupil) {
		_currentPupil = currentPupil;
	}

	public void setCurrentTutor(TutorImpl currentTutor) {
		_currentTutor = currentTutor;
	}

	public void setCurrentCourseGroupRelation(CourseGroupRelationImpl currentCourseGroupRelation) {
		_currentCourseGroupRelation = currentCourseGroupRelation;
	}
}
