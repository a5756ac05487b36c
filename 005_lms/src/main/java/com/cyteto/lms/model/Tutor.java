package com.cyteto.lms.model;

/**
 * Pairs an organization member with a course; both have getters only.
 */
public
interface Tutor
{

    Course getCourse();

    LMSOrganizationMember getMember();

}
