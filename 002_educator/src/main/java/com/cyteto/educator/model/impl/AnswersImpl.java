/*
 * Pairs a map of answers with string-valued fields for one education: validity, success, control
 * unit, education id and a description. getAnswersId derives its text from the inherited id. The
 * other getters return their stored values unchanged.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Answers;

import java.util.HashMap;
import java.util.Map;

public class AnswersImpl extends BaseEntityImpl implements Answers {

	/**
	 * The final java.lang.String constant ANSWERS_BY_EDUCATIONID.
	 */
	public static final String ANSWERS_BY_EDUCATIONID = "answersByEducationId";

	/**
	 * The final java.lang.String constant ALL_ANSWERS.
	 */
	public static final String ALL_ANSWERS = "allAnswers";

	/**
	 * Begins as an empty HashMap. setAnswers swaps in the given map object itself, so later
	 * changes the caller makes to that map show through getAnswers.
	 */
	private Map _answers = new HashMap();

	private String _valid;

	private String _educationId;

	private String _controlUnit;

	private String _successfull;

	private String _description;

	public String getSuccessfull() {
		return _successfull;
	}

	public String getDescription() {
		return _description;
	}

	/**
	 * Text of the inherited id, so that id must be set before this is called.
	 */
	public String getAnswersId() {
		return getId().toString();
	}

	public String getControlUnit() {
		return _controlUnit;
	}

	public String getValid() {
		return _valid;
	}

	public String getEducationId() {
		return _educationId;
	}

	public Map getAnswers() {
		return _answers;
	}

	public void setSuccessfull(String successfull) {
		this._successfull = successfull;
	}

	public void setDescription(String description) {
		this._description = description;
	}

	public void setControlUnit(String controlUnit) {
		this._controlUnit = controlUnit;
	}

	public void setValid(String valid) {
		this._valid = valid;
	}

	public void setEducationId(String educationId) {
		this._educationId = educationId;
	}

	public void setAnswers(Map answers) {
		_answers = answers;
	}

}
