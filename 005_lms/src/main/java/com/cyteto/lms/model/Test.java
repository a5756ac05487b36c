/*
 * Test that exposes untyped lists of its events and of its problems.
 */
package com.cyteto.lms.model;

import java.util.List;

public
interface Test
{

    List getEvents();

    List getProblems();

}
