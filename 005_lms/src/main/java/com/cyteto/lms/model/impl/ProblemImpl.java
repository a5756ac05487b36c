/*
 * Abstract base for problems, holding an infobit id, a name, a title, a description and a list of
 * answers. The public constructor requires only the infobit id; name, title and description may be
 * null. The setters are package-private, so code outside this package can only read these values.
 */
package com.cyteto.lms.model.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ProblemImpl extends BaseEntityImpl
{

    private static Log log = LogFactory.getLog( ProblemImpl.class );

    String infobitId;

    String name;

    String title;

    String description;

    /**
     * Starts as an empty ArrayList; getAnswers returns this same list, so callers see and make
     * changes in place.
     */
    List answers = new ArrayList();

    public ProblemImpl( String infobitId,
                        String name,
                        String title,
                        String description )
    {
        if( infobitId == null )
        {
            log.error( "ProblemImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }

        this.infobitId = infobitId;
        this.name = name;
        this.title = title;
        this.description = description;
    }

    /**
     * Skips the infobit id check, leaving every field except answers null.
     */
    ProblemImpl()
    {
    }

    public List getAnswers()
    {
        return answers;
    }

    void setAnswers( List answers )
    {
        this.answers = answers;
    }

    public String getDescription()
    {
        return description;
    }

    void setDescription( String description )
    {
        this.description = description;
    }

    public String getInfobitId()
    {
        return infobitId;
    }

    void setInfobitId( String infobitId )
    {
        this.infobitId = infobitId;
    }

    public String getName()
    {
        return name;
    }

    void setName( String name )
    {
        this.name = name;
    }

    public String getTitle()
    {
        return title;
    }

    void setTitle( String title )
    {
        this.title = title;
    }
}
