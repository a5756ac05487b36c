/*
 * Manages groups: creating them with an author, loading them by numeric or string id, listing all,
 * own or managed groups, and deleting them. The list methods tied to the caller use the current
 * identity value and return an immutable empty list when it is null. Deleting first takes the
 * group out of every organisation that lists it and only then deletes the row, so both changes are
 * written on the next flush of the shared session.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.GroupDao;
import com.cyteto.educator.model.Group;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.hibernate.Session;

public class HibernateGroupDao extends HibernateBaseDao
  implements GroupDao
{
  public HibernateGroupDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public Collection getManagedGroups()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // Runs managedGroupsForTutor for the current identity value, which is a different query from
    // the ownGroups used by getGroups.
    if ( getIdentity().getIdentity() == null )
    {
      return Collections.EMPTY_LIST;
    }

    params.put( "name", getIdentity().getIdentity() );
    return doQuery( "managedGroupsForTutor", params );
  }

  public Group getGroup( Integer groupId )
    throws EducatorStorageException
  {
    return (Group)loadEntity( GroupImpl.class, groupId );
  }

  public Collection getAllGroups()
    throws EducatorStorageException
  {
    return doQuery( "groups", Collections.EMPTY_MAP );
  }

  public Group getGroup( String groupId )
    throws EducatorStorageException
  {
    // A non-numeric or null id throws NumberFormatException before loadEntity, so it is not
    // wrapped.
    return (Group)loadEntity( GroupImpl.class, Integer.valueOf( groupId ) );
  }

  public Collection getGroups( String author )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // An explicit null author gives an empty list without a query; any other author goes through
    // the same ownGroups query as getGroups().
    if ( author == null )
    {
      return Collections.EMPTY_LIST;
    }
    params.put( "name", author );
    return doQuery( "ownGroups", params );
  }

  public Collection getGroups()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    if ( getIdentity().getIdentity() == null )
    {
      return Collections.EMPTY_LIST;
    }
    params.put( "name", getIdentity().getIdentity() );
    return doQuery( "ownGroups", params );
  }

  public void createGroup( GroupImpl group )
    throws EducatorStorageException
  {
    createEntity( group );
  }

  public void deleteGroup( GroupImpl group )
    throws EducatorStorageException
  {
    // the organisations' group lists save their groups, so the group leaves them first
    Iterator orgs = doQuery( "organisationsByGroupId", Collections.singletonMap( "id", group.getId() ) ).iterator();
    // The organisations were loaded in this session, so removing the group from their collections
    // is a tracked change that is written together with the delete below; a group in no
    // organisation skips the loop.
    while( orgs.hasNext() )
    {
      ( (EducationalOrganisationImpl)orgs.next() ).getGroups().remove( group );
    }
    removeEntity( group );
  }

  public void updateGroup( GroupImpl group )
    throws EducatorStorageException
  {
    updateEntity( group );
  }

  public Group createGroup( String name )
    throws EducatorSecurityException,
           EducatorStorageException
  {
    GroupImpl group = new GroupImpl();
    group.setGroupName( name );
    // The author comes from the current identity value with no null check, so a null value yields
    // a group with a null author.
    group.setAuthor( getIdentity().getIdentity() );
    createEntity( group );
    return group;
  }

  public Group createGroup( String name,
                            String author )
    throws EducatorSecurityException,
           EducatorStorageException
  {
    GroupImpl group = new GroupImpl();
    group.setGroupName( name );
    // The author is taken as given, so a group can be created for someone other than the current
    // identity.
    group.setAuthor( author );
    createEntity( group );
    return group;
  }
}
