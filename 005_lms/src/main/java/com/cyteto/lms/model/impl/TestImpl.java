/*
 * Holds a test's event list and problem list; both start null and their setters are private, so
 * nothing outside this class can assign them.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.Test;

import java.util.List;

public class TestImpl extends BaseEntityImpl implements Test
{

    private List events;

    private List problems;

    public TestImpl()
    {
    }

    public List getEvents()
    {
        return events;
    }

    private void setEvents( List events )
    {
        this.events = events;
    }

    public List getProblems()
    {
        return problems;
    }

    private void setProblems( List problems )
    {
        this.problems = problems;
    }
}
