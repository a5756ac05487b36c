/*
 * Course exposes only its Integer id, which the forum lookup matches on as course.id.
 */
package com.cyteto.lms.model;

public
interface Course
{

    Integer getId();

}
