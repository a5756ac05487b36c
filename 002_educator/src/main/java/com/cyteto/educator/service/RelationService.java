/*
 * Queries and creates course-group relations, each tying a course to a group under an organisation
 * with a tutor. Creation first checks through the user manager that the tutor is a known user,
 * then persists through the relation DAO. Lookups filter relations by course author or by course
 * id.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.security.Identity;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RelationService extends BaseService {
	/**
	 * Used only to check that a relation's tutor is a known user.
	 */
	UserManager _userManager;

	public RelationService(Identity identity, DaoFactory daoFactory,
						   UserManager userManager) {
		super(identity, daoFactory);
		_userManager = userManager;
	}

	/**
	 * Returns the relations whose course was authored by the current user.
	 */
	public List getOwnRelations() throws EducatorStorageException {
		List retval = new ArrayList();
		String name = getIdentity().getIdentity();
		// Loads every relation and fetches each one's course separately, keeping those whose
		// author equals the current user's name.
		Collection relations = getDaoFactory().getRelationDao().getRelations();
		Iterator iter = relations.iterator();
		while(iter.hasNext()) {
			CourseGroupRelationImpl rel = (CourseGroupRelationImpl)iter.next();
			Course course = getDaoFactory().getCourseDao().getCourse(rel.getCourseId());
			if (course.getAuthor().equals(name)) {
				retval.add(rel);
			}
		}
		return retval;
	}

	public boolean hasRelation(Course course) {
		boolean retVal = false;
		Collection relations = null;

		try {

			// Returns true only for a non-null, non-empty result. A storage error becomes an
			// unchecked IllegalStateException, so callers declare nothing.
			relations = getDaoFactory().getRelationDao().getRelationByCourseId(course.
				getCourseId());

			if ((relations != null) && (relations.size() > 0)) {
				retVal = true;
			}
		} catch (EducatorStorageException e) {
			throw new IllegalStateException(e);
		}
		return retVal;
	}

	public CourseGroupRelation createRelation(
			CourseImpl course,
			GroupImpl group,
			EducationalOrganisationImpl organisation, String tutor)
			throws ServiceException, ValidationException {
		// Relations created this way are not locked.
		return createRelation(course, group, organisation, tutor, false);
	}

	public CourseGroupRelation createRelation(
			CourseImpl course,
			GroupImpl group,
			EducationalOrganisationImpl organisation,
			String tutor,
			boolean locked)
			throws ServiceException, ValidationException {

		User user = null;

		try {
			// Any failure of the user manager is wrapped in ServiceException, while an unknown
			// tutor gives ValidationException.
			user = _userManager.getUser(tutor);
		} catch (Exception ex) {
			throw new ServiceException(ex);
		}

		// Wenn der User nicht existiert, gleich Exception werfen
		if (user == null) {
			throw new ValidationException("user_unknown");
		}

		try {

			CourseGroupRelationImpl relation = new CourseGroupRelationImpl();

			relation.setGroup(group);
			// The relation keeps the group object but only the course's id.
			relation.setCourseId(course.getId());
			relation.setTutor(tutor);
			relation.setOrganisation(organisation);
			relation.setIsLocked(locked);

			getDaoFactory().getRelationDao().createRelation(relation);
			return relation;
		} catch (Exception ex) {
			throw new ServiceException(ex);
		}
	}

	/**
	 * Create the relation
	 */

	public CourseGroupRelation createRelation(
			CourseGroupRelationImpl relation)
			throws ServiceException, ValidationException {

		// The relation arrives fully built, and only its tutor is checked before it is persisted
		// as given.
		User user = null;

		try {
			user = _userManager.getUser(relation.getTutor());
		} catch (Exception ex) {
			throw new ServiceException(ex);
		}

		// Wenn der User nicht existiert, gleich Exception werfen
		if (user == null) {
			throw new ValidationException("user_unknown");
		}

		try {
			getDaoFactory().getRelationDao().createRelation(relation);
			return relation;
		} catch (Exception ex) {
			throw new ServiceException(ex);
		}
	}

}
