/*
 * Plain holder for a question with one answer string and a score string; getType reports the
 * constant TYPE.
 */
package com.cyteto.unitracc.controleditor.beans;

public class Question {

	public static final String TYPE = "question";

	private String _scores;
	private String _question;
	private String _answer;


	public String getScores() { return _scores; }
	public String getQuestion() { return _question; }
	public String getAnswer() { return _answer; }


	public String getType() {
		return TYPE;
	}


	public void setScores( String p ) { _scores = p; }
	public void setQuestion( String p ) { _question = p; }
	public void setAnswer( String p ) { _answer = p; }

}
