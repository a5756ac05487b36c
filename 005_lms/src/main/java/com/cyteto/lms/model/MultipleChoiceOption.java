package com.cyteto.lms.model;

/**
 * One option of a multiple-choice problem.
 */
public
interface MultipleChoiceOption
{

    MultipleChoiceProblem getProblem();

}
