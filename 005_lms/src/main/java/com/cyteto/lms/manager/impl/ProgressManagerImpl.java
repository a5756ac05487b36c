/*
 * Creates and finds progress records that link participants to course events, using the session
 * held by the base class. The two create methods build learning-unit and test progress Impl
 * objects and pass each to createEntity. findProgress runs the named query
 * progressByParticipantAndEvent, and findAllProgress returns a selector for one participant's
 * records.
 */
package com.cyteto.lms.manager.impl;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.CourseEvent;
import com.cyteto.lms.model.LearningUnitCompletion;
import com.cyteto.lms.model.LearningUnitProgress;
import com.cyteto.lms.model.Participant;
import com.cyteto.lms.model.Progress;
import com.cyteto.lms.model.TestCompletion;
import com.cyteto.lms.model.TestProgress;
import com.cyteto.lms.model.impl.LearningUnitProgressImpl;
import com.cyteto.lms.model.impl.TestProgressImpl;
import com.cyteto.lms.selector.ProgressSelector;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public
class ProgressManagerImpl extends BaseHibernateDAO
{

    public ProgressManagerImpl( Session session )
    {
        super( session );
    }

    public LearningUnitProgress createProgress(
        Participant participant, LearningUnitCompletion unit )
        throws EducatorStorageException
    {
        LearningUnitProgressImpl progress =
            new LearningUnitProgressImpl( participant, unit );
        createEntity( progress );
        return progress;
    }

    public TestProgress createTestProgress(
        Participant participant, TestCompletion test )
        throws EducatorStorageException
    {
        TestProgressImpl progress = new TestProgressImpl( participant, test );
        createEntity( progress );
        return progress;
    }

    public Progress findProgress(
        Participant part, CourseEvent event )
        throws EducatorStorageException
    {
        // Stays null when the query finds no row, and that null is what the caller gets back.
        Progress progress = null;
        try
        {
            Query query = getSession().getNamedQuery(
                "progressByParticipantAndEvent" );
            // Both ids are unboxed with intValue, so a participant or event without an id throws
            // NullPointerException before the query runs.
            query.setInteger( "participant", part.getId().intValue() );
            query.setInteger( "event", event.getId().intValue() );
            progress = (Progress) query.uniqueResult();
        }
        catch( HibernateException e )
        {
            throw new EducatorStorageException( e );
        }
        return progress;
    }

    public ProgressSelector findAllProgress( Participant participant )
    {
        // Each call builds a new selector from the session and the participant.
        return new ProgressSelector( getSession(), participant );
    }

}
