/*
 * Records which question the editor works on in the shared ControlEditorState. doExecute stores
 * the question name that EditQuestionAction's doLoad and doSave read. doMulti stores the multi
 * name read by doLoadMulti and doSaveMulti. Both commands always return "success" and leave the
 * other name as it was.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.unitracc.controleditor.beans.ControlEditorState;

import webwork.action.CommandDriven;

public class OpenQuestionAction extends ControlEditorAction implements CommandDriven {
	
	private String _questionName;
	private String _multiName;


	public OpenQuestionAction( ControlEditorState controlEditorState ) {
		super( controlEditorState );
	}
	public String getMultiName() {
		return _multiName;
	}
	
	public String getQuestionName() {
		return _questionName;
	}
	public void setMultiName( String multiName ) {
		_multiName = multiName;
	}
	
	public void setQuestionName( String questionName ) {
		_questionName = questionName;
	}
	
	public String doExecute() throws Exception {
			getControlEditorState().setQuestionName( getQuestionName() );
			return "success";
	}
	public String doMulti() throws Exception {
		getControlEditorState().setMultiName( getMultiName() );
		return "success";
		
}
}
