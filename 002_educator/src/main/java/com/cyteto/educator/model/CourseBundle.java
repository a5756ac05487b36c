package com.cyteto.educator.model;

import java.util.List;

/**
 * A course which contains other courses.
 */
public interface CourseBundle {

    public String getTitle();

    public String getDescription();

    public List getCourseRelations();

}
