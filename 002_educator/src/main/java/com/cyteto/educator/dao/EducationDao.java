/*
 * Course education access interface: CourseEducationImpl objects are created, updated and deleted,
 * and read back as CourseEducation by id or filtered by relation, course, group, or group plus
 * pupil name.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.impl.CourseEducationImpl;

import java.util.Collection;

public interface EducationDao {

  /**
   * Despite the plural name, this overload returns one CourseEducation for a pupil and a relation;
   * the one-argument overload returns a Collection for the pupil id alone.
   */
  CourseEducation getCourseEducationsByRelationId( String pupilId, String relationId ) throws EducatorStorageException;

  Collection getCourseEducationsByRelationId( String pupilId ) throws EducatorStorageException;

  Collection getCourseEducations() throws EducatorStorageException;

  void createEducation( CourseEducationImpl courseEducation ) throws EducatorStorageException;

  void updateEducation( CourseEducationImpl courseEducation ) throws EducatorStorageException;

  void deleteEducation( CourseEducationImpl educationImpl ) throws EducatorStorageException;

  CourseEducation getCourseEducation( Integer id ) throws EducatorStorageException;

  CourseEducation getCourseEducation( String id ) throws EducatorStorageException;

  Collection getCourseEducationsByCourseId( String id ) throws EducatorStorageException;

  Collection getCourseEducationsByGroupId( String id ) throws EducatorStorageException;

  Collection getCourseEducationsByGroupIdPupilName( String groupId, String userName ) throws EducatorStorageException;

}
