/*
 * Holds one answer choice of a multiple-choice problem: the problem it belongs to, an infobit id
 * string and a flag telling whether the choice counts as a solution. The public constructor logs
 * an error and throws when the problem or the id is null. The package-private constructor leaves
 * both unset for code in this package to fill through setInfobitId and setProblem.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.MultipleChoiceOption;
import com.cyteto.lms.model.MultipleChoiceProblem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultipleChoiceOptionImpl extends BaseEntityImpl implements MultipleChoiceOption
{

    private static Log log = LogFactory.getLog( MultipleChoiceOptionImpl.class );

    private MultipleChoiceProblem problem;
    private String infobitId;
    /**
     * Defaults to false, so a choice is not a solution until setSolution(true) is called.
     */
    private boolean solution;

    public MultipleChoiceOptionImpl( MultipleChoiceProblem problem, String infobitId )
    {
        if( problem == null ||
                infobitId == null )
        {
            log.error( "MultipleChoiceOptionImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }
        this.problem = problem;
        this.infobitId = infobitId;
    }

    MultipleChoiceOptionImpl()
    {
    }

    public String getInfobitId()
    {
        return infobitId;
    }

    void setInfobitId( String infobitId )
    {
        this.infobitId = infobitId;
    }

    @Override
    public MultipleChoiceProblem getProblem()
    {
        return problem;
    }

    public void setProblem( MultipleChoiceProblem problem )
    {
        this.problem = problem;
    }

    public boolean getSolution()
    {
        return solution;
    }

    public void setSolution( boolean solution )
    {
        this.solution = solution;
    }
}
