/*
 * Progress on a test event that also keeps a list of answers, which stays null until setAnswers is
 * called.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Participant;
import com.cyteto.lms.model.TestCompletion;
import com.cyteto.lms.model.TestProgress;

import java.util.List;

public class TestProgressImpl extends ProgressImpl implements TestProgress
{

    List answers;

    public TestProgressImpl( Participant participant, TestCompletion test )
    {
        super( participant, test );
    }

    TestProgressImpl()
    {
    }

    public List getAnswers()
    {
        return answers;
    }

    public void setAnswers( List answers )
    {
        this.answers = answers;
    }

    @Override
    public TestCompletion getTest()
    {
        // The constructor only accepts a TestCompletion as the event, so the cast holds for such
        // objects; after setEvent with another event type it throws ClassCastException.
        return (TestCompletion) super.getEvent();
    }
}
