/*
 * Base for WebWork actions that need an AclManager; the constructor hands the injected manager to
 * the setter, and subclasses reach it through getAclManager.
 */
package com.cyteto.unitracc.admin.action.acl;

import com.cyteto.infobit.AclManager;

import webwork.action.ActionSupport;

public abstract class AbstractBaseAclAction extends ActionSupport {
    
	private AclManager _aclManager;

	
	
	public AbstractBaseAclAction( AclManager aclManager ) {
		setAclManager(aclManager);
	}
	
	
	public AclManager getAclManager() {
		return _aclManager;
	}
	

	public void setAclManager( AclManager aclManager ) {
		_aclManager = aclManager;
	}

}
