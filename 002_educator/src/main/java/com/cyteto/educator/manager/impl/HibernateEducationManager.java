/*
 * Shared lookups and updates for the Hibernate managers. Each getter turns a String id into an
 * Integer and loads the matching Impl class through loadEntity of HibernateBaseDao, then casts it
 * to the interface; the update methods hand entities to updateEntity. HibernateCourseManager
 * inherits getCourseEducation from here to meet CourseManager.
 */
package com.cyteto.educator.manager.impl;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.hibernate.HibernateBaseDao;
import com.cyteto.educator.model.Comment;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.LearningUnitProcessed;
import com.cyteto.educator.model.impl.CommentImpl;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.LearningUnitProcessedImpl;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.security.Identity;

import net.sf.hibernate.Session;

/**
 * Base of the Hibernate managers: loads and stores the educations, relations, pupils and comments
 * they share.
 */
public class HibernateEducationManager extends HibernateBaseDao {

    public HibernateEducationManager( Session session, Identity identity ) {
        super( session, identity );
    }

    public CourseEducation getCourseEducation( String id ) throws EducatorStorageException {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id, before any
        // storage call is made.
        return ( CourseEducation ) loadEntity( CourseEducationImpl.class, Integer.valueOf( id ) );
    }

    public CourseGroupRelation getCourseGroupRelation( String id ) throws EducatorStorageException {
        return getCourseGroupRelation( Integer.valueOf( id ) );
    }

    /**
     * The String overload above converts its id and delegates here, so both overloads load the
     * same way.
     */
    public CourseGroupRelation getCourseGroupRelation( Integer id ) throws EducatorStorageException {
        return ( CourseGroupRelation ) loadEntity( CourseGroupRelationImpl.class, id );
    }

    public Comment getComment( String id ) throws EducatorStorageException {
        return ( Comment ) loadEntity( CommentImpl.class, Integer.valueOf( id ) );
    }

    public LearningUnitProcessed getLearningUnitProcessed( String id ) throws EducatorStorageException {
        return ( LearningUnitProcessed ) loadEntity( LearningUnitProcessedImpl.class, Integer.valueOf( id ) );
    }

    /**
     * Both update methods take the Impl types, so callers that hold only the interfaces must cast.
     */
    public void updateCourseGroupRelation( CourseGroupRelationImpl relation ) throws EducatorStorageException {
        updateEntity( relation );
    }

    public void updatePupil( PupilImpl pupil ) throws EducatorStorageException {
        updateEntity( pupil );
    }
}
