/*
 * Holds the editor state of a multiple-answer question: its text, its scores and single setting as
 * strings, its answer list, and the infobit the answers came from. MultiQuestionFactory fills it
 * and reads it back.
 */
package com.cyteto.unitracc.controleditor.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class MultiQuestion {

	public static final String TYPE = "multiquestion";

	private String _scores;
	private String _single;
	private String _question;
	/**
	 * Starts as an empty list, so getAnswers is non-null until setAnswers is given null.
	 */
	private List _answers = new ArrayList();

	private Infobit _answersInfobit;

	public String getScores() { return _scores; }
	public String getSingle() { return _single; }
	public String getQuestion() { return _question; }
	public List getAnswers() { return _answers; }
	public Infobit getAnswersInfobit() { return _answersInfobit; }


	/**
	 * Returns the constant TYPE, which MultiQuestionFactory stores as the "type" attribute.
	 */
	public String getType() {
		return TYPE;
	}


	public void setScores( String p ) { _scores = p; }
	public void setSingle( String p ) { _single = p; }
	public void setAnswers( List p ) { _answers = p; }
	public void setAnswersInfobit( Infobit p ) { _answersInfobit = p; }
	public void setQuestion( String p ) { _question = p; }

}
