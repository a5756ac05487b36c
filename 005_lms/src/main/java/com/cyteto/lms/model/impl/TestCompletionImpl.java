/*
 * A course event tied to a test, built by passing the template, infobit id, version, name and
 * description up to CourseEventImpl and then storing the test.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.CourseTemplate;
import com.cyteto.lms.model.Test;
import com.cyteto.lms.model.TestCompletion;

public class TestCompletionImpl extends CourseEventImpl implements TestCompletion
{

    private Test test;

    public TestCompletionImpl( Test test,
                               CourseTemplate courseTemplate,
                               String infobitId,
                               Integer infobitVersion,
                               String name,
                               String description )
    {
        super( courseTemplate, infobitId, infobitVersion, name, description );
        // The superclass constructor runs first, so its checks apply before this one; unlike
        // sibling classes, a null test throws without logging an error.
        if( test == null )
            throw new IllegalArgumentException( "null arguments" );
        
        this.test = test;
    }

    TestCompletionImpl()
    {
    }

    public Test getTest()
    {
        return test;
    }

    void setTest( Test test )
    {
        this.test = test;
    }
}
