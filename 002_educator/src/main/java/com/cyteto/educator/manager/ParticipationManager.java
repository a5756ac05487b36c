/*
 * Contract for a pupil's participation in courses. It covers lookups of pupils, educations and
 * comments, and three kinds of comment, each created and removed separately: the pupil's, the
 * tutor's and the tutor's to a pupil. It also covers updating, creating and removing educations,
 * and the records of processed learning and control units. Ids and names arrive as Strings. Most
 * writing methods declare EducatorSecurityException next to EducatorStorageException, so callers
 * can tell a refused operation from a storage failure.
 */
package com.cyteto.educator.manager;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Comment;
import com.cyteto.educator.model.ControlUnitProcessed;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.LearningUnitProcessed;
import com.cyteto.educator.model.Pupil;
import com.cyteto.educator.model.impl.CourseEducationImpl;

import java.util.Collection;

/**
 * A pupil's participation: educations, their comments and the processed units.
 */
public interface ParticipationManager {

    Collection getPupilsByGroupId( String id ) throws EducatorStorageException;

    Collection getCourseEducationsByCourseId( String id ) throws EducatorStorageException;

    Collection getCourseEducations( String name ) throws EducatorStorageException;

    /**
     * The only method here that declares no checked exception.
     */
    boolean isRequested( CourseGroupRelation relation );

    Pupil getPupilById( String id ) throws EducatorStorageException;

    Comment getComment( String id ) throws EducatorStorageException;

    /**
     * Pupil comments are created against an education id, both tutor kinds against a relation id;
     * each also takes the text and a unitIbit string.
     */
    Comment createPupilComment( String educationId, String comment, String unitIbit )
        throws EducatorStorageException, EducatorSecurityException;

    Comment createTutorPupilComment( String relationId, String comment, String unitIbit )
        throws EducatorStorageException, EducatorSecurityException;

    Comment createTutorComment( String relationId, String comment, String unitIbit )
        throws EducatorStorageException, EducatorSecurityException;

    void updateComment( Comment comment ) throws EducatorSecurityException, EducatorStorageException;

    /**
     * Each remove method takes, next to the comment, the same kind of id as the matching create
     * method, and also declares the general EducatorException.
     */
    void removePupilComment( Comment comment, String educationId )
        throws EducatorException, EducatorSecurityException, EducatorStorageException;

    void removeTutorComment( Comment comment, String relationId )
        throws EducatorException, EducatorSecurityException, EducatorStorageException;

    void removeTutorPupilComment( Comment comment, String relationId )
        throws EducatorException, EducatorSecurityException, EducatorStorageException;

    void updateCourseEducation( CourseEducation courseEducation )
        throws EducatorSecurityException, EducatorStorageException;

    /**
     * removeEducation and removeCourseEducation both take a CourseEducation; only removeEducation
     * also declares EducatorException.
     */
    void removeEducation( CourseEducation education )
        throws EducatorException, EducatorSecurityException, EducatorStorageException;

    void removeCourseEducation( CourseEducation courseEducation )
        throws EducatorSecurityException, EducatorStorageException;

    /**
     * Takes the implementation class rather than the interface and returns the stored education
     * typed as CourseEducation.
     */
    CourseEducation createEducation( CourseEducationImpl education )
        throws EducatorStorageException, EducatorSecurityException;

    LearningUnitProcessed getLearningUnitProcessed( String id ) throws EducatorStorageException;

    /**
     * Takes the education id, the unit name and a value, all as Strings, and returns a
     * LearningUnitProcessed.
     */
    LearningUnitProcessed evaluateLearningUnit( String educationId, String unitName, String value )
        throws EducatorStorageException, EducatorSecurityException;

    void updateLearningUnitProcessed( LearningUnitProcessed processed )
        throws EducatorSecurityException, EducatorStorageException;

    void updateControlUnitProcessed( ControlUnitProcessed processed )
        throws EducatorSecurityException, EducatorStorageException;
}
