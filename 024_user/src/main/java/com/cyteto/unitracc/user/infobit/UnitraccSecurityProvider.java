/*
 * Decides permissions for the current identity from group rights, in two forms. ACL checks read an
 * Integer property per ACL on each group and its subgroups, while URI checks read the capability
 * value that links a group to a SecurityNode. Each path resolves the identity to a user, falls
 * back to the nobody_user account, ORs the bits of the user's groups and compares them with the
 * requested flag mask. Results go into the Cache keyed by ACL name, node URI or group plus URI,
 * and getAclBits and both getNodeBits are synchronized on the provider.
 */
package com.cyteto.unitracc.user.infobit;

import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.security.AbstractSecurityProvider;
import com.cyteto.security.Identity;
import com.cyteto.unitracc.unitraccsecurity.SecurityNode;
import com.cyteto.unitracc.unitraccsecurity.SecurityNodeManager;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityStorageException;
import com.cyteto.unitracc.unitraccsecurity.hibernate.CapabilityImpl;
import com.cyteto.unitracc.user.beans.Cache;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.user.EntityException;
import com.cyteto.user.Group;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnitraccSecurityProvider extends AbstractSecurityProvider {
  
  
  public final static String          NOBODY_GROUP = "nobody";
  /**
   * Account whose groups decide permissions when the identity has no user of its own.
   */
  public final static String          NOBODY_USER = "nobody_user";
  public final static Log             _log      = LogFactory.getLog (UnitraccSecurityProvider.class);

  // do we allow everything, if no nodes match a security request
  public final static boolean         DEFAULT_ADMISSION = true;
  
  
  private Identity                    _identity;
  private UserManager                 _userManager;
  private Cache                       _cache;
  private SecurityNodeManager         _securityNodeManager;
    
  public UnitraccSecurityProvider ( Identity ident, UserManager um, SecurityNodeManager securityNodeManager) {
    this (ident, um, new com.cyteto.unitracc.user.beans.Cache (), securityNodeManager);    
  }
  
  public UnitraccSecurityProvider ( Identity ident, UserManager um, com.cyteto.unitracc.user.beans.Cache cache, SecurityNodeManager securityNodeManager) {
    setIdentity (ident);
    setUserManager (um);
    setCache(cache);
    setSecurityNodeManager(securityNodeManager);
  }

  /**
   * Leaves the security node manager null; setSecurityNodeManager must be called before canDo by
   * URI or isDemo, which otherwise end in their exception handlers.
   */
  public UnitraccSecurityProvider ( Identity ident, UserManager um, com.cyteto.unitracc.user.beans.Cache cache) {
    setIdentity (ident);
    setUserManager (um);
    setCache(cache);
  }
  
  public SecurityNodeManager getSecurityNodeManager() {
    return _securityNodeManager;
  }

  public Cache getCache() {
    return _cache;
  }

  public Identity getIdentity() {
    return _identity;
  }

  public UserManager getUserManager() {
    return _userManager;
  }

  public String getName() {
    return getIdentity().getIdentity();
  }

  /**
   * Loads the stored UserProfile into a fresh bean; if no user exists, the result is what an
   * unloaded UserProfile reports, and any exception yields false.
   */
  public boolean isSuperuser() {
    try {
      User user = getUserManager().getUser ( getName() );
      UserProfile profile = new UserProfile();
      if (user != null) {
        getUserManager().loadBean (user, UserProfile.class.getName(), profile);
      }
      return profile.getSuperuser();
    } catch ( Exception e ) {
      _log.warn("isSuperuser: unexpected exception?", e);
      return false;
    }
  }

  public Map getCapabilityMap() {
    return CapabilityImpl.capabilityMap;
  }
  
  /**
   * Returns null, not an error, when the name is missing from the shared static capability map.
   */
  public Integer getCapability (String capabilityName){
    Integer retVal = null;
    if (CapabilityImpl.capabilityMap.containsKey(capabilityName)==true){
      retVal = (Integer) CapabilityImpl.capabilityMap.get (capabilityName);
    }
    return retVal;
  }

  
  /**
   * Starts at true and returns false as soon as a reason appears: no node for the URI, a
   * superuser, or any group lacking bit 32. No groups, no user at all, or an exception keeps true.
   * A node without groups compiles to 95 per group, and bit 32 is clear in 95, so such a node is
   * never demo for a user with groups.
   */
  public boolean isDemo (  String uri ) {
    
    boolean retVal = true;
    try{
      SecurityNode secnode = getSecurityNodeManager().getSecurityNodeByUri(uri); // auslagern
  
      if (secnode==null){
        return false;
      }
      
      User user = getUserManager().getUser ( getName() );
      if (user!=null){
        UserProfile profile = new UserProfile();
        getUserManager().loadBean (user, UserProfile.class.getName(), profile);
        if (profile.getSuperuser()==true){
          return false;
        }
      }else{
        user = getUserManager().getUser ( NOBODY_USER );
      }
      
      if ( user != null ) {        
        // Bits are neither cached nor ORed here; each group is tested on its own, so a single
        // group without bit 32 decides the result.
        for ( Iterator i = user.getGroups().iterator();
              i.hasNext(); ){          
          int bits =compileNodePermission ( secnode, getUserManager
            (), ( Group ) i.next(), new HashSet() );
          
          // demo only if every group of the user has the demo bit (32) set
          if ( ( bits & 32) != 32){
            return false;
          }          
        }        
      }
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return retVal;
  }
  
  public void setSecurityNodeManager(SecurityNodeManager securityNodeManager) {
    _securityNodeManager = securityNodeManager;
  }

  public void setCache(Cache cache) {
    _cache = cache;
  }

  public void setIdentity(Identity identity) {
    _identity = identity;
  }

  public void setUserManager(UserManager userManager) {
    _userManager = userManager;
  }

  public boolean canDo ( Acl acl, int flag ) {
    _log.trace ( "canDo(Acl, int): enter" );
    boolean p;
    try {
      // a superuser may do everything, also on an ACL that no group has rights on yet (as getNodeBits for nodes)
      p = (  ( getAclBits ( acl ) & flag ) == flag ) || isSuperuser();
    } catch ( Exception e ) {
      _log.warn("canDo(Acl, int): unexpected exception?", e);
      p = false;
    }
    _log.trace ( "canDo(Acl, int): exit" );
    return p;
  }
  
  public boolean canDo ( String uri, int flag ) {
    _log.trace ( "canDo(String, int): enter" );
    boolean p;
    try {
      SecurityNode secnode = getSecurityNodeManager().getSecurityNodeByUri(uri); // auslagern
      // A null node or a superuser yields 95, so flag 4 passes (95 & 4 = 4) but flag 32 fails (95
      // & 32 = 0). Any exception, including an unset node manager, returns false.
      p = ((getNodeBits(secnode) & flag) == flag);
    } catch ( Exception e ) {
      _log.error("canDo(String, int): unhandled exception: " + e);
      p = false;
    }
    _log.trace ( "canDo(String, int): exit" );
    return p;
  }
 
  public boolean canDo ( String uri, String groupname, int flag ) {
    _log.trace ( "canDo(String, String, int): enter" );
    boolean p;
    try {
      SecurityNode secnode = getSecurityNodeManager().getSecurityNodeByUri(uri); // auslagern
      // Checks one named group with no superuser check; a null groupname or an unknown group gives
      // 0 and fails any non-zero flag.
      p = (( getNodeBits(secnode, groupname)& flag) == flag);
    } catch ( Exception e ) {
      _log.error("canDo(String, String, int): exception br can't handle",e);
      p = false;
    }
    _log.trace ( "canDo(String, String, int): exit" );
    return p;
  }

  /**
   * Cache entries are keyed by the bare ACL name, not by identity. One tainted set shared across
   * all of the user's groups makes each group in the hierarchy count once. When neither the user
   * nor nobody_user exists, the result is 0 and is not cached, so the lookup repeats on the next
   * call.
   */
  synchronized int getAclBits ( Acl acl ) throws EntityException, com.cyteto.user.SecurityException {
    _log.trace ( "getAclBits: enter" );
    int bits;
    if ( getCache().get ( acl.getName() ) != null ) {
      Integer v = ( Integer ) getCache().get ( acl.getName() );
      bits = v.intValue();
    }
    else {
      bits = 0;
      User user = getUserManager().getUser ( getName() );
      if (user==null) { // nobody_user - hardcoded
        user = getUserManager().getUser( NOBODY_USER );
      }
      if ( user != null ) {
        String aclProperty = Acl.class.getName() + "." + acl.getName();
        HashSet tainted = new HashSet();
        for ( Iterator i = user.getGroups().iterator();
              i.hasNext(); ) {
          bits |=compileAclPermission ( aclProperty, getUserManager
            (), ( Group ) i.next(), tainted );
        }
        getCache().put (acl.getName(), new Integer ( bits ) );
      }
    }
    _log.trace ( "getAclBits: exit" );
    return bits;
  }
  
  /**
   * The null-node and superuser answers come before the cache check, so they are never cached, and
   * a cached value for the URI cannot override superuser status.
   */
  synchronized int getNodeBits ( SecurityNode secnode) throws EntityException, com.cyteto.user.SecurityException, UnitraccSecurityStorageException {
    if (secnode == null){
      return 95; // hack, non-matching positive
    }     
    User user = getUserManager().getUser ( getName() );
      if (user!=null) {
        // superuser check 
        UserProfile profile = new UserProfile();
        getUserManager().loadBean (user, UserProfile.class.getName(), profile);
        if (profile.getSuperuser()==true){
          _log.debug("User is Superuser!!!");
          return 95; // SUPERUSER
        }
      }
      else {   
        // nobody_user - hardcoded
        user = getUserManager().getUser( NOBODY_USER );
      }
    
    // cached permission for this node
    if (getCache().get (secnode.getUri()) != null){
      _log.debug("Permission for node is in cache: " + ((Integer)getCache().get (secnode.getUri())).intValue());
      return ((Integer) getCache().get (secnode.getUri())).intValue(); 
    }    
    
    // ORs each group's bits, so groups giving 1 and 4 cache 5 under the URI; with neither user nor
    // nobody_user, 0 is returned uncached.
    int cumulated = 0;
    if ( user != null ) {
      for ( Iterator j = user.getGroups().iterator();
            j.hasNext(); ){
        int bits = compileNodePermission ( secnode, getUserManager(), ( Group ) j.next(), new HashSet() );
        cumulated |= bits;
      }
      if ( DEFAULT_ADMISSION ){
        getCache().put (secnode.getUri(),new Integer ( cumulated ) );
      }
    }    
    
    return cumulated;
  }
  
  /**
   * Cached under groupname, a dot and the URI. The null groupname test comes before the null-node
   * test, so a null groupname gives 0 even for a null node, and an unknown group gives 0 without
   * caching.
   */
  private synchronized int getNodeBits ( SecurityNode secnode,
                                         String groupname) throws EntityException, com.cyteto.user.SecurityException, UnitraccSecurityStorageException {
    int cumulated = 0;
    if ( groupname==null ){
      return cumulated;
    }    
    if ( secnode == null ){
      return 95; // hack, non-matching positive
    }
    
    String cacheIdentifier = groupname + "." + secnode.getUri();
    if (getCache().get (cacheIdentifier) != null){
      return ((Integer) getCache().get (cacheIdentifier)).intValue();
    }    
    Group group = getUserManager().getGroup (groupname);
    if (group==null){
      return cumulated;
    }
    int bits = compileNodePermission ( secnode, getUserManager(), group, new HashSet() );
    cumulated|=bits;
    getCache().put (cacheIdentifier, new Integer ( cumulated ) );
    return cumulated;
  }

  /**
   * ORs the ACL property over a group and, recursively, all its subgroups, so a group gets the
   * rights of its subgroups. The tainted set stops revisits, which ends cycles and counts a shared
   * subgroup once; a missing or non-Integer property adds nothing. Subgroups are found through the
   * _userManager field rather than the um parameter.
   */
  private int compileAclPermission ( String aclProperty,
                                     UserManager um,
                                     Group group,
                                     Set tainted) throws com.cyteto.user.SecurityException, EntityException {
    _log.trace ( "compileAclPermission: enter" );
    int cumulated = 0;
    if ( tainted.contains ( group ) ){
      _log.trace ( "compileAclPermission: exit" );
      return cumulated;
    }
    tainted.add ( group );
    
    Object o = um.getProperty ( group, aclProperty );
//    	 logical OR all ACL bits at all group levels
    if ( o instanceof Integer ) {
      cumulated |= ( ( Integer ) o ).intValue();
    }
//  	 recurse through the hierarchy
    for ( Iterator i = _userManager.findImmediateSubgroups ( group ).iterator();
          i.hasNext(); ) {
      Group s = ( Group ) i.next();
      int p = compileAclPermission ( aclProperty, um, s, tainted );
      cumulated |= p;
    }
    _log.trace ( "compileAclPermission: exit" );
    return cumulated;
  }

  /**
   * Reads one group's capability for one node with no subgroup recursion: 0 for a null group or a
   * group not linked to the node, 95 whenever the node has no groups at all, and otherwise the
   * Integer capability of the link.
   */
  private int compileNodePermission ( SecurityNode secnode,
                                      UserManager um,
                                      Group group,
                                      Set tainted) throws com.cyteto.user.SecurityException, EntityException, UnitraccSecurityStorageException {
    
    int cumulated = 0;
  	if ( group == null ) {
      return cumulated;
    }
    if ( secnode.getGroups().isEmpty() ){
      return 95; // node without groups: allow everything
    }
    if (getSecurityNodeManager().getGroupByNameNodeId( group.getName(), secnode.getIdAsString() ) == null){
      return cumulated;
    }
    Object o = getSecurityNodeManager().getGroupByNameNodeId( group.getName(), secnode.getIdAsString() ).getCapability().getCapability();
    
    if ( o instanceof Integer ) {
      cumulated |= ( ( Integer ) o ).intValue();
    }
    
    return cumulated;
  }  
}
