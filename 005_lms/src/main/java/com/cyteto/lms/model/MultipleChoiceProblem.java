package com.cyteto.lms.model;

/**
 * Problem subtype that declares nothing beyond Problem.
 */
public
interface MultipleChoiceProblem
    extends Problem
{
}
