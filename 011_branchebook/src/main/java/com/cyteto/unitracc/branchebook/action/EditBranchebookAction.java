/*
 * Loads an existing branchebook for editing and saves changes to it. doLoad looks up the infobit
 * by the branchebook name, loads the bean through the factory and copies the content's keywords
 * into the category array. It also serves as the fallback when edit validation fails, so the form
 * is filled again. doEdit, doSpecificationsText and doReferencesText each save and then stop and
 * restart the provider, turning security exceptions and other failures into an error message and
 * the ERROR result.
 */
package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.branchebook.beans.Branchebook;
import com.cyteto.unitracc.branchebook.beans.BranchebookFactory;
import com.cyteto.unitracc.branchebook.beans.ImageFactory;

import java.util.Iterator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * <code>EditBranchebookAction</code> ...
 * <br />
 *
 */

public class EditBranchebookAction extends BranchebookAction implements CommandDriven
{

	/**
	 * Free texts posted by the form; doSpecificationsText and doReferencesText write them into a
	 * freshly loaded branchebook.
	 */
	private String _specificationsText;
	private String _referencesText;

	public EditBranchebookAction( BranchebookFactory branchebookFactory,
		ImageFactory imageFactory, SessionLifecycle sessionLifecycle,
		FragmentAction fragmentAction )
	{
		super( branchebookFactory, imageFactory, sessionLifecycle, fragmentAction );
	}

	public String getSpecificationsText()
	{
		return _specificationsText;
	}

	public String getReferencesText()
	{
		return _referencesText;
	}

	public void setSpecificationsText( String specificationsText )
	{
		_specificationsText = specificationsText;
	}

	public void setReferencesText( String referencesText )
	{
		_referencesText = referencesText;
	}

	public String doLoad() throws Exception
	{
		try
		{
			//get Infobit from infobitmanager
			InfobitManager infobitManager = getBranchebookFactory().
				getInfobitManager();

			// The branchebook name selects the infobit; any exception from the lookup or the load
			// lands in the catch and yields ERROR.
			Infobit brancheIbit = infobitManager.getInfobit(
				getBranchebookName() );
			//load branchebook by means of branchebookfactory
			setBranchebook( getBranchebookFactory().load( brancheIbit ) );
			//set the branchebook infobit
			setBranchebookInfobit( brancheIbit );
			//set categories of infobit

			Script script = ( Script )( getBranchebookInfobit().getActualVersion().
				getContent() );
			// The actual version's content is cast to Script and Keyworded, so content of another
			// type throws and is caught below. The array is sized from the keyword collection and
			// filled in iterator order, e.g. keywords a and b give category [a, b].
			String[] category = new String[ ( ( Keyworded )script ).getKeywords().
				size() ];
			int i = 0;
			for( Iterator iter = ( ( Keyworded )script ).getKeywords().iterator(); iter.hasNext();)
			{
				category[ i++ ] = ( String )iter.next();
			}
			setCategory( category );
			// A successful load returns INPUT so the edit form is shown with the loaded values.
			return INPUT;
		}
		catch( Exception ex )
		{
			addErrorMessage(
				"infobit loading failed: " + ex.getMessage() );
			log.error( "infobit loading failed", ex );
			return ERROR;
		}
	}

	public String doPreview() throws Exception
	{
		
		doEditValidation();
		if( getHasErrors() || getHasErrorMessages() )
		{
			// On validation errors the branchebook is reloaded so the form shows the stored data
			// again next to the errors; the result is whatever doLoad returns, INPUT or ERROR.
			return doLoad();
		}
		else
		{

			if( log.isDebugEnabled() )
			{
				log.debug( "preview the branchbook" );
			}
			if( getHasErrors() || getHasErrorMessages() )
			{
    		return "failure";
			}
			else
			{
				return "preview";
			}
		}
		
	}

	/**
	 * Edit the infobit for this branchebook.
	 */
	public String doEdit() throws Exception
	{
		
		doEditValidation();
		if( getHasErrors() || getHasErrorMessages() )
		{
			return doLoad();
		}
		else
		{
			try
			{

				editUpload();
				editBranchebook();
				// The provider restart runs only after both upload and branchebook edit succeeded,
				// because an exception jumps to the catch first.
				getProvider().stop();
				getProvider().start(); 
				return "success";
			}
			catch ( InfobitSecurityException ex )
			{
				addErrorMessage(
					"Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion " );
				log.error( "infobit creation failed", ex );
				return ERROR;
			}
			catch ( Exception ex )
			{
				addErrorMessage("infobit change failed" + ex);
				log.error( "infobit change failed", ex );
				return ERROR;
			}      
		}
	}

	public String doSpecificationsText() throws Exception
	{
		try
		{
			//get Infobit from infobitmanager
			InfobitManager infobitManager = getBranchebookFactory().
				getInfobitManager();

			Infobit brancheIbit = infobitManager.getInfobit(
				getBranchebookName() );
			//load branchebook by means of branchebookfactory
			Branchebook branchebook = getBranchebookFactory().load( brancheIbit );

			branchebook.setSpecificationsText( getSpecificationsText() );
			// Only the specifications text is replaced; every other field keeps the value just
			// loaded before the branchebook is stored with saveAsLastUser.
			getBranchebookFactory().saveAsLastUser( branchebook, brancheIbit );
			//stop and start active provider
			getProvider().stop();
			getProvider().start(); 
			return "success";
		}
		catch ( InfobitSecurityException ex )
		{
			addErrorMessage(
				"Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion " );
			log.error( "infobit creation failed", ex );
			return ERROR;
		}
		catch ( Exception ex )
		{
			addErrorMessage("infobit change failed" + ex);
			log.error( "infobit change failed", ex );
			return ERROR;
		}      
	}

	public String doReferencesText() throws Exception
	{
		try
		{
			//get Infobit from infobitmanager
			InfobitManager infobitManager = getBranchebookFactory().
				getInfobitManager();

			Infobit brancheIbit = infobitManager.getInfobit(
				getBranchebookName() );
			//load branchebook by means of branchebookfactory
			Branchebook branchebook = getBranchebookFactory().load( brancheIbit );

			// Same flow as doSpecificationsText, replacing only the references text.
			branchebook.setReferencesText( getReferencesText() );
			getBranchebookFactory().saveAsLastUser( branchebook, brancheIbit );
			//stop and start active provider
			getProvider().stop();
			getProvider().start(); 
			return "success";
		}
		catch ( InfobitSecurityException ex )
		{
			addErrorMessage(
				"Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion " );
			log.error( "infobit creation failed", ex );
			return ERROR;
		}
		catch ( Exception ex )
		{
			addErrorMessage("infobit change failed" + ex);
			log.error( "infobit change failed", ex );
			return ERROR;
		}      
	}

}
