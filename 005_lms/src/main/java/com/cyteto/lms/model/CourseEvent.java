/*
 * Course event with its template, collections of dates and progress, and descriptive strings. Its
 * id is a parameter of the progress query.
 */
package com.cyteto.lms.model;

import java.util.Collection;

public
interface CourseEvent
{

    Integer getId();

    CourseTemplate getCourseTemplate();

    Collection getDates();

    String getDescription();

    String getInfobitId();

    Integer getInfobitVersion();

    String getName();

    Collection getProgress();

}
