package com.cyteto.lms.model;

import com.cyteto.lms.model.impl.types.CourseTemplateStatus;

import java.util.Date;
import java.util.List;

/**
 * Course template with an id, descriptive fields, a list of events, rights of use and a status.
 * Name, events and status are the only parts that have setters.
 */
public
interface CourseTemplate
{

    Integer getId();

    String getCourseInfobitName();

    String getDescription();

    List getEvents();

    void setEvents(List events);

    Date getInfobitDate();

    Integer getInfobitVersion();

    String getName();

    void setName(String name);

    List getRightsOfUse();

    CourseTemplateStatus getStatus();

    void setStatus(CourseTemplateStatus status);

    String getTitle();

    Date getVersionDate();

}
