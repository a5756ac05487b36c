/*
 * Reads and writes course education records, mostly by running named queries keyed on relation,
 * course, group or pupil ids. The id-based list methods and the caller's own list return an
 * immutable empty set or list when the current identity value is null, without touching the
 * database. The pupil-and-group lookup and the single-record relation lookup run with no such
 * check. Writes delegate to the base DAO's create, update and delete, and lookups by id go through
 * loadEntity, so Hibernate failures surface as EducatorStorageException.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.EducationDao;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HibernateEducationDao extends HibernateBaseDao
  implements EducationDao
{
  public HibernateEducationDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public CourseEducation getCourseEducationsByRelationId( String pId,
                                                          String rId )
    throws EducatorStorageException
  {
    try
    {
      // Binds pId and rId as string parameters of courseEducationByRelation_pupilId and keeps at
      // most one row.
      Query query = getSession().getNamedQuery( "courseEducationByRelation_pupilId" );
      query.setString( "pId", pId );
      query.setString( "rId", rId );

      Iterator iterator = query.list().iterator();
      // No match gives null rather than an exception; if several rows match, the first in the
      // query's result order wins and the rest are ignored.
      if ( !iterator.hasNext() )
      {
        return null;
      }
      return (CourseEducationImpl)iterator.next();

    }
    catch( HibernateException he )
    {
      throw new EducatorStorageException( he );
    }
  }

  public Collection getCourseEducationsByRelationId( String id )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // The identity only gates the call; the query filters by the given relation id, not by the
    // caller.
    if ( getIdentity().getIdentity() == null )
    {
      return Collections.EMPTY_SET;
    }
    params.put( "id", id );
    return doQuery( "courseEducationByRelationId", params );
  }

  public CourseEducation getCourseEducation( String id )
    throws EducatorStorageException
  {
    // Integer.valueOf is outside any try, so a non-numeric or null id throws NumberFormatException
    // instead of EducatorStorageException.
    return getCourseEducation( Integer.valueOf( id ) );
  }

  public CourseEducation getCourseEducation( Integer id )
    throws EducatorStorageException
  {
    return (CourseEducation)loadEntity( CourseEducationImpl.class, id );
  }

  public Collection getCourseEducationsByCourseId( String id )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    if ( getIdentity().getIdentity() == null )
    {
      return Collections.EMPTY_SET;
    }
    params.put( "id", id );
    return doQuery( "courseEducationByCourseId", params );
  }
  
  public Collection getCourseEducationsByGroupId( String id )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    if ( getIdentity().getIdentity() == null )
    {
      return Collections.EMPTY_SET;
    }
    params.put( "id", id );
    // The query name here is the plural courseEducationsByGroupId, unlike the singular names of
    // the sibling lookups.
    return doQuery( "courseEducationsByGroupId", params );
  }

  public Collection getCourseEducationsByGroupIdPupilName( String name,
                                                           String groupId )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // This lookup also runs for a null identity value; both arguments are bound as given.
    params.put( "name", name );
    params.put( "groupId", groupId );
    return doQuery( "courseEducationByPupilAndGroup", params );
  }
  
  public Collection getCourseEducations()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    if ( getIdentity().getIdentity() == null )
    {
      return Collections.EMPTY_LIST;
    }
    // Lists the educations matched to the current identity value bound as name.
    params.put( "name", getIdentity().getIdentity() );
    return doQuery( "courseEducations", params );
  }

  public void createEducation( CourseEducationImpl education )
    throws EducatorStorageException
  {
    createEntity( education );
  }

  public void deleteEducation( CourseEducationImpl education )
    throws EducatorStorageException
  {
    removeEntity( education );
  }

  public void updateEducation( CourseEducationImpl education )
    throws EducatorStorageException
  {
    updateEntity( education );
  }


}
