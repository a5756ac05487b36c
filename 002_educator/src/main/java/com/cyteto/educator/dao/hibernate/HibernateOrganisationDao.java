/*
 * Loads, lists, saves, updates and deletes educational organisations by delegating to the base
 * DAO; listing uses the parameterless named query allOrganisations.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.OrganisationDao;
import com.cyteto.educator.model.EducationalOrganisation;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.HashMap;

import net.sf.hibernate.Session;

public class HibernateOrganisationDao extends HibernateBaseDao
  implements OrganisationDao
{
  public HibernateOrganisationDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public EducationalOrganisationImpl getOrganisation( Integer id )
    throws EducatorStorageException
  {
    // A missing organisation makes loadEntity throw EducatorStorageException with "not found".
    return (EducationalOrganisationImpl)loadEntity( EducationalOrganisationImpl.class, id );
  }

  public Collection getAllOrganisations()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    return doQuery( "allOrganisations", params );
  }  

  public EducationalOrganisation save( EducationalOrganisationImpl org )
    throws EducatorStorageException
  {
    // saveOrUpdate inserts a new organisation or updates a stored one, and the same org instance
    // is returned.
    saveOrUpdateEntity( org );
    return org;
  }

  public EducationalOrganisation update( EducationalOrganisationImpl org )
    throws EducatorStorageException
  {
    // update never inserts; new organisations go through save.
    updateEntity( org );
    return org;
  }

  public void delete( EducationalOrganisationImpl org )
    throws EducatorStorageException
  {
    removeEntity( org );
  }
}
