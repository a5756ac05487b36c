/*
 * Holds the names of the control, single question, multi question and answer that the editor
 * currently works on. The Open actions write these names, and EditQuestionAction reads the
 * question and multi names. A selection therefore carries over only when all these actions are
 * given the same instance.
 */
package com.cyteto.unitracc.controleditor.beans;

import java.io.Serializable;

public class ControlEditorState implements Serializable {

	private String _controlName;
	private String _questionName;
	private String _multiName;
	private String _answerName;

	public ControlEditorState() {
		super();
	}

	public String getMultiName(){
		return _multiName;
	}
	public String getAnswerName() {
		return _answerName;
	}
	
	public String getControlName() {
		return _controlName;
	}
	
	public String getQuestionName() {
		return _questionName;
	}
	
	public void setMultiName( String multiName ) {
		_multiName = multiName;
	}
	public void setAnswerName( String answerName ) {
		_answerName = answerName;
	}
	
	public void setControlName( String controlName ) {
		_controlName = controlName;
	}

	public void setQuestionName(String questionName) {
		_questionName = questionName;
	}



}
