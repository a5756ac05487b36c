/*
 * Stores a forum topic: the forum it belongs to, the user who created it, a status, a title, a
 * description and a list of messages. The constructor logs an error and throws when the forum or
 * the creator is null. Status, title and description stay null until their setters run, and every
 * setter is public and unchecked.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Forum;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.model.Topic;
import com.cyteto.lms.model.impl.types.ForumStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TopicImpl extends BaseEntityImpl implements Topic
{

    private static Log log = LogFactory.getLog( TopicImpl.class );

    Forum forum;

    /**
     * Starts as an empty ArrayList that getMessages returns directly, so callers add messages to
     * the topic through the returned list; setMessages swaps in another list, which may be null.
     */
    List messages = new ArrayList();

    LMSUser creator;

    ForumStatus status;

    String title;

    String description;

    public TopicImpl( Forum forum, LMSUser creator )
    {
        if( forum == null || creator == null )
        {
            log.error( "TopicImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }
        this.forum = forum;
        this.creator = creator;
    }

    /**
     * Skips the null checks, leaving forum and creator null.
     */
    TopicImpl()
    {
    }

    public LMSUser getCreator()
    {
        return creator;
    }

    public void setCreator( LMSUser creator )
    {
        this.creator = creator;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public Forum getForum()
    {
        return forum;
    }

    public void setForum( Forum forum )
    {
        this.forum = forum;
    }

    public List getMessages()
    {
        return messages;
    }

    public void setMessages( List messages )
    {
        this.messages = messages;
    }

    public ForumStatus getStatus()
    {
        return status;
    }

    public void setStatus( ForumStatus status )
    {
        this.status = status;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }
}
