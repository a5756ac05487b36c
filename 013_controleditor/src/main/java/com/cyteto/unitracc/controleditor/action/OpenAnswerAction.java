/*
 * Stores the submitted answer name in the shared ControlEditorState, so that later actions built
 * with the same state see it; doExecute always returns "success".
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.unitracc.controleditor.beans.ControlEditorState;

public class OpenAnswerAction extends ControlEditorAction {
	
	private String _answerName;


	public OpenAnswerAction( ControlEditorState controlEditorState ) {
		super( controlEditorState );
	}
	
	public String getAnswerName() {
		return _answerName;
	}

	public void setAnswerName( String answerName ) {
		_answerName = answerName;
	}
	
	public String doExecute() throws Exception {
			getControlEditorState().setAnswerName( getAnswerName() );
			return "success";
	}
}
