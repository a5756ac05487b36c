/*
 * Stores the learning step name from the request in the shared PresentationEditorState, where
 * EditLearningstepAction and CreatePresentationpageAction read it later. A null name clears the
 * stored one, after which CreatePresentationpageAction uses its own request parameter instead.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import webwork.action.ActionSupport;

/**
 * Open learning unit.
 */
public class OpenLearningstepAction extends ActionSupport {

	private PresentationEditorState _presentationEditorState;
	
	private String _learningstepName;
	
	public OpenLearningstepAction( 
		PresentationEditorState presentationEditorState ) {

		super();
			
		setPresentationEditorState( presentationEditorState );
	}


	public PresentationEditorState getPresentationEditorState() {
		return _presentationEditorState;
	}

	public String getLearningstepName() {
		return _learningstepName;
	}

	public void setPresentationEditorState( 
		PresentationEditorState presentationEditorState ) {
		
		_presentationEditorState = presentationEditorState;
	}

	public void setLearningstepName( String learningstepName ) {
		_learningstepName = learningstepName;
	}

	public String doExecute() 
		throws Exception {
		
		// The value is stored as given, and the action always returns "success".
		getPresentationEditorState().setLearningstepName( getLearningstepName() );

		return "success";
	}
	
}
