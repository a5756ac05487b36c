/*
 * Holds one answer record on top of the shared base entity: a name, two infobit strings, an
 * answers-id string and a set of nested answers. Its two id getters turn the inherited id into
 * text. Every other getter returns its stored field unchanged.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Answer;

import java.util.HashSet;
import java.util.Set;

public class AnswerImpl extends BaseEntityImpl implements Answer {

	public static final String ANSWER_BY_CONTROL_QUESTION = "answerByControlQuestion";

	public static final String ANSWERS = "answers";

	public static final String ANSWER = "answer";

	public static final String ANSWER_BY_ID = "answerById";

	private String _answerName;

	/**
	 * Starts as an empty HashSet, so getAnswers never returns null until setAnswers replaces it.
	 * The setter keeps the caller's set object itself, so the caller and this answer share it.
	 */
	private Set _answers = new HashSet();

	private String _answerInfobit;

	private String _questionInfobit;

	private String _answersId;
	
	
	
	public String getAnswersId() {
		return _answersId;
	}

	/**
	 * Both id getters return the same text of the inherited id, so each needs that id to be set.
	 */
	public String getAnswerId() {
		return getId().toString();
	}
	public String getIdAsString() {
		return getId().toString();
	}

	public String getAnswerInfobit() {
		return _answerInfobit;
	}

	public String getQuestionInfobit() {
		return _questionInfobit;
	}

	public String getAnswerName() {
		return _answerName;
	}

	public Set getAnswers() {
		return _answers;
	}



	public void setAnswersId(String answersId) {
		_answersId = answersId;
	}



	public void setAnswerInfobit(String answerInfobit) {
		_answerInfobit = answerInfobit;
	}



	public void setQuestionInfobit(String questionInfobit) {
		_questionInfobit = questionInfobit;
	}



	public void setAnswerName(String answerName) {
		_answerName = answerName;
	}

	public void setAnswers(Set answers) {
		_answers = answers;
	}

	

	

	

}
