/*
 * Handles the preview and create commands for a new branchebook, each of which first runs the
 * inherited validation and returns INPUT on any field or action error. Preview then stores the
 * uploads and shows the preview view. Create stores the uploads, builds the branchebook and puts
 * its name into the action context. Permission failures and other exceptions become an error
 * message and the ERROR result.
 */
package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.unitracc.branchebook.beans.BranchebookFactory;
import com.cyteto.unitracc.branchebook.beans.ImageFactory;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * <code>CreateBranchebookAction</code> ...
 * <br />
 *
 */

public class CreateBranchebookAction extends BranchebookAction implements CommandDriven
{

	public CreateBranchebookAction( BranchebookFactory branchebookFactory,
		ImageFactory imageFactory, SessionLifecycle sessionLifecycle,
		FragmentAction fragmentAction )
	{
	super( branchebookFactory, imageFactory, sessionLifecycle, fragmentAction );
	}

	public String doPreview() throws Exception
	{
		if( log.isDebugEnabled() )
		{
			log.debug( "preview the branchbook" );
		}
		//execute internal validation
		doValidation();
		// Both kinds of error are checked, so either one keeps the user on the input form.
		if( getHasErrors() || getHasErrorMessages() )
		{
			return INPUT;
		}
		else
		{
			createUpload();

			return "preview";
		}
	}

	/**
	 * Create the infobit for this branchebook.
	 */
	public String doCreate() throws Exception
	{
		//execute internal validation
		doValidation();
		if( getHasErrors() || getHasErrorMessages() )
		{
			return INPUT;
		}
		else
		{
			try
			{
				createUpload();
				createBranchebook();
			  // The name is put into the context only after upload and creation both succeeded; an
			  // exception above skips it.
			  contextName(getBranchebookName());
				return "success";
			}
			catch ( InfobitSecurityException ex )
			{
				// Permission failures get their own message, and the generic catch below handles
				// everything else.
				addErrorMessage(
					"Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion " );
				log.error( "infobit creation failed", ex );
				return ERROR;
			}
			catch ( Exception ex )
			{
				addErrorMessage("message infobit creation failed" + ex);
				log.error( "infobit creation failed", ex );
				return ERROR;
			}      
		}
	}

}
