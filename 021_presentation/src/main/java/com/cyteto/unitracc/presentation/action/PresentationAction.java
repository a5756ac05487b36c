/*
 * Holds the Presentation bean, factory and shared editor state that CreatePresentationAction and
 * EditPresentationAction build on, and supplies their validation. doValidation requires a
 * non-blank author and title, recording one field error per missing value. doInput runs it and
 * always returns "input".
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.unitracc.presentation.beans.Presentation;
import com.cyteto.unitracc.presentation.beans.PresentationFactory;
import com.cyteto.unitracc.presentation.util.MessageTranslator;
import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import webwork.action.ActionSupport;

/**
 * Presentation action.
 */
public abstract class PresentationAction extends ActionSupport {

	/**
	 * Starts as an empty bean so request parameters can fill it for creation;
	 * EditPresentationAction replaces it through setPresentation.
	 */
	private Presentation _presentation = 
		new Presentation();
	
	private PresentationFactory _presentationFactory;
	
	private PresentationEditorState _presentationEditorState;
    
    public static final String EMPTY = "";
	
	public PresentationAction(
		PresentationFactory presentationFactory,
		PresentationEditorState presentationEditorState ) {
		
		super();
		
		setPresentationFactory( presentationFactory );
		setPresentationEditorState( presentationEditorState );
	}

	public PresentationEditorState getPresentationEditorState() {
		return _presentationEditorState;
	}

	public Presentation getPresentation() {
		return _presentation;
	}

	public PresentationFactory getPresentationFactory() {
		return _presentationFactory;
	}

	public void setPresentationEditorState( 
		PresentationEditorState presentationEditorState ) {
		
		_presentationEditorState = presentationEditorState;
	}

	public void setPresentation( Presentation presentation ) {
		_presentation = presentation;
	}

	public void setPresentationFactory( 
		PresentationFactory presentationFactory ) {
		
		_presentationFactory = presentationFactory;
	}
	
	public void doValidation() {
		
		// Author and title are checked independently, so a presentation missing both gets two
		// errors, one on "author" and one on "title"; a value of "  " counts as missing after
		// trim.
		if ( getPresentation().getAuthor() == null || 
			EMPTY.equals( getPresentation().getAuthor().trim() ) ) {
			
			addError( "author", MessageTranslator.getString( "required" ) );
		}
		
		if ( getPresentation().getTitle() == null || 
			EMPTY.equals( getPresentation().getTitle().trim() ) ) {
			
			addError( "title", MessageTranslator.getString( "required" ) );
		}
		
	}
	
	/**
	 * Shows the form with any validation messages; the outcome is "input" whether or not errors
	 * were found.
	 */
	public String doInput() 
		throws Exception {
		
		doValidation();
		return "input";
	}
	
}
