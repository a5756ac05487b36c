/*
 * Forum access interface with save, update, delete and lookup of ForumImpl objects, listed in full
 * or by parent.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Forum;
import com.cyteto.educator.model.impl.ForumImpl;

import java.util.Collection;

public interface ForumDao {

  Forum save( ForumImpl forum ) throws EducatorStorageException;

  Forum update( ForumImpl forum ) throws EducatorStorageException;

  void delete( ForumImpl course ) throws EducatorStorageException;

  ForumImpl getForum( Integer id ) throws EducatorStorageException;

  Collection getAllForums() throws EducatorStorageException;

  /**
   * Filters by a parent identified by two strings, a type and an id.
   */
  Collection getForumsForParent( String type, String id ) throws EducatorStorageException;

}
