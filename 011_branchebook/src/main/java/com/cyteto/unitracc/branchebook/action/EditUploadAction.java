/*
 * Edits one specification or reference fragment of a branchebook from a form that posts title,
 * description, fragment name and an optional file. Both commands validate the upload, title and
 * description, return INPUT on errors, then load the fragment, handle the uploads and load it
 * again. When a new file was posted, a new version carrying the branchebook's current author is
 * created, filled with the binary and made actual, and the fragment is stored with save. Otherwise
 * only title and description change and saveAsLastUser is used; finally the provider is stopped
 * and restarted.
 */
package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.branchebook.Message;
import com.cyteto.unitracc.branchebook.MessageTranslator;
import com.cyteto.unitracc.branchebook.beans.Branchebook;
import com.cyteto.unitracc.branchebook.beans.BranchebookFactory;
import com.cyteto.unitracc.branchebook.beans.ImageFactory;
import com.cyteto.unitracc.branchebook.beans.Reference;
import com.cyteto.unitracc.branchebook.beans.ReferenceFactory;
import com.cyteto.unitracc.branchebook.beans.Specification;
import com.cyteto.unitracc.branchebook.beans.SpecificationFactory;

import java.util.Collections;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * <code>EditUploadAction</code> ...
 * <br />
 *
 */

public class EditUploadAction extends EditBranchebookAction implements CommandDriven
{
	public final static String EMPTY = "";
	/**
	 * Description limit in characters after trimming, e.g. 1501 non-blank characters fail with
	 * TOO_LONG while exactly 1500 pass.
	 */
	public final static int MAX_TEXT = 1500;
	/**
	 * _fragmentName names the fragment infobit to edit; the spec title and description fields also
	 * carry the reference's texts.
	 */
	private SpecificationFactory _specificationFactory;
	private String _specTitle;
	private String _specDescription;
	private ReferenceFactory _referenceFactory;
	private String _fragmentName;

	public EditUploadAction( BranchebookFactory branchebookFactory,
		ImageFactory imageFactory, SessionLifecycle sessionLifecycle,
		FragmentAction fragmentAction,
		SpecificationFactory specificationFactory, ReferenceFactory referenceFactory )
	{
		super( branchebookFactory, imageFactory, sessionLifecycle, fragmentAction );
		setSpecificationFactory( specificationFactory );
		setReferenceFactory( referenceFactory );
	}
	public String getFragmentName()
	{
		return _fragmentName;
	}

	public SpecificationFactory getSpecificationFactory()
	{
		return _specificationFactory;
	}

	public String getSpecTitle()
	{
		return _specTitle;
	}

	public String getSpecDescription()
	{
		return _specDescription;
	}

	public ReferenceFactory getReferenceFactory()
	{
		return _referenceFactory;
	}

	public void setFragmentName( String fragmentName )
	{
		_fragmentName = fragmentName;
	}

	public void setSpecificationFactory( SpecificationFactory specificationFactory )
	{
		_specificationFactory = specificationFactory;
	}

	public void setSpecTitle( String specTitle )
	{
		_specTitle = specTitle;
	}

	public void setSpecDescription( String specDescription )
	{
		_specDescription = specDescription;
	}

	public void setReferenceFactory( ReferenceFactory referenceFactory )
	{
		_referenceFactory = referenceFactory;
	}

	/**
	 * Adds field errors instead of returning a result, so callers must check getHasErrors
	 * afterwards. A null or whitespace-only title or description counts as missing, and the length
	 * check runs only when a description is present.
	 */
	public void doValidationSpec()
	{
		//validate the title
		if( getSpecTitle() == null       // text is undefined
			|| EMPTY.equals( getSpecTitle().trim() ) ) // or has no content
		{
			addError( "title", MessageTranslator.getString(
				Message.REQUIRED ));
		}
		if( getSpecDescription() == null       // text is undefined
			|| EMPTY.equals( getSpecDescription().trim() ) ) // or has no content
		{
			addError( "description", MessageTranslator.getString(
				Message.REQUIRED ));
		}
		else if( getSpecDescription().trim().length() > MAX_TEXT )
		{
			// The limit is passed as the message argument so the bundle text can show it.
			addError( "description", MessageTranslator.getString(
				Message.TOO_LONG, new Object[] { new Integer( MAX_TEXT ) } ) );
		}
		System.err.println("getErrors text " + getErrors() );

	}

	/**
	 * Edit the specification fragment of the branchebook.
	 */
	public String doEditSpec() throws Exception
	{
		InfobitManager  infobitManager = getBranchebookFactory().getInfobitManager();

		// Errors from validateUpload and doValidationSpec accumulate and are checked together
		// below.
		validateUpload();
		doValidationSpec();
		//execute internal validation
		if( getHasErrors() || getHasErrorMessages() )
		{
			return INPUT;
		}
		else
		{
			try
			{
				Infobit brancheIbit = infobitManager.getInfobit(
					getBranchebookName() );
				// The branchebook's current author is kept and used as author of any new document
				// version.
				String oldAuthor = brancheIbit.getActualVersion().getAuthor();
				//load branchebook by means of branchebookfactory
				Branchebook branchebook = getBranchebookFactory().load( brancheIbit );

				Infobit specIbit = infobitManager.getInfobit( getFragmentName() );
				Specification specification = getSpecificationFactory().load( specIbit );
				handleUploads();
				getSpecificationFactory().load( specification, specIbit );
				// A posted document replaces the file: a new version is created on the
				// specification's document infobit, the binary is attached with the content type
				// of the document field and empty sets and maps, and that version becomes actual.
				if( getDocument() != null )
				{
					Version documentVersion  = infobitManager.createVersion(
						specification.getDocument(), "", oldAuthor );
					infobitManager.createBinary( documentVersion, getDocument(),
						getContentType( "document" ), Collections.EMPTY_SET,
						Collections.EMPTY_MAP );
					infobitManager.setActualVersion( specification.getDocument(),
						documentVersion );
					specification.setTitle( getSpecTitle() );
					specification.setDescription( getSpecDescription() );
					getSpecificationFactory().save( specification, specIbit );
				}
				else
				{
					specification.setTitle( getSpecTitle() );
					specification.setDescription( getSpecDescription() );
					getSpecificationFactory().saveAsLastUser( specification, specIbit );
				}
				// The branchebook is saved again after the fragment, using saveAsLastUser.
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
				addErrorMessage("infobit creation failed" + ex);
				return ERROR;
			}      
		}
	}

	/**
	 * Edit the reference fragment of the branchebook.
	 */
	public String doEditRef() throws Exception
	{
		InfobitManager  infobitManager = getBranchebookFactory().getInfobitManager();

		validateUpload();
		// Reference edits reuse the specification validation, because both forms post their title
		// and description through the same fields.
		doValidationSpec();
		//execute internal validation
		if( getHasErrors() || getHasErrorMessages() )
		{
			return INPUT;
		}
		else
		{
			try
			{
				Infobit brancheIbit = infobitManager.getInfobit(
					getBranchebookName() );
				String oldAuthor = brancheIbit.getActualVersion().getAuthor();

				Infobit ibit = infobitManager.getInfobit( getFragmentName() );
				Reference reference = getReferenceFactory().load( ibit );
				handleUploads();
				getReferenceFactory().load( reference, ibit );
				// A posted icon replaces the reference image the same way a document replaces the
				// specification file, using the iconReference field's content type.
				if( getIconReference() != null )
				{
					Version iconReferenceVersion  = infobitManager.createVersion(
						reference.getImage(), "", oldAuthor );
					infobitManager.createBinary( iconReferenceVersion, getIconReference(),
						getContentType( "iconReference" ), Collections.EMPTY_SET,
						Collections.EMPTY_MAP );
					infobitManager.setActualVersion( reference.getImage(),
						iconReferenceVersion );
					reference.setTitle( getSpecTitle() );
					reference.setDescription( getSpecDescription() );
					getReferenceFactory().save( reference, ibit );
				}
				else
				{
					reference.setTitle( getSpecTitle() );
					reference.setDescription( getSpecDescription() );
					// Unlike doEditSpec, the branchebook itself is neither loaded nor saved here;
					// only the reference infobit changes before the provider restart.
					getReferenceFactory().saveAsLastUser( reference, ibit );
				}				//stop and start active provider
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
				addErrorMessage("infobit creation failed" + ex);
				return ERROR;
			}      
		}
	}

}
