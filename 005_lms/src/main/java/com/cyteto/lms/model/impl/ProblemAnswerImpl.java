/*
 * Abstract base for an answer to one problem within a test's progress, holding the test progress
 * and the problem, plus a status, an approval flag and the approving tutor. The constructor logs
 * an error and throws when either the test progress or the problem is null. Status and approvedBy
 * start null and approved starts false until their setters are called.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Problem;
import com.cyteto.lms.model.TestProgress;
import com.cyteto.lms.model.Tutor;
import com.cyteto.lms.model.impl.types.ProgressStatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ProblemAnswerImpl extends BaseEntityImpl
{

    private static Log log = LogFactory.getLog( ProblemAnswerImpl.class );

    TestProgress test;

    Problem problem;

    ProgressStatus status;

    /**
     * Set by its own setter independently of approvedBy; no method here ties the flag and the
     * tutor together, so callers keep them in step.
     */
    boolean approved;

    Tutor approvedBy;

    public ProblemAnswerImpl( TestProgress test, Problem problem )
    {
        if( test == null || problem == null )
        {
            log.error( "ProblemAnswerImpl: null arguments" );
            throw new IllegalArgumentException( "null arguments" );
        }
        this.test = test;
        this.problem = problem;
    }

    /**
     * Leaves test and problem null, skipping the constructor's checks.
     */
    ProblemAnswerImpl()
    {
    }

    public boolean isApproved()
    {
        return approved;
    }

    public void setApproved( boolean approved )
    {
        this.approved = approved;
    }

    public Tutor getApprovedBy()
    {
        return approvedBy;
    }

    public void setApprovedBy( Tutor approvedBy )
    {
        this.approvedBy = approvedBy;
    }

    public Problem getProblem()
    {
        return problem;
    }

    public void setProblem( Problem problem )
    {
        this.problem = problem;
    }

    public ProgressStatus getStatus()
    {
        return status;
    }

    public void setStatus( ProgressStatus status )
    {
        this.status = status;
    }

    public TestProgress getTest()
    {
        return test;
    }

    public void setTest( TestProgress test )
    {
        this.test = test;
    }

}
