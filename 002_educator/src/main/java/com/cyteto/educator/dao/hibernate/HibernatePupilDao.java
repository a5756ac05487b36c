/*
 * Stores and finds pupils by name, owner, account or id, or lists all pupils, with creation
 * helpers that fill in a new PupilImpl and save it at once. The single-result name lookup runs its
 * named query directly and returns null when nothing matches, while the list lookups go through
 * doQuery. Deletion by string id loads the pupil first and then deletes it, so a bad id fails
 * before anything is removed.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.PupilDao;
import com.cyteto.educator.model.Pupil;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HibernatePupilDao extends HibernateBaseDao
  implements PupilDao
{
  public HibernatePupilDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public Pupil getPupilByName( String pupilName )
    throws EducatorStorageException
  {
    try
    {
      Query query = getSession().getNamedQuery( "pupilByName" );
      query.setString( "name", pupilName );

      Iterator iterator = query.list().iterator();
      // No match gives null; when several pupils share the name, only the first row in query order
      // is returned.
      if ( !iterator.hasNext() )
      {
        return null;
      }
      return (PupilImpl)iterator.next();
    }
    catch( HibernateException he )
    {
      throw new EducatorStorageException( he );
    }
  }

  public Collection getPupils()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    return doQuery( "allPupils", params );
  }

  public Collection getPupilsByOwner( String owner )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // owner is bound as given, null included; getPupilsByAccount binds accountId to pupilByAccount
    // the same way.
    params.put( "owner", owner );
    return doQuery( "pupilByOwner", params );
  }

  public Collection getPupilsByAccount( Integer accountId )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    params.put( "accountId", accountId );
    return doQuery( "pupilByAccount", params );
  }

  public void createPupil( PupilImpl pupil )
    throws EducatorStorageException
  {
    createEntity( pupil );
  }

  public void updatePupil( PupilImpl pupil )
    throws EducatorStorageException
  {
    updateEntity( pupil );
  }

  public void deletePupil( PupilImpl pupil )
    throws EducatorStorageException
  {
    removeEntity( pupil );
  }

  public Pupil loadPupil( Integer pupilId )
    throws EducatorStorageException
  {
    return (Pupil)loadEntity( PupilImpl.class, pupilId );
  }

  public Pupil loadPupil( String pupilId )
    throws EducatorStorageException
  {
    return (Pupil)loadEntity( PupilImpl.class, Integer.valueOf( pupilId ) );
  }

  public Pupil createPupil( String name )
    throws EducatorSecurityException,
           EducatorStorageException
  {
    PupilImpl pupil = new PupilImpl();
    // Only the name is set; no owner or account is stored, and no identity is consulted.
    pupil.setPupilName( name );
    createEntity( pupil );
    return pupil;
  }

  public Pupil createPupil( String name, Integer accountId )
    throws EducatorSecurityException,
           EducatorStorageException
  {
    PupilImpl pupil = new PupilImpl();
    pupil.setPupilName( name );
    // Links the new pupil to the account id, which getPupilsByAccount later matches.
    pupil.setAccountId( accountId );
    createEntity( pupil );
    return pupil;
  }

  public Pupil createPupil( String name, String owner )
    throws EducatorSecurityException,
           EducatorStorageException
  {
    PupilImpl pupil = new PupilImpl();
    pupil.setPupilName( name );
    createEntity( pupil );
    return pupil;
  }

  public Pupil createExternPupil( String name )
    throws EducatorSecurityException,
           EducatorStorageException
  {
    PupilImpl pupil = new PupilImpl();
    pupil.setPupilName( name );
    // The origin is set to the literal "extern", which is all that sets this apart from
    // createPupil(name).
    pupil.setOrigin( "extern" );

    createEntity( pupil );
    return pupil;
  }

  public void removePupil( Pupil pupil )
    throws EducatorStorageException,
           EducatorSecurityException
  {
    // Only PupilImpl instances work; any other Pupil implementation throws ClassCastException.
    removeEntity( (PupilImpl)pupil );
  }

  public void removePupil( String pupilId )
    throws EducatorStorageException,
           EducatorSecurityException
  {
    // Loading first turns a non-numeric id into NumberFormatException and an unknown id into
    // EducatorStorageException "not found" before any delete is attempted.
    Pupil pupil = loadPupil( pupilId );
    removePupil( pupil );
  }
}
