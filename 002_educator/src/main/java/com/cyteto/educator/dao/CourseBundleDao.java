/*
 * Course bundle access interface; save and update take the concrete CourseBundleImpl and return
 * the CourseBundle interface, while getBundle returns the concrete type.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.CourseBundle;
import com.cyteto.educator.model.impl.CourseBundleImpl;

import java.util.Collection;

public interface CourseBundleDao {

  CourseBundle save( CourseBundleImpl bundle ) throws EducatorStorageException;


  CourseBundle update( CourseBundleImpl bundle ) throws EducatorStorageException;


  void delete( CourseBundleImpl bundle ) throws EducatorStorageException;


  CourseBundleImpl getBundle( Integer id ) throws EducatorStorageException;


  /**
   * Raw Collection; the signature does not fix the element type.
   */
  Collection getAllBundles() throws EducatorStorageException;
}
