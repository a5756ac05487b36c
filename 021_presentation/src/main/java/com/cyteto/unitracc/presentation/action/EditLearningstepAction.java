/*
 * Loads and saves the title of the learning step named in the shared PresentationEditorState.
 * doLoad reads the step from its infobit into the bound Learningstep and returns "input" so the
 * form can show it. doSave validates that bean, looks the infobit up again by the same state name,
 * and writes the bean back. Both need an earlier action, such as OpenLearningstepAction, to have
 * put the name into the editor state.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.presentation.beans.Learningstep;
import com.cyteto.unitracc.presentation.beans.LearningstepFactory;
import com.cyteto.unitracc.presentation.util.MessageTranslator;
import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * Edit a learning step.
 */
public class EditLearningstepAction extends ActionSupport
    implements CommandDriven {
	
	/**
	 * Starts as an empty bean so request parameters have a target even when doLoad has not run;
	 * doLoad replaces it.
	 */
	private Learningstep _learningstep = new Learningstep();
	
	private LearningstepFactory _learningstepFactory;
	
	private PresentationEditorState _presentationEditorState;
	
	public EditLearningstepAction(
		LearningstepFactory learningstepFactory,
		PresentationEditorState presentationEditorState ) {
			
		super();

		setPresentationEditorState( presentationEditorState );
		setLearningstepFactory( learningstepFactory );
	}

	public static final String EMPTY = "";

	public Learningstep getLearningstep() {
		return _learningstep;
	}

	public LearningstepFactory getLearningstepFactory() {
		return _learningstepFactory;
	}
	
	public PresentationEditorState getPresentationEditorState() {
		return _presentationEditorState;
	}

	public void setLearningstep( Learningstep learningstep ) {
		_learningstep = learningstep;
	}

	public void setPresentationEditorState( 
		PresentationEditorState presentationEditorState ) {
		
		_presentationEditorState = presentationEditorState;
	}

	public void setLearningstepFactory( 
		LearningstepFactory learningstepFactory ) {
		_learningstepFactory = learningstepFactory;
	}

	public String doLoad() 
		throws Exception {

		try {
		
			// The name comes only from the editor state; there is no request-parameter fallback
			// here.
			Infobit learningstepInfobit = 
				getLearningstepFactory().getInfobitManager().getInfobit( 
				getPresentationEditorState().getLearningstepName() );
		
			setLearningstep( 
				getLearningstepFactory().load( learningstepInfobit ) );
		}
		catch ( Exception ex ) {
			
			// Load failures are shown to the user with the exception message and printed to
			// standard error with the stack trace.
			addErrorMessage( 
				"infobit loading failed: " + ex.getMessage() );
			System.err.println( "got exception" + ex );
			ex.printStackTrace( System.err );
			return "error";
		}
	
		// Success returns "input" rather than "success" so the edit form is displayed with the
		// loaded values.
		return "input";
	}
	
	public void doValidation() {
		
		// Uses the same rule as creation: a null or whitespace-only title records a "title" error.
		if ( _learningstep.getTitle() == null || 
			EMPTY.equals( _learningstep.getTitle().trim() ) ) {
			
			addError( "title", MessageTranslator.getString( "required" ) );
		}
		
	}
	
	public String doSave () 
		throws Exception {
		
		getLearningstepFactory().getInfobitManager();
			
		doValidation();

		// The lookup runs before the error check and outside the try, so a failing lookup
		// propagates out of doSave instead of returning "error".
		Infobit ibit =
			getLearningstepFactory().getInfobitManager().getInfobit( 
			getPresentationEditorState().getLearningstepName() );
		
		if ( !getHasErrors() && !getHasErrorMessages() ) {
			
			try {

				getLearningstepFactory().save( 
					getLearningstep(), ibit );
			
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
