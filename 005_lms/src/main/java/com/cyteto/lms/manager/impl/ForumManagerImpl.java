/*
 * Creates, finds and deletes forums, and creates topics and messages, through the Hibernate
 * session held by the base class. Each create method builds an Impl object from its arguments,
 * hands it to createEntity and returns it. The course lookup uses a Criteria query and wraps
 * HibernateException in EducatorStorageException. The actor given to the constructor is the author
 * of every message made here.
 */
package com.cyteto.lms.manager.impl;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.Course;
import com.cyteto.lms.model.Forum;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.model.Message;
import com.cyteto.lms.model.Topic;
import com.cyteto.lms.model.impl.ForumImpl;
import com.cyteto.lms.model.impl.MessageImpl;
import com.cyteto.lms.model.impl.TopicImpl;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.expression.Expression;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public
class ForumManagerImpl extends BaseHibernateDAO
{

    private static Log log = LogFactory.getLog( ForumManagerImpl.class );

    /**
     * Set once at construction and never null; createMessage uses it as the author.
     */
    LMSUser actor;

    public ForumManagerImpl( Session session, LMSUser actor )
    {
        super( session );
        // Only the actor is checked here; the session goes straight to the base class.
        if( actor == null )
        {
            log.error( "ForumManagerImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }
        this.actor = actor;
    }

    public Forum createForum( Course course )
        throws EducatorStorageException
    {
        ForumImpl forum = new ForumImpl( course );
        createEntity( forum );
        return forum;
    }

    public Forum findForumByCourse( Course course )
        throws EducatorStorageException
    {
        try
        {
            Criteria query = getSession()
                .createCriteria( ForumImpl.class );
            // Matches on the id of the forum's course association, so any Course object with that
            // id finds the forum. uniqueResult gives null when there is no forum, and a second
            // match surfaces as a HibernateException that is wrapped below.
            query.add( Expression
                .eq( "course.id", course.getId() ) );
            Forum forum = (Forum) query.uniqueResult();
            return forum;
        } catch( HibernateException e )
        {
            throw new EducatorStorageException( e );
        }
    }

    public void deleteForum( Forum forum )
        throws EducatorStorageException
    {
        // The cast throws ClassCastException for a Forum that is not a ForumImpl.
        removeEntity( (ForumImpl) forum );
    }

    public Topic createTopic( Forum forum, LMSUser creator, String title )
        throws EducatorStorageException
    {
        TopicImpl topic = new TopicImpl( forum, creator );
        topic.setTitle( title );
        createEntity( topic );
        return topic;
    }

    public Message createMessage( Topic topic, Message parent )
        throws EducatorStorageException
    {
        // The author is the manager's actor; callers choose only the topic and the parent.
        MessageImpl msg = new MessageImpl( topic, actor, parent );
        createEntity( msg );
        return msg;
    }

}
