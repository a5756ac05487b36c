/*
 * Records a multiple-choice answer to one problem within a test progress, holding a map of checks
 * behind a read-only getter.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.MCProblemAnswer;
import com.cyteto.lms.model.MultipleChoiceProblem;
import com.cyteto.lms.model.TestProgress;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MCPoblemAnswerImpl extends ProblemAnswerImpl implements MCProblemAnswer {

	Map checks = new HashMap();

	public MCPoblemAnswerImpl( TestProgress test, MultipleChoiceProblem problem ) {

		super( test, problem );
	}

	MCPoblemAnswerImpl() {
	}

	/**
	 * checks starts as an empty map until setChecks gives one.
	 */
	public Map getChecks() {

		return Collections.unmodifiableMap( checks );
	}

	/**
	 * Stores the map itself without copying; after a null here, later getChecks calls throw
	 * NullPointerException from Collections.unmodifiableMap.
	 */
	public void setChecks( Map checks ) {

		this.checks = checks;
	}

}
