package com.cyteto.lms.model;

/**
 * Marker type; declares no members.
 */
public
interface MultipleChoiceOption
{
}
