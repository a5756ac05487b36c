/*
 * Loads, lists, saves, updates and deletes forums through the base DAO. Forums can also be listed
 * by their parent, given as an id plus a type string, through the named query
 * forumsByParentIdAndType.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.ForumDao;
import com.cyteto.educator.model.Forum;
import com.cyteto.educator.model.impl.ForumImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.HashMap;

import net.sf.hibernate.Session;

public class HibernateForumDao extends HibernateBaseDao
  implements ForumDao
{
  public HibernateForumDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public ForumImpl getForum( Integer id )
    throws EducatorStorageException
  {
    return (ForumImpl)loadEntity( ForumImpl.class, id );
  }

  public Collection getAllForums()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // The map is empty, so allForums binds no parameters.
    return doQuery( "allForums", params );
  }

  public Collection getForumsForParent( String parentId, String parentType )
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // Both values are bound as given to parentId and parentType; nulls are passed through
    // unchanged.
    params.put( "parentId", parentId );
    params.put( "parentType", parentType );
    return doQuery( "forumsByParentIdAndType", params );
  }

  public Forum save( ForumImpl forum )
    throws EducatorStorageException
  {
    // saveOrUpdate assigns the id to forum itself, so the returned object is the same instance.
    saveOrUpdateEntity( forum );
    return forum;
  }

  public Forum update( ForumImpl forum )
    throws EducatorStorageException
  {
    // Unlike save, this never inserts; it returns the same instance it was given.
    updateEntity( forum );
    return forum;
  }

  public void delete( ForumImpl forum )
    throws EducatorStorageException
  {
    removeEntity( forum );
  }
}
