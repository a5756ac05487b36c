package com.cyteto.user.hibernate;

import com.cyteto.user.CircularDependencyException;
import com.cyteto.user.EntityException;
import com.cyteto.user.Group;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Hibernate类
 * Group class
 */
class GroupImpl extends EntityImpl 
                implements Group {

  public static final String GROUP_BY_NAME = "groupByName";
  public static final String ALL_GROUPS    = "allGroups";
  public static final String SUBGROUPS     = "subgroups";

  private Set _membersSet;

  protected GroupImpl() {
    _membersSet  = new HashSet();
  }

  public Collection getMembers() {
    return Collections.unmodifiableSet( getMembersSet() );
  }

  public Set getMembersSet() {
    return( _membersSet );
  }

  /**
   * isChildOrSelf
   * @return true if this Group is in parents or a child of a group in parents!
   */
  boolean isChildOrSelf( Collection parents, Collection alreadyChecked ) {
    // The visited set stops revisits, so shared ancestors or an existing loop end the walk instead
    // of recursing forever.
    if( alreadyChecked.contains( this ) ) {
      return false;
    }
    alreadyChecked.add( this );
    if( parents.contains( this ) ) {
      return true;
    }
    // getGroups() holds the groups that contain this one, so the walk moves upward.
    for( Iterator iter = getGroups().iterator(); iter.hasNext(); ) {
      GroupImpl child = ( GroupImpl ) iter.next();
      if( child.isChildOrSelf( parents, alreadyChecked ) ) {
        return true;
      }
    }
    return false;
  }

  /**
   * isParent checks if group is direct or indirect parent
   * @param group
   * @return true if a group in getGroups equals group or is a subgroup of "group"
   */
  boolean isParent( GroupImpl group ) {
    // Each top-level call starts with a fresh visited set; reusing one would skip groups seen by
    // an earlier call.
    return isParent( group, new HashSet() );
  }

  /**
   * isParent checks if group is direct or indirect parent
   * @param group
   * @return true if a group in getGroups equals group or is a subgroup of "group"
   */
  boolean isParent( GroupImpl group, Collection alreadyChecked ) {
    if( alreadyChecked.contains( this ) ) {
      return false;
    }
    alreadyChecked.add( this );
    // True if group directly contains this one; the recursion below extends this to every group
    // further up.
    if( getGroups().contains( group ) ) {
      return true;
    }
    for( Iterator iter = getGroups().iterator(); iter.hasNext(); ) {
      GroupImpl child = ( GroupImpl ) iter.next();
      if( child.isParent( group, alreadyChecked ) ) {
        return true;
      }
    }
    return false;
  }

  /**
   * isChildOrSelf
   * @return true if this Group is in parents or a child of a group in parents!
   */
  boolean isChildOrSelf( Collection parents ) {
    return isChildOrSelf( parents, new HashSet() );
  }

  void setMembersSet( Set members ) {
    _membersSet = members;
  }

  void addMember( EntityImpl member )
                 throws EntityException {
    // Handled separately because isParent looks only at groups above this one, never at this group
    // itself.
    if ( this.equals( member ) ) {
      throw new CircularDependencyException
           ( "can not add group to itself" );
    }
    // Adding an ancestor as a member would close a loop: if A contains B, B.addMember(A) is
    // refused.
    if((( member instanceof GroupImpl ) )
    &&  ( isParent(( GroupImpl )member ) ) ) {
      throw new CircularDependencyException
        ( "circular dependency found" );
    }

    if ( getMembersSet().contains( member ) ) {
      throw new EntityException
        ( "attempt to add entity twice" );
    }

    // All checks run before this, so a rejected add changes neither set; both sides are updated to
    // keep getGroups and getMembers consistent.
    member.getGroupsSet().add( this );
    getMembersSet().add( member );
  }

  /**
   * @throws EntityException if not member
   */
  void removeMember( EntityImpl member )
       throws EntityException {
    // A non-member is an error, not a no-op; removal also updates both sides.
    if ( !getMembersSet().contains( member ) ) {
      throw new EntityException( "not a member" );
    }
    member.getGroupsSet().remove( this );
    getMembersSet().remove( member );
  }

}
