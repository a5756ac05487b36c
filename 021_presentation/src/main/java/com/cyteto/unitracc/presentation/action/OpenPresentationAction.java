/*
 * Stores the presentation name from the request in the shared PresentationEditorState, where
 * EditPresentationAction and CreateLearningstepAction read it later. A null name clears the stored
 * one, after which CreateLearningstepAction falls back to its own presentationName parameter.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import webwork.action.ActionSupport;

/**
 * Open learning course.
 */
public class OpenPresentationAction extends ActionSupport {

	private PresentationEditorState _presentationEditorState;
	
	private String _presentationName;
	
	public OpenPresentationAction( 
		PresentationEditorState presentationEditorState ) {

		super();
			
		setPresentationEditorState( presentationEditorState );
	}


	public PresentationEditorState getPresentationEditorState() {
		return _presentationEditorState;
	}

	public String getPresentationName() {
		return _presentationName;
	}

	public void setPresentationEditorState( 
		PresentationEditorState presentationEditorState ) {
		
		_presentationEditorState = presentationEditorState;
	}

	public void setPresentationName( String presentationName ) {
		_presentationName = presentationName;
	}

	public String doExecute() 
		throws Exception {
		
		// The value is stored as given, and the action always returns "success".
		getPresentationEditorState().setPresentationName( getPresentationName() );

		return "success";
	}
	
}
