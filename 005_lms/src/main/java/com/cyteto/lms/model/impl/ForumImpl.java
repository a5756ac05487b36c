/*
 * Holds the course a forum belongs to, its title and description, and a list of topics that starts
 * empty. The public constructor refuses a null course, logging an error first and then throwing
 * IllegalArgumentException; the package-private constructor and setCourse apply no such check.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Course;
import com.cyteto.lms.model.Forum;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The forum of one course; its topics start empty.
 */
public class ForumImpl extends BaseEntityImpl implements Forum
{

    private static Log log = LogFactory.getLog( ForumImpl.class );

    Course course;

    String title;

    String description;

    /**
     * Created empty with each instance, so getTopics returns null only after setTopics(null).
     */
    List topics = new ArrayList();

    /**
     * course is required; null logs an error and throws IllegalArgumentException.
     */
    public ForumImpl( Course course )
    {
        if( course == null )
        {
            log.error( "ForumImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }
        this.course = course;
    }

    ForumImpl()
    {
    }

    public Course getCourse()
    {
        return course;
    }

    public void setCourse( Course course )
    {
        this.course = course;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    /**
     * Returns the live list, so a caller's changes alter this forum's topics.
     */
    public List getTopics()
    {
        return topics;
    }

    public void setTopics( List topics )
    {
        this.topics = topics;
    }
}
