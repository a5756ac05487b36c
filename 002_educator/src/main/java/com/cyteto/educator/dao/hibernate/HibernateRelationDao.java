/*
 * Stores and looks up links between a course and a group, each link carrying a course id, an
 * optional group and a tutor name. Every method hands off to the entity and named-query helpers
 * inherited from HibernateBaseDao, which work on the Hibernate session and identity given to the
 * constructor. The lookups by course, by group and by current tutor each bind one parameter to a
 * named query. The tutor lookup reads the name from the identity, so its result depends on whom
 * the DAO was built for.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.RelationDao;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.Group;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import net.sf.hibernate.Session;

public class HibernateRelationDao extends HibernateBaseDao implements RelationDao {

	public HibernateRelationDao( Session session, Identity identity ) {
		super( session, identity );
	}

	@Override
	public CourseGroupRelation getRelation( Integer relationId ) throws EducatorStorageException {
		return (CourseGroupRelation) loadEntity( CourseGroupRelationImpl.class, relationId );
	}

	@Override
	public CourseGroupRelation getRelation( String relationId ) throws EducatorStorageException {
		// The string id is parsed with new Integer, so a null or non-numeric id throws
		// NumberFormatException before storage is touched.
		return (CourseGroupRelation) loadEntity( CourseGroupRelationImpl.class,
				new Integer(relationId) );
	}

	@Override
	public Collection getRelationByCourseId( String id ) throws EducatorStorageException {
		HashMap params = new HashMap();
		params.put( "id", id );
		return doQuery( "relationsByCourseId", params );
	}

	@Override
	public Collection getRelationByGroupId( String id ) throws EducatorStorageException {
		HashMap params = new HashMap();
		params.put( "id", id );
		return doQuery( "relationsByGroupId", params );
	}

	@Override
	public Collection getRelations() throws EducatorStorageException {
		HashMap params = new HashMap();
		return doQuery( "allRelations", params );
	}

	/**
	 * Returns the relations of the current identity; empty if not authenticated.
	 */
	@Override
	public Collection getRelationsForTutor() throws EducatorStorageException {

		HashMap params = new HashMap();
		if ( getIdentity().getIdentity() == null ) {
			return Collections.EMPTY_LIST;
		}
		params.put( "name", getIdentity().getIdentity() );
		return doQuery( "ownRelations", params );
	}

	@Override
	public void createRelation( CourseGroupRelationImpl relation ) throws EducatorStorageException {
		createEntity( relation );
	}

	@Override
	public void deleteRelation( CourseGroupRelationImpl relation ) throws EducatorStorageException {
		removeEntity( relation );
	}

	@Override
	public void updateRelation( CourseGroupRelationImpl relation ) throws EducatorStorageException {
		updateEntity( relation );
	}

	@Override
	public CourseGroupRelation createRelation( Group group, Course course, String tutor )
			throws EducatorStorageException {

		CourseGroupRelationImpl relation = null;

		relation = new CourseGroupRelationImpl();
		// The group is optional and a null one leaves the link without a group. The course is read
		// unconditionally, so it must not be null. A non-null group must be a GroupImpl or the
		// cast fails.
		if ( group != null ) {
			relation.setGroup( (GroupImpl) group );
		}
		relation.setCourseId( course.getId() );
		relation.setTutor( tutor );

		// The same instance handed to createEntity is what the caller gets back.
		createEntity( relation );

		return relation;
	}
}
