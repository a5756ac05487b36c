/*
 * Adds a new learning step to a presentation. It first checks that a title was entered, then finds
 * the presentation infobit and points the injected FragmentAction at that presentation's
 * learning-steps sequence and position. The FragmentAction creates and inserts a new step infobit,
 * and a Learningstep carrying the given title is then written into it. The presentation name comes
 * from the shared PresentationEditorState when it holds one, otherwise from this action's own
 * parameter. doCreate returns "input" on validation errors, "error" when the creation fails, and
 * "success" otherwise.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.presentation.beans.Learningstep;
import com.cyteto.unitracc.presentation.beans.LearningstepFactory;
import com.cyteto.unitracc.presentation.beans.Presentation;
import com.cyteto.unitracc.presentation.beans.PresentationFactory;
import com.cyteto.unitracc.presentation.util.MessageTranslator;
import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * Creates a learning step.
 */
public class CreateLearningstepAction extends ActionSupport
    implements CommandDriven {

    /**
     * Compared against the trimmed title, so a title made only of whitespace counts as missing.
     */
    public static final String EMPTY = "";

	/**
	 * Editor state shared with other actions; when its presentation name is not null, it wins over
	 * _presentationName.
	 */
	private PresentationEditorState _presentationEditorState;
	
	private LearningstepFactory _learningstepFactory;
	
	private PresentationFactory _presentationFactory;
	
	private String _title;
	
	/**
	 * Helper that does the sequence work; doCreate sets its sequence and position before asking it
	 * to create the step, and reads back its fragment name afterwards.
	 */
	private FragmentAction _fragmentAction;
	
	/**
	 * Handed unchanged to the fragment action as the insert position.
	 */
	private int _position;
	
	private String _presentationName;
	
	public CreateLearningstepAction(
                 LearningstepFactory learningstepFactory,
                 PresentationFactory presentationFactory,
                 FragmentAction fragmentAction,
			 	 PresentationEditorState presentationEditorState ) {
		
        setLearningstepFactory( learningstepFactory );
        setPresentationFactory( presentationFactory );
		setFragmentAction( fragmentAction );
		setPresentationEditorState( presentationEditorState );
	}

	public PresentationEditorState getPresentationEditorState() {
		return _presentationEditorState;
	}

	public LearningstepFactory getLearningstepFactory() {
		return _learningstepFactory;
	}

    public PresentationFactory getPresentationFactory() {
        return _presentationFactory;
    }

	public int getPosition() {
		return _position;
	}

	public String getPresentationName() {
		return _presentationName;
	}

	public FragmentAction getFragmentAction() {
		return _fragmentAction;
	}

	public String getTitle() {
		return _title;
	}
		
	public void setPresentationName( String presentationName ) {
		_presentationName = presentationName;
	}

	public void setPresentationEditorState( 
		PresentationEditorState presentationEditorState ) {
		
		_presentationEditorState = presentationEditorState;
	}

	public void setLearningstepFactory( 
		LearningstepFactory learningstepFactory ) {
		
		_learningstepFactory = learningstepFactory;
	}

    public void setPresentationFactory( 
        PresentationFactory presentationFactory ) {
        
        _presentationFactory = presentationFactory;
    }

	public void setPosition( int position ) {
		_position = position;
	}

	public void setFragmentAction( FragmentAction fragmentAction ) {
		_fragmentAction = fragmentAction;
	}

	public void setTitle( String title ) {
		_title = title;
	}
		
	public void doValidation() {
		
		// A title that is null or only whitespace fails: "  " trims to "" and records a "title"
		// field error, while " Intro " passes.
		if ( getTitle() == null || EMPTY.equals( getTitle().trim() ) ) {
			addError( "title", MessageTranslator.getString( "required" ) );
		}
	}

	public String doCreate() 
		throws Exception {
		
		InfobitManager manager = getLearningstepFactory().getInfobitManager();
			
		doValidation();
		if ( !getHasErrors() && !getHasErrorMessages()) {

			try {

                String name = null;
                // The editor-state name comes first: if an earlier action stored a presentation
                // name there, the request's presentationName parameter is ignored.
                if ( getPresentationEditorState().getPresentationName()!=null ) {
                    
                    name = getPresentationEditorState().getPresentationName();
                }
                else {
                    
                    name = getPresentationName();
                }
                
                Infobit pIbit = 					
                    manager.getInfobit( name );
                
                Presentation p = getPresentationFactory().load( pIbit );
                
				// The new step goes into the sequence named by the presentation's learning-steps
				// infobit, so the fragment action must be configured before createLearningstep
				// runs.
				getFragmentAction().setSequence( 
                    p.getLearningStepsInfobit().getName() );
			
				getFragmentAction().setPosition( getPosition() );
				
				getFragmentAction().createLearningstep();

				// After creation, the fragment action's fragment holds the name of the newly
				// created step infobit, which is looked up here.
				Infobit learningstepIbit = 
					manager.getInfobit( getFragmentAction().getFragment() );

				Learningstep step = 
					new Learningstep();
				
				// A blank Learningstep is written first, so the following load reads back whatever
				// the factory stored for this infobit.
				getLearningstepFactory().save( step, learningstepIbit );

				getLearningstepFactory().load( step, learningstepIbit );
				
				// The title is set after load so the loaded values cannot replace it; the second
				// save then stores it.
				step.setTitle( getTitle() );
				
				getLearningstepFactory().save( step, learningstepIbit );
			}
			catch ( InfobitSecurityException ex ) {
				
				// A permission failure gets a German user message saying the user lacks the rights
				// for this action and is logged with its stack trace; this catch must stay ahead
				// of the general Exception catch.
				addErrorMessage( 
					"Sie haben keine Rechte zum Ausführen dieser "+
					"Aktion " );
				
				log.error( "infobit creation failed", ex );
				
				return "error";
			}
			catch ( Exception ex ) {
				
				// Any other failure is reported with the exception text appended and is not
				// logged.
				addErrorMessage( 
					"learning unit creation failed" + ex );

				return "error";
			}
			
			return "success";
		}
		else {
			return "input";
		}
	}
		

}
