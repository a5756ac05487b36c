/*
 * Educational organisation access interface; save and update take EducationalOrganisationImpl and
 * return the EducationalOrganisation interface, and getOrganisation returns the concrete type.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.EducationalOrganisation;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;

import java.util.Collection;

public interface OrganisationDao {

  EducationalOrganisation save( EducationalOrganisationImpl organisation ) throws EducatorStorageException;


  EducationalOrganisation update( EducationalOrganisationImpl organisation ) throws EducatorStorageException;


  void delete( EducationalOrganisationImpl organisation ) throws EducatorStorageException;


  EducationalOrganisationImpl getOrganisation( Integer id ) throws EducatorStorageException;


  /**
   * Raw Collection; elements are untyped, so callers must cast.
   */
  Collection getAllOrganisations() throws EducatorStorageException;
}
