/*
 * Empty base type that StoryProblem and MultipleChoiceProblem extend.
 */
package com.cyteto.lms.model;

public
interface Problem
{
}
