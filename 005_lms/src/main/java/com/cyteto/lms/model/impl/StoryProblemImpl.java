/*
 * Adds no state to the shared problem fields; the constructor passes its four values to
 * ProblemImpl, which rejects a null infobit id.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.StoryProblem;

public class StoryProblemImpl extends ProblemImpl implements StoryProblem
{

    public StoryProblemImpl( String infobitId, String name, String title, String description )
    {
        super( infobitId, name, title, description );
    }

    StoryProblemImpl()
    {
    }

}
