/*
 * Shared base for the graduate-market actions. It holds a factory and an editor state, both given
 * at construction, plus a Graduatemarket bean that the subclasses read and replace. Subclasses
 * reach the factory and the state through the getters.
 */
package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.unitracc.graduatemarket.beans.Graduatemarket;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketEditorState;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketFactory;

import webwork.action.ActionSupport;

public abstract class BaseGraduatemarketAction extends ActionSupport {
	
	
	private GraduatemarketFactory _graduatemarketFactory;	
	private GraduatemarketEditorState _state;	
	/**
	 * Starts as an empty bean, so getGraduatemarket returns non-null until setGraduatemarket is
	 * given null; EditGraduatemarketAction.doLoad replaces it with the loaded bean.
	 */
	private Graduatemarket _graduatemarket = new Graduatemarket();	
	
	
	public BaseGraduatemarketAction( GraduatemarketFactory graduatemarketFactory, GraduatemarketEditorState state ) {
		setGraduatemarketFactory( graduatemarketFactory );
		setState( state );
	}
	
	
	public Graduatemarket getGraduatemarket() {
		return _graduatemarket;
	}
	
	
	public GraduatemarketFactory getGraduatemarketFactory() {
		return _graduatemarketFactory;
	}
	
	
	public GraduatemarketEditorState getState() {
		return _state;
	}

	
	public void setGraduatemarket( Graduatemarket graduatemarket ) {
		_graduatemarket = graduatemarket;
	}

	
	public void setGraduatemarketFactory( GraduatemarketFactory graduatemarketFactory ) {
		_graduatemarketFactory = graduatemarketFactory;
	}

	
	public void setState( GraduatemarketEditorState state ) {
		_state = state;
	}

}
