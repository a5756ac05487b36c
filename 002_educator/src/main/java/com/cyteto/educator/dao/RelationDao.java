/*
 * Access interface for course-group relations: CourseGroupRelationImpl objects are created,
 * updated and deleted, and relations are read by id, by course id or group id, in full, or through
 * getRelationsForTutor.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.Group;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;

import java.util.Collection;

public interface RelationDao {

  Collection getRelations() throws EducatorStorageException;

  void flush() throws EducatorStorageException;

  CourseGroupRelation getRelation( Integer id ) throws EducatorStorageException;

  CourseGroupRelation getRelation( String id ) throws EducatorStorageException;

  void deleteRelation( CourseGroupRelationImpl relation ) throws EducatorStorageException;

  void createRelation( CourseGroupRelationImpl relation ) throws EducatorStorageException;

  void updateRelation( CourseGroupRelationImpl implementation ) throws EducatorStorageException;

  /**
   * Despite the singular name, this returns a Collection, so a course id can match several
   * relations.
   */
  Collection getRelationByCourseId( String courseId ) throws EducatorStorageException;

  Collection getRelationByGroupId( String id ) throws EducatorStorageException;

  /**
   * Unlike createRelation(CourseGroupRelationImpl), this overload builds the relation from a
   * Group, a Course and a description and returns it.
   */
  CourseGroupRelation createRelation( Group group, Course course, String description ) throws EducatorStorageException;

  Collection getRelationsForTutor() throws EducatorStorageException;

}
