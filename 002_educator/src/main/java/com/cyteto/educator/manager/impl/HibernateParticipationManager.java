/*
 * Reads and changes the participation side of the education model through the Hibernate session
 * held by the superclass: pupils, course educations, comments and processed learning-unit state.
 * Collection lookups run named queries through the inherited doQuery with a parameter map, while
 * getPupilById queries the session directly. The comment and learning-unit create methods first
 * store the new entity, then put it into a map of its owner keyed by a unit string, then update
 * the owner. Ownership checks compare the current identity name with the education name or the
 * relation tutor and throw EducatorSecurityException on a mismatch.
 */
package com.cyteto.educator.manager.impl;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.manager.ParticipationManager;
import com.cyteto.educator.model.Comment;
import com.cyteto.educator.model.ControlUnitProcessed;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.LearningUnitProcessed;
import com.cyteto.educator.model.Pupil;
import com.cyteto.educator.model.impl.CommentImpl;
import com.cyteto.educator.model.impl.ControlUnitProcessedImpl;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.LearningUnitProcessedImpl;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Hibernate implementation of a ParticipationManager.
 */
public class HibernateParticipationManager extends HibernateEducationManager implements ParticipationManager {

    /**
     * Session and identity go to the superclass; this class reads them back only through
     * getSession and getIdentity.
     */
    public HibernateParticipationManager( Session session, Identity identity ) {
        super( session, identity );
    }

    /**
     * Returns the pupils of the given group, or an empty set when not authenticated.
     */
    public Collection getPupilsByGroupId( String id ) throws EducatorStorageException {
        HashMap params = new HashMap();
        // An anonymous caller, one whose identity name is null, gets an immutable empty set and no
        // query runs.
        if ( getIdentity().getIdentity() == null ) {
            return Collections.EMPTY_SET;
        }
        params.put( "id", id );
        return doQuery( "pupilsByGroupId", params );
    }

    /**
     * Same guard and query pattern as getPupilsByGroupId, keyed by course id and using the named
     * query courseEducationByCourseId.
     */
    public Collection getCourseEducationsByCourseId( String id ) throws EducatorStorageException {
        HashMap params = new HashMap();
        if ( getIdentity().getIdentity() == null ) {
            return Collections.EMPTY_SET;
        }
        params.put( "id", id );
        return doQuery( "courseEducationByCourseId", params );
    }

    public Collection getCourseEducations( String name ) throws EducatorStorageException {
        HashMap params = new HashMap();
        if ( getIdentity().getIdentity() == null ) {
            // Here the anonymous result is an empty list, not a set; both are immutable, so
            // callers must not add to what they get back.
            return Collections.EMPTY_LIST;
        }
        params.put( "name", name );
        return doQuery( "courseEducations", params );
    }

    public boolean isRequested( CourseGroupRelation relation ) {
        // True when the booking-request map has a key equal to the current identity name, so
        // requests are stored per user name; any CourseGroupRelation other than
        // CourseGroupRelationImpl makes the cast throw ClassCastException.
        return ( ( CourseGroupRelationImpl ) relation ).getBookingRequests().containsKey( getIdentity().getIdentity() );
    }

    /**
     * Unlike the collection lookups, this one runs without an identity check.
     */
    public Pupil getPupilById( String id ) throws EducatorStorageException {
        try {
            Query query = getSession().getNamedQuery( "pupilById" );
            query.setString( "id", id );
            Iterator iterator = query.list().iterator();

            // No match yields null; with several matches only the first is returned.
            if ( !iterator.hasNext() ) {
                return null;
            }

            return ( PupilImpl ) iterator.next();
        } catch ( HibernateException he ) {
            // Hibernate failures are wrapped so callers see only EducatorStorageException.
            throw new EducatorStorageException( he );
        }
    }

    /* (non-Javadoc)
     * @see com.cyteto.educator.manager.ParticipationManager#createPupilComment(java.lang.String, java.lang.String,
     * java.lang.String)
     */
    public Comment createPupilComment( String educationId, String comment, String unitIbit )
        throws EducatorStorageException, EducatorSecurityException {
        CourseEducationImpl education = ( CourseEducationImpl ) getCourseEducation( educationId );

        // Only the pupil owning the education may comment: an education named pupil1 passes for
        // identity pupil1 and fails for any other name.
        if ( !education.getName().equals( getIdentity().getIdentity() ) ) {
            throw new EducatorSecurityException();
        }

        CommentImpl commentImpl = new CommentImpl();
        commentImpl.setComment( comment );
        // The comment is stored before it enters the map, so the education is updated with a
        // reference to an already saved entity.
        createEntity( commentImpl );
        // put replaces any comment already held under the same unit infobit, so each unit keeps at
        // most one pupil comment in this map.
        education.getComments().put( unitIbit, commentImpl );
        updateEntity( education );
        return commentImpl;
    }

    public Comment createTutorPupilComment( String relationId, String comment, String unitIbit )
        throws EducatorStorageException, EducatorSecurityException {
        CourseGroupRelationImpl relation = ( CourseGroupRelationImpl ) getCourseGroupRelation( relationId );

        // Only the relation's tutor, compared by name with the current identity, may add comments
        // to it.
        if ( !relation.getTutor().equals( getIdentity().getIdentity() ) ) {
            throw new EducatorSecurityException();
        }

        CommentImpl commentImpl = new CommentImpl();
        commentImpl.setComment( comment );
        createEntity( commentImpl );
        // Tutor notes about pupils go into pupilcomments, one per unit infobit; createTutorComment
        // writes to owncomments instead.
        relation.getPupilcomments().put( unitIbit, commentImpl );
        updateEntity( relation );
        return commentImpl;
    }

    public Comment createTutorComment( String relationId, String comment, String unitIbit )
        throws EducatorStorageException, EducatorSecurityException {
        CourseGroupRelationImpl relation = ( CourseGroupRelationImpl ) getCourseGroupRelation( relationId );

        if ( !relation.getTutor().equals( getIdentity().getIdentity() ) ) {
            throw new EducatorSecurityException();
        }

        CommentImpl commentImpl = new CommentImpl();
        commentImpl.setComment( comment );
        createEntity( commentImpl );
        // owncomments is not on the CourseGroupRelation interface, so the cast to the
        // implementation is needed to reach it.
        relation.getOwncomments().put( unitIbit, commentImpl );
        updateEntity( relation );
        return commentImpl;
    }

    /* (non-Javadoc)
     * @see com.cyteto.educator.manager.ParticipationManager#updateComment(com.cyteto.educator.model.Comment)
     */
    public void updateComment( Comment comment ) throws EducatorSecurityException, EducatorStorageException {
        // Saves the comment as given with no identity check; anything other than a CommentImpl
        // makes the cast throw.
        updateEntity( ( CommentImpl ) comment );
    }

    /* (non-Javadoc)
     * @see com.cyteto.educator.manager.ParticipationManager#removePupilComment(com.cyteto.educator.model.Comment,
     * java.lang.String)
     */
    public void removePupilComment( Comment comment, String educationId )
        throws EducatorException, EducatorSecurityException, EducatorStorageException {
        CourseEducation education = getCourseEducation( educationId );

        // A comment not held by this education leaves everything unchanged and raises no error.
        if ( education.getComments().containsValue( comment ) ) {
            // comments are keyed by unit infobit, so remove by value
            education.getComments().values().remove( comment );
            // The map entry is dropped before the comment is deleted, so the education saved next
            // no longer refers to it.
            removeEntity( ( CommentImpl ) comment );
            updateEntity( ( CourseEducationImpl ) education );
        }
    }

    /* (non-Javadoc)
     * @see com.cyteto.educator.manager.ParticipationManager#removeTutorComment(com.cyteto.educator.model.Comment,
     * java.lang.String)
     */
    public void removeTutorComment( Comment comment, String relationId )
        throws EducatorException, EducatorSecurityException, EducatorStorageException {
        CourseGroupRelationImpl relation = ( CourseGroupRelationImpl ) getCourseGroupRelation( relationId );

        // Same remove-then-delete-then-update pattern as removePupilComment, applied to the
        // tutor's own comments.
        if ( relation.getOwncomments().containsValue( ( CommentImpl ) comment ) ) {
            relation.getOwncomments().values().remove( comment );
            removeEntity( ( CommentImpl ) comment );
            updateEntity( relation );
        }
    }

    /* (non-Javadoc)
     * @see com.cyteto.educator.manager.ParticipationManager#removeTutorPupilComment(com.cyteto.educator.model.
     * Comment, java.lang.String)
     */
    public void removeTutorPupilComment( Comment comment, String relationId )
        throws EducatorException, EducatorSecurityException, EducatorStorageException {
        CourseGroupRelationImpl relation = ( CourseGroupRelationImpl ) getCourseGroupRelation( relationId );

        // Same pattern again, applied to the tutor's comments about pupils.
        if ( relation.getPupilcomments().containsValue( comment ) ) {
            relation.getPupilcomments().values().remove( comment );
            removeEntity( ( CommentImpl ) comment );
            updateEntity( relation );
        }
    }

    /* (non-Javadoc)
     * @see com.cyteto.educator.manager.ParticipationManager#updateCourseEducation(com.cyteto.educator.model.
     * CourseEducation)
     */
    public void updateCourseEducation( CourseEducation courseEducation )
        throws EducatorSecurityException, EducatorStorageException {
        updateEntity( ( CourseEducationImpl ) courseEducation );
    }

    /* (non-Javadoc)
     * @see com.cyteto.educator.manager.ParticipationManager#removeEducation(com.cyteto.educator.model.
     * CourseEducation)
     */
    public void removeEducation( CourseEducation education )
        throws EducatorException, EducatorSecurityException, EducatorStorageException {
        // The pupil comes from the education itself, not from a query.
        PupilImpl pupil = ( PupilImpl ) education.getPupil();
        CourseGroupRelationImpl relation =
            ( CourseGroupRelationImpl ) getCourseGroupRelation( education.getRelationId() );
        // The relation is loaded by the education's relation id and saved again; this method
        // changes nothing on it before saving.
        updateCourseGroupRelation( relation );

        // Membership is checked through getEducations, but removal goes through getEducationsSet,
        // which only PupilImpl offers.
        if ( pupil.getEducations().contains( education ) ) {
            pupil.getEducationsSet().remove( education );
        }

        // The pupil is saved without the education before the education itself is deleted.
        updatePupil( pupil );
        removeEntity( ( CourseEducationImpl ) education );
    }

    /* (non-Javadoc)
     * @see
     * com.cyteto.educator.manager.ParticipationManager#removeCourseEducation(com.cyteto.educator.model.CourseEducation
     * )
     */
    public void removeCourseEducation( CourseEducation courseEducation )
        throws EducatorSecurityException, EducatorStorageException {
        // Deletes only the education; unlike removeEducation it neither detaches it from the pupil
        // nor touches the relation.
        removeEntity( ( CourseEducationImpl ) courseEducation );
    }

    public CourseEducation createEducation( CourseEducationImpl education )
        throws EducatorStorageException, EducatorSecurityException {
        // Only a null identity name is refused; any authenticated user may create an education.
        if ( getIdentity().getIdentity() == null ) {
            throw new EducatorSecurityException( "not authenticated" );
        }

        createEntity( education );
        // The stored object is the one passed in and is returned as is.
        return education;
    }

    /**
     * Stores the given value as processed state of a learning unit of the education.
     */
    public LearningUnitProcessed evaluateLearningUnit( String educationId, String unitName, String value )
        throws EducatorStorageException, EducatorSecurityException {
        // Requires only authentication; unlike createPupilComment, the identity is not compared
        // with the education name.
        if ( getIdentity().getIdentity() == null ) {
            throw new EducatorSecurityException( "not authenticated" );
        }

        CourseEducationImpl edu = ( CourseEducationImpl ) getCourseEducation( educationId );
        // Each call creates a new entity, and put under unitName replaces the earlier map entry,
        // so evaluating unit u1 twice leaves only the second value in the map.
        LearningUnitProcessedImpl processed = new LearningUnitProcessedImpl();
        processed.setProcessed( value );
        createEntity( processed );
        edu.getLearningUnitProcessed().put( unitName, processed );
        updateEntity( edu );
        return processed;
    }

    public void updateLearningUnitProcessed( LearningUnitProcessed processed )
        throws EducatorSecurityException, EducatorStorageException {
        updateEntity( ( LearningUnitProcessedImpl ) processed );
    }

    public void updateControlUnitProcessed( ControlUnitProcessed processed )
        throws EducatorSecurityException, EducatorStorageException {
        // Control-unit state is only updated in this class, never created.
        updateEntity( ( ControlUnitProcessedImpl ) processed );
    }

}
