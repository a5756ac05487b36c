/*
 * Serializable holder for the presentation editor's three names: the presentation, the learning
 * step and the selected presentation. It has only plain getters and setters with no checks, so
 * each name stays null until it is set.
 */
package com.cyteto.unitracc.presentation.util;

import java.io.Serializable;

/**
 * All fields are Strings, so an instance can be serialized as a whole.
 */
public class PresentationEditorState implements Serializable {
	
	
	private String _presentationName;
	private String _learningstepName;
	private String _selectedPresentationName;
	
	
	public String getPresentationName() {
		return _presentationName;
	}
	
	
	public String getSelectedPresentationName() {
		return _selectedPresentationName;
	}
	
	
	public String getLearningstepName() {
		return _learningstepName;
	}


	public void setPresentationName( String presentationName ) {
		_presentationName = presentationName;
	}


	public void setSelectedPresentationName( String selectedPresentationName ) {
		_selectedPresentationName = selectedPresentationName;
	}


	public void setLearningstepName( String learningstepName ) {
		_learningstepName = learningstepName;
	}
	
	
}
