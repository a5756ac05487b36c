/*
 * Edits the properties of the presentation named in the shared PresentationEditorState, reusing
 * PresentationAction's bean and its author and title validation. doLoad fills the bean from the
 * presentation infobit and returns "input" to show the form. doSave validates, looks the infobit
 * up by the same state name, and saves the bean into it.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.presentation.beans.PresentationFactory;
import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import webwork.action.CommandDriven;

/**
 * Edit presentation properties.
 */
public class EditPresentationAction extends PresentationAction
    implements CommandDriven {
	
	public EditPresentationAction(
		PresentationFactory presentationFactory,
		PresentationEditorState presentationEditorState ) {
			
		super( presentationFactory, presentationEditorState );
	}

	public String doLoad() 
		throws Exception {

		try {
		
			Infobit presentationInfobit = 
				getPresentationFactory().getInfobitManager().getInfobit( 
				getPresentationEditorState().getPresentationName() );
		
			// Replaces the inherited empty Presentation with the loaded one, so the form shows
			// stored values.
			setPresentation( 
				getPresentationFactory().load( presentationInfobit ) );
		}
		catch ( Exception ex ) {
			
			addErrorMessage( 
				"infobit loading failed: " + ex.getMessage() );
			System.err.println( "got exception" + ex );
			ex.printStackTrace( System.err );
			return "error";
		}
	
		return "input";
	}
	
	public String doSave () 
		throws Exception {
		
		getPresentationFactory().getInfobitManager();
			
		doValidation();

		// Looked up before the error check and outside the try, so a lookup failure propagates
		// instead of returning "error".
		Infobit ibit =
			getPresentationFactory().getInfobitManager().getInfobit( 
			getPresentationEditorState().getPresentationName() );
		
		if ( !getHasErrors() && !getHasErrorMessages() ) {
			
			try {

				getPresentationFactory().save( 
					getPresentation(), ibit );
			
			}
			catch ( Exception ex ) {
				
				addErrorMessage( 
					"infobit change failed" + ex );
				log.error( "infobit change failed", ex );

				return "error";
			}
			
			return "success";
		}
		else {
			return "input";
		}
	}
	
}
