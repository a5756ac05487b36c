package com.cyteto.unitracc.admin.action.acl;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.data.Acl;

import webwork.action.CommandDriven;

public class UpdateAclAction extends AclModificationAction 
        implements CommandDriven {
	
	

	public UpdateAclAction( AclManager aclManager ) {
		super( aclManager );
	}

	

	public String doSave() throws Exception {

		// get modified acl:
		Acl acl = getAclManager().getAcl( getName() );
		
		if( acl == null ) {
			// acl does not exist
			addErrorMessage( "ACL " + getName() + " not found" );
			return "error";
		}

		// store changes in modified acl:
		getAclManager().setDescription( acl, getDescription() );
	
		return "success";
	}

	
	

	public String doLoad() throws Exception {

		// get acl to edit:
		Acl acl = getAclManager().getAcl( getName() );
		
		if( acl == null ) {
			// acl does not exist
			addErrorMessage( "ACL " + getName() + " not found" );
			return "error";
		}
		
		// copy acl attributes to screen:
		setDescription( acl.getDescription() );

		return "input";
	}

}
