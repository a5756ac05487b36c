package com.cyteto.lms.model;

/**
 * Course event that carries a learning unit; progress records refer to it.
 */
public
interface LearningUnitCompletion
    extends CourseEvent
{

    LearningUnit getUnit();

}
