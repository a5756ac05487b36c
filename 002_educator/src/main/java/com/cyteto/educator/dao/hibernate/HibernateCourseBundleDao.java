/*
 * Loads, lists, saves, updates and deletes course bundles by delegating to the base DAO, so every
 * Hibernate failure reaches callers as EducatorStorageException. Listing uses the parameterless
 * named query allBundles.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.CourseBundleDao;
import com.cyteto.educator.model.CourseBundle;
import com.cyteto.educator.model.impl.CourseBundleImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.HashMap;

import net.sf.hibernate.Session;

public class HibernateCourseBundleDao extends HibernateBaseDao
  implements CourseBundleDao
{
  public HibernateCourseBundleDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public CourseBundleImpl getBundle( Integer id )
    throws EducatorStorageException
  {
    // A missing row surfaces from loadEntity as EducatorStorageException "not found" before the
    // cast is reached.
    return (CourseBundleImpl)loadEntity( CourseBundleImpl.class, id );
  }

  public Collection getAllBundles()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // The empty map binds nothing, so allBundles must take no named parameters.
    return doQuery( "allBundles", params );
  }

  public CourseBundle save( CourseBundleImpl bundle )
    throws EducatorStorageException
  {
    // saveOrUpdate assigns the id to bundle itself, so the returned object is the same instance.
    saveOrUpdateEntity( bundle );
    return bundle;
  }

  public CourseBundle update( CourseBundleImpl bundle )
    throws EducatorStorageException
  {
    // Unlike save, this never inserts: the bundle is expected to be stored already, and the same
    // instance is returned.
    updateEntity( bundle );
    return bundle;
  }

  public void delete( CourseBundleImpl bundle )
    throws EducatorStorageException
  {
    removeEntity( bundle );
  }
}
