/*
 * WebWork action that deletes the ACL named by the name property; an unknown name still returns
 * "success".
 */
package com.cyteto.unitracc.admin.action.acl;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.data.Acl;

import webwork.action.CommandDriven;

public class RemoveAclAction extends AbstractBaseAclAction
        implements CommandDriven {
	
	

	private String _name;
	
	
	private Acl _acl;
	
	
	
	public RemoveAclAction( AclManager aclManager ) {
		super( aclManager );
	}
	
	
	
	
	public Acl getAcl() throws Exception {
		return getAclManager().getAcl( getName() );
	}
	
	
	
	public String getName() {
		return _name;
	}
	
	
	
	public void setAcl( Acl acl ) {
		_acl = acl;
	}
	
	
	
	public void setName( String name ) {
		_name = name;
	}
	
	
	
	
	public String doInput() throws Exception {

		return "input";
	}
	
	
	
	
	public String doExecute() throws Exception {

        try {

            // getAcl queries the AclManager on every call, so the ACL is looked up twice.
            if( getAcl() != null ) {
                getAclManager().removeAcl( getAcl() );
            }

            return "success";
		} catch( Exception e ) {
			// Any failure in lookup or removal is logged and shown to the user with the exception
			// text, and ERROR is returned.
			log.error( "acl removal failed", e );
			addErrorMessage( "acl removal failed " + e );
			return ERROR;
		}
		
	}



	
}
