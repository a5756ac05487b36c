/*
 * Adds or replaces pages in a learning step. Both doCreate and doEdit resolve and load the
 * learning step infobit, then point the injected FragmentAction at the step's presentation-pages
 * sequence and position. They hand it each content name, save the step, and copy a selected
 * presentation name into the shared editor state. They differ only in the FragmentAction call,
 * createPresentationPage versus editPresentationPage. The learning step name in
 * PresentationEditorState takes precedence over the request's learningstepName, and content comes
 * from the contents array when it has entries, else from the single content value.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.presentation.beans.Learningstep;
import com.cyteto.unitracc.presentation.beans.LearningstepFactory;
import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * Creates a presentation's page.
 */
public class CreatePresentationpageAction extends ActionSupport
    implements CommandDriven {

    public static final String EMPTY = "";

	private PresentationEditorState _presentationEditorState;
	
	private LearningstepFactory _learningstepFactory;
	
	/**
	 * Single content name, used only when _contents is null or empty.
	 */
	private String _content;

    /**
     * Content names, one page call per entry, in array order.
     */
    private String[] _contents;
	
	private FragmentAction _fragmentAction;
	
	/**
	 * Insert position given to the fragment action once, before any page is added.
	 */
	private int _position;
	
	private String _learningstepName;
    
    /**
     * When not null, copied into the editor state after the step is saved; null leaves the editor
     * state's current selection unchanged.
     */
    private String _selectedPresentationName;
	
	public CreatePresentationpageAction(
                 LearningstepFactory learningstepFactory,
                 FragmentAction fragmentAction,
			 	 PresentationEditorState presentationEditorState ) {
		
        setLearningstepFactory( learningstepFactory );
		setFragmentAction( fragmentAction );
		setPresentationEditorState( presentationEditorState );
	}

	public PresentationEditorState getPresentationEditorState() {
		return _presentationEditorState;
	}

	public LearningstepFactory getLearningstepFactory() {
		return _learningstepFactory;
	}

	public int getPosition() {
		return _position;
	}

	public String getLearningstepName() {
		return _learningstepName;
	}

    public String getSelectedPresentationName() {
        return _selectedPresentationName;
    }
    
	public FragmentAction getFragmentAction() {
		return _fragmentAction;
	}

	public String getContent() {
		return _content;
	}

	public String[] getContents() {
		return _contents;
	}
    
    public void setContents( String[] contents ) {
        _contents = contents;
    }
		
	public void setLearningstepName( String learningstepName ) {
		_learningstepName = learningstepName;
	}

	public void setPresentationEditorState( 
		PresentationEditorState presentationEditorState ) {
		
		_presentationEditorState = presentationEditorState;
	}

	public void setLearningstepFactory( 
		LearningstepFactory learningstepFactory ) {
		
		_learningstepFactory = learningstepFactory;
	}

	public void setPosition( int position ) {
		_position = position;
	}

	public void setFragmentAction( FragmentAction fragmentAction ) {
		_fragmentAction = fragmentAction;
	}

	public void setContent( String content ) {
		_content = content;
	}

    public void setSelectedPresentationName( String selectedPresentationName ) {
        _selectedPresentationName = selectedPresentationName;
    }
		
	public String doCreate() 
		throws Exception {
		
		InfobitManager manager = getLearningstepFactory().getInfobitManager();
			
		// No doValidation is declared in this class, so the inherited one runs; any field error or
		// error message present at this point sends the user back with "input".
		doValidation();
		if ( !getHasErrors() && !getHasErrorMessages()) {

			try {

                String name = null;
                // A learning step name stored earlier in the editor state wins over the request
                // parameter.
                if ( getPresentationEditorState().getLearningstepName()!=null ) {
                    
                    name = getPresentationEditorState().getLearningstepName();
                }
                else {
                    
                    name = getLearningstepName();
                }
                
				Infobit stepIbit = 
					manager.getInfobit( name );
                
				Learningstep step = 
                    getLearningstepFactory().load( stepIbit );
				
				// Pages go into the sequence named by the step's presentation-pages infobit.
				getFragmentAction().setSequence( 
                    step.getPresentationPagesInfobit().getName() );
			
				getFragmentAction().setPosition( getPosition() );
				
                // Example: contents {"a", "b"} calls createPresentationPage twice, for "a" then
                // "b", with the one position set above; an empty array falls through to the single
                // content value.
                if ( getContents()!=null && getContents().length>0 ) {
                    int cLength = getContents().length;
                    for( int i = 0; i < cLength; i++ ) {
                        getFragmentAction().createPresentationPage( 
                            getContents()[i] );
                    }
                }
                else {
                    getFragmentAction().createPresentationPage( getContent() );
                }
                
				// The loaded step is written back to its infobit only after every page call has
				// run.
				getLearningstepFactory().save( step, stepIbit );
                
                
                if ( getSelectedPresentationName()!=null ) {
                    getPresentationEditorState().setSelectedPresentationName( 
                        getSelectedPresentationName() );
                }
			}
			catch ( InfobitSecurityException ex ) {
				
				// Permission errors get the same German no-rights message and logging as in
				// CreateLearningstepAction.
				addErrorMessage( 
					"Sie haben keine Rechte zum Ausführen dieser "+
					"Aktion " );
				
				log.error( "infobit creation failed", ex );
				
				return "error";
			}
			catch ( Exception ex ) {
				
				// Other failures return "error" with the exception text in the message.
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
    
    /**
     * Mirrors doCreate step for step, but routes each content name through editPresentationPage.
     * That call first unlinks the fragment action's current fragment and then adds the given one
     * at the set position.
     */
    public String doEdit() 
        throws Exception {
        
        InfobitManager manager = getLearningstepFactory().getInfobitManager();
            
        doValidation();
        if ( !getHasErrors() && !getHasErrorMessages()) {

            try {

                String name = null;
                if ( getPresentationEditorState().getLearningstepName()!=null ) {
                    
                    name = getPresentationEditorState().getLearningstepName();
                }
                else {
                    
                    name = getLearningstepName();
                }
                
				Infobit stepIbit = 
					manager.getInfobit( name );
                
				Learningstep step = 
                    getLearningstepFactory().load( stepIbit );
				
				getFragmentAction().setSequence( 
                    step.getPresentationPagesInfobit().getName() );
			
				getFragmentAction().setPosition( getPosition() );
				
                // Uses the same choice between the contents array and the single content value as
                // doCreate; with several entries, each one is an unlink-and-add against the
                // fragment action's current fragment.
                if ( getContents()!=null && getContents().length>0 ) {
                    int cLength = getContents().length;
                    for( int i = 0; i < cLength; i++ ) {
                        getFragmentAction().editPresentationPage( 
                            getContents()[i] );
                    }
                }
                else {
                    getFragmentAction().editPresentationPage( getContent() );
                }
                
				getLearningstepFactory().save( step, stepIbit );
                
                
                // Only a non-null selection overwrites the editor state.
                if ( getSelectedPresentationName()!=null ) {
                    getPresentationEditorState().setSelectedPresentationName( 
                        getSelectedPresentationName() );
                }
			}
			catch ( InfobitSecurityException ex ) {
				
				addErrorMessage( 
					"Sie haben keine Rechte zum Ausführen dieser "+
					"Aktion " );
				
				log.error( "infobit creation failed", ex );
				
				return "error";
			}
			catch ( Exception ex ) {
				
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
