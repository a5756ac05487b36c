/*
 * WebWork action that creates a named ACL. doValidation rejects a null or blank name, doInput only
 * shows the form, and doExecute refuses a name the AclManager already knows before creating the
 * ACL with its description.
 */
package com.cyteto.unitracc.admin.action.acl;

import com.cyteto.infobit.AclManager;
import com.cyteto.unitracc.admin.Messages;
import com.cyteto.unitracc.admin.MessagesTranslator;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.CommandDriven;
import webwork.action.ServletActionContext;

public class CreateAclAction extends AclModificationAction
        implements CommandDriven {
	
	
	
	public CreateAclAction( AclManager aclManager ) {
		super( aclManager );
	}

	
	/**
	 * A "locale" session attribute wins over the request locale; any exception, such as having no
	 * current request, yields the JVM default locale.
	 */
	public Locale getLocale() {
        try {
            // to get current locale
            HttpServletRequest request = ServletActionContext.getRequest();

            if (request.getSession().getAttribute("locale") != null) {
                return (Locale) request.getSession().getAttribute("locale");
            }
            else return request.getLocale();
        } catch (Exception e) {
            return Locale.getDefault();
        }
    }
	
	

	
	
	public void doValidation() {

		// check name:
        if( getName() == null || "".equals( getName().trim() ) ) {
            addError( "name", MessagesTranslator.getString( Messages.REQUIRED ) );
        }

	}
	
	
	
	public String doInput() throws Exception {

		return INPUT;
	}
	
	
	
	public String doExecute() throws Exception {

		if( getAclManager().getAcl( getName() ) != null ) {
			// The name is passed as a format argument so the translated message can embed it; if
			// the bundle has no entry, the bare key is shown.
			addErrorMessage( MessagesTranslator.getString(getLocale(), Messages.ALREADY_TAKEN, new String[]{getName()}) );
			return ERROR;
		} else {
            getAclManager().createAcl( getName(), getDescription() );
            return SUCCESS;
		}
		
		
	}









}
