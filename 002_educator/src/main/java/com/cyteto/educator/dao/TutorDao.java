/*
 * Tutor access interface; save and update take TutorImpl and return Tutor, and lookups by Integer
 * id or by name return the concrete TutorImpl.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Tutor;
import com.cyteto.educator.model.impl.TutorImpl;

import java.util.Collection;

public interface TutorDao {

  Tutor save( TutorImpl tutor ) throws EducatorStorageException;

  TutorImpl getTutorByName( String name ) throws EducatorStorageException;

  void flush() throws EducatorStorageException;

  Tutor update( TutorImpl tutor ) throws EducatorStorageException;


  void delete( TutorImpl tutor ) throws EducatorStorageException;


  TutorImpl getTutor( Integer id ) throws EducatorStorageException;

  /**
   * Has the same String-to-TutorImpl signature as getTutorByName.
   */
  TutorImpl getTutor( String name ) throws EducatorStorageException;


  Collection getAllTutors() throws EducatorStorageException;
}
