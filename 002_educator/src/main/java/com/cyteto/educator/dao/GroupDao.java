/*
 * Group access interface: GroupImpl objects are created, updated and deleted, and groups are read
 * back by Integer id or String group number, listed in full, by a filter string, or as managed
 * groups.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Group;
import com.cyteto.educator.model.impl.GroupImpl;

import java.util.Collection;

public interface GroupDao {

  Collection getAllGroups() throws EducatorStorageException;

  void createGroup( GroupImpl impl ) throws EducatorStorageException;

  void deleteGroup( GroupImpl impl ) throws EducatorStorageException;

  void updateGroup( GroupImpl impl ) throws EducatorStorageException;

  Group getGroup( Integer id ) throws EducatorStorageException;

  Group getGroup( String groupNo ) throws EducatorStorageException;

  Collection getGroups() throws EducatorStorageException;

  Collection getGroups( String group ) throws EducatorStorageException;

  Collection getManagedGroups() throws EducatorStorageException;

  /**
   * The String-based createGroup overloads return the new Group and, unlike
   * createGroup(GroupImpl), also declare EducatorSecurityException.
   */
  Group createGroup( String groupNo ) throws EducatorSecurityException, EducatorStorageException;

  public Group createGroup( String groupId, String sessionId ) throws EducatorSecurityException, EducatorStorageException;

}
