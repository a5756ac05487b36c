/*
 * Stores the submitted control name in the shared ControlEditorState, so that later actions built
 * with the same state see it; doExecute always returns "success".
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.unitracc.controleditor.beans.ControlEditorState;

public class OpenControlAction extends ControlEditorAction {
	
	private String _controlName;


	public OpenControlAction( ControlEditorState controlEditorState ) {
		super( controlEditorState );
	}
	
	public String getControlName() {
		return _controlName;
	}

	public void setControlName( String controlName ) {
		_controlName = controlName;
	}
	
	public String doExecute() throws Exception {
			getControlEditorState().setControlName( getControlName() );
			return "success";
			
	}
}
