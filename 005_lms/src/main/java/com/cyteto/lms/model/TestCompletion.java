/*
 * Course event that carries a test; test progress records refer to it.
 */
package com.cyteto.lms.model;

public
interface TestCompletion
    extends CourseEvent
{

    Test getTest();

}
