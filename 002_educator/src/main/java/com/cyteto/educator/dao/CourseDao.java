/*
 * Course access interface: courses are stored as CourseImpl objects and read back as Course by
 * Integer or String id, listed in full or as available courses, with a Hibernate Criteria factory
 * for other queries.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.impl.CourseImpl;

import java.util.Collection;
import java.util.Date;

import net.sf.hibernate.Criteria;

/**
 * Data access interface for courses.
 */
public interface CourseDao {

  /**
   * Declares no checked exception, unlike every other method here, and exposes the
   * net.sf.hibernate Criteria type to callers.
   */
  Criteria createCriteria();

  void flush() throws EducatorStorageException;

  Course createCourse( CourseImpl course ) throws EducatorStorageException;

  void deleteCourse( CourseImpl course ) throws EducatorStorageException;

  void updateCourse( CourseImpl course ) throws EducatorStorageException;

  Course getCourse( Integer id ) throws EducatorStorageException;

  Course getCourse( String id ) throws EducatorStorageException;

  Collection getCourses() throws EducatorStorageException;

  /**
   * These three createCourse overloads build a course from loose values and, unlike
   * createCourse(CourseImpl), also declare EducatorSecurityException.
   */
  Course createCourse( String control, Date now, String name ) throws EducatorStorageException, EducatorSecurityException;

  Course createCourse( String id, long version, String name ) throws EducatorStorageException, EducatorSecurityException;

  Course createCourse( String name, String description ) throws EducatorStorageException, EducatorSecurityException;

  Collection getAvailableCourses() throws EducatorStorageException;
}
