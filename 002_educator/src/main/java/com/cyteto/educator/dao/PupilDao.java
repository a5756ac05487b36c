/*
 * Pupil access interface: pupils are created from a PupilImpl or from name, account and session
 * values, then updated, deleted, flushed, and looked up by id, name, owner or account.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Pupil;
import com.cyteto.educator.model.impl.PupilImpl;

import java.util.Collection;

public interface PupilDao {

  void createPupil( PupilImpl pupilImpl ) throws EducatorStorageException;

  void flush() throws EducatorStorageException;

  /**
   * The String-based createPupil overloads and createExternPupil return the new Pupil and also
   * declare EducatorSecurityException, unlike createPupil(PupilImpl).
   */
  Pupil createPupil( String i_pseudo ) throws EducatorSecurityException, EducatorStorageException;

  void deletePupil( PupilImpl pupilImpl ) throws EducatorStorageException;

  void updatePupil( PupilImpl pupilImpl ) throws EducatorStorageException;

  Pupil loadPupil( Integer id ) throws EducatorStorageException;

  Pupil loadPupil( String pupilId ) throws EducatorStorageException;

  Pupil getPupilByName( String pseudo ) throws EducatorStorageException;

  Collection getPupilsByOwner( String owner ) throws EducatorStorageException;

  Collection getPupilsByAccount( Integer accountId ) throws EducatorStorageException;

  Collection getPupils() throws EducatorStorageException;

  Pupil createPupil( String i_pseudo,
                     Integer accountId ) throws EducatorSecurityException, EducatorStorageException;

  /**
   * Here the session id comes first and the pseudo second, the reverse of the pseudo's position in
   * createPupil(String, Integer); a literal null second argument is ambiguous between the two
   * overloads and needs a cast.
   */
  Pupil createPupil( String i_sessionId, String i_pseudo ) throws EducatorSecurityException, EducatorStorageException;

  Pupil createExternPupil( String name ) throws EducatorSecurityException, EducatorStorageException;

}
