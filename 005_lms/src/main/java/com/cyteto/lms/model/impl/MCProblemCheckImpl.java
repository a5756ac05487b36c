/*
 * Holds a single checked flag tied to the multiple-choice answer it belongs to.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.MCProblemAnswer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MCProblemCheckImpl extends BaseEntityImpl {

	private static Log log = LogFactory.getLog( MCProblemCheckImpl.class );

	/**
	 * The answer behind the check
	 */
	MCProblemAnswer answer;

	/**
	 * checked (true) or not (false)
	 */
	boolean checked;

	public MCProblemCheckImpl( MCProblemAnswer answer ) {

		// A null answer is logged at error level and rejected; checked then starts false until
		// setChecked changes it.
		if( answer == null ) {
			log.error( "MCProblemCheckImpl: null arguments" );
			throw new IllegalArgumentException( "null arguments" );
		}

		this.answer = answer;
	}

	/**
	 * Leaves answer null, so objects built this way skip the null check.
	 */
	MCProblemCheckImpl() {

	}

	public MCProblemAnswer getAnswer() {
		return answer;
	}

	public void setAnswer( MCProblemAnswer answer ) {
		this.answer = answer;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked( boolean checked ) {
		this.checked = checked;
	}
}
