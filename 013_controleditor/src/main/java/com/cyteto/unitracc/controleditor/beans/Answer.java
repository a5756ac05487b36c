/*
 * Bean for one answer, with its text and its correct value. Its fixed type "answer" is written by
 * AnswerFactory as the infobit's type attribute.
 */
package com.cyteto.unitracc.controleditor.beans;

public class Answer {
	
	public static final String TYPE          = "answer";
	
	private String _correct;
  private String _answer;
	
	public Answer() {
		super();	
	}
	
	public String getCorrect() {
		return _correct;
	}

  public String getAnswer(){
    return _answer;
  }
	
	public String getType() {
		return TYPE;
	}

	public void setCorrect( String correct ){
		_correct = correct;
	}
  public void setAnswer(String answer){
    _answer = answer;
  }

}
