/*
 * Empty type that LearningUnitCompletion returns as its unit.
 */
package com.cyteto.lms.model;

public
interface LearningUnit
{
}
