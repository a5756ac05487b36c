/*
 * Loads and removes courses in the Hibernate session it is given, using the loadEntity and
 * removeEntity methods of the base classes. The String overload of getCourse parses the id and
 * passes it to the Integer one, so a non-numeric id throws NumberFormatException rather than
 * EducatorStorageException.
 */
package com.cyteto.educator.manager.impl;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.manager.CourseManager;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.security.Identity;

import net.sf.hibernate.Session;

/**
 * Hibernate implementation of a CourseManager.
 */
public class HibernateCourseManager extends HibernateEducationManager implements CourseManager {

    public HibernateCourseManager( Session session, Identity identity ) {
        super( session, identity );
    }

    public Course getCourse( String id ) throws EducatorStorageException {
        return getCourse( Integer.valueOf( id ) );
    }

    public Course getCourse( Integer id ) throws EducatorStorageException {
        return ( Course ) loadEntity( CourseImpl.class, id );
    }

    public void removeCourse( Course course ) throws EducatorStorageException {
        // The cast requires a CourseImpl; any other Course implementation fails with
        // ClassCastException.
        removeEntity( ( CourseImpl ) course );
    }
}
