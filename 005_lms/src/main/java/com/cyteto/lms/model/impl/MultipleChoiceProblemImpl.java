/*
 * Adds a raw list of options to the shared problem fields; the list starts as an empty ArrayList
 * and getOptions hands out that same list, so additions made by callers change this problem.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.MultipleChoiceProblem;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceProblemImpl extends ProblemImpl implements MultipleChoiceProblem
{

    List options = new ArrayList();

    public MultipleChoiceProblemImpl( String infobitId, String name, String title, String description )
    {
        super( infobitId, name, title, description );
    }

    MultipleChoiceProblemImpl()
    {
    }

    @Override
    public List getOptions()
    {
        return options;
    }

    void setOptions( List options )
    {
        this.options = options;
    }
}
