package com.cyteto.unitracc.admin.action.acl;

import com.cyteto.infobit.AclManager;

/**
 * Base of the actions that create or change an ACL: holds the name and the
 * description of the ACL from the request.
 */
public abstract class AclModificationAction extends AbstractBaseAclAction {
	
	

	private String _name;
	
	
	private String _description;
	
	
	
	public AclModificationAction( AclManager aclManager ) {
		super( aclManager );
	}
	
	
	
	public String getName() {
		return _name;
	}
	
	
	
	public String getDescription() {
		return _description;
	}
	
	
	
	public void setName( String name ) {
		_name = name;
	}
	
	
	
	public void setDescription( String description ) {
		_description = description;
	}

}
