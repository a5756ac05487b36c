package com.cyteto.unitracc.admin.beans;

import com.cyteto.infobit.data.Acl;
import com.cyteto.user.UserManager;

/**
 * Checks whether a group's ACL property grants permission bits. The property key is
 * Acl.class.getName() + "." followed by the acl name.
 */
public class CheckPermission {

  private UserManager _userManager;

  /**
   * Constructor sets the userManager.
   *
   * @param userManager The UserManager.
   */
  public CheckPermission( UserManager userManager ) {
    setUserManager( userManager );
  }

  /**
   * Returns the UserManager
   *
   * @return Returns the UserManager.
   */
  public UserManager getUserManager() {
    return _userManager;
  }

  /**
   * Sets the userManager.
   *
   * @param userManager The UserManager.
   */

  public void setUserManager( UserManager userManager ) {
    _userManager = userManager;
  }

  /**
   * Checks 'Integer' permissions and return a boolean value.
   *
   * @param acl
   * @param permission
   * @param name
   *
   * @return 'True' if permitted - else it returns 'false'.
   *
   * @throws Exception
   */
  public boolean hasPermission( String acl, int permission, String name )
      throws Exception {

    // debug ===================================================
    System.out.println( "integer permission " + permission );
    System.out.println( "acl permission " + acl );
    System.out.println( "name permission " + name );
    // ==========================================================

    Object value = getUserManager().getProperty( getUserManager().getGroup( name ), Acl.class.getName() + "." + acl );

    // debug ===================================================
    System.out.println( "group " + getUserManager().getGroup( name ) );
    System.out.println( "value permission " + value );
    // ==========================================================

    if ( value != null && value instanceof Integer ) {
      int acls = ( (Integer) value ).intValue();
      // Every bit in permission must be set. For example, acls 6 grants permission 2 but not 3. A
      // permission of 0 is granted whenever the property is an Integer.
      return ( acls & permission ) == permission;
    } else {
      // A missing or non-Integer property denies access.
      return false;
    }

  }

}
