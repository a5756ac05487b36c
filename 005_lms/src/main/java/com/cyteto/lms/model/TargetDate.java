/*
 * Settable date attached to a course and to a course event.
 */
package com.cyteto.lms.model;

import java.util.Date;

public
interface TargetDate
{

    Course getCourse();

    Date getDate();

    void setDate(Date date);

    CourseEvent getEvent();

}
