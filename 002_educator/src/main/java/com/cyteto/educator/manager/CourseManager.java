/*
 * Contract for looking up courses by a String or Integer id, course educations by id, and for
 * removing a course; every method can fail with EducatorStorageException.
 */
package com.cyteto.educator.manager;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseEducation;

/**
 * Loads and removes courses and their educations.
 */
public interface CourseManager {

    Course getCourse( String id ) throws EducatorStorageException;

    Course getCourse( Integer id ) throws EducatorStorageException;

    CourseEducation getCourseEducation( String id ) throws EducatorStorageException;

    void removeCourse( Course course ) throws EducatorStorageException;
}
