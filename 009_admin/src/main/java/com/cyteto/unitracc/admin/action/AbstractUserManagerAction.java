/*
 * Base for WebWork actions that need a UserManager; the constructor routes the injected manager
 * through the setter, and subclasses read it through getUserManager.
 */
package com.cyteto.unitracc.admin.action;

import com.cyteto.user.UserManager;

import webwork.action.ActionSupport;

public abstract class AbstractUserManagerAction extends ActionSupport {
    
	private UserManager _userManager;

	
	
	
	public AbstractUserManagerAction( UserManager userManager ) {
		setUserManager(userManager);
	}
	
	
	
	public UserManager getUserManager() {
		return _userManager;
	}
	

	public void setUserManager( UserManager userManager ) {
		_userManager = userManager;
	}

}
