/*
 * Marks a learning unit as processed with one string value; getProcessedId returns the inherited
 * id as text.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.LearningUnitProcessed;

public class LearningUnitProcessedImpl extends BaseEntityImpl implements LearningUnitProcessed {

	/**
	 * The final java.lang.String constant PROCESSED.
	 */
	public static final String PROCESSED = "processed ";

	private String _processed;

	private String _processedId;

	/**
	 * Needs the inherited id to be set, since it calls toString on it.
	 */
	public String getProcessedId() {
		return getId().toString();
	}

	public String getProcessed() {
		return _processed;
	}

	public void setProcessedId(String processedId) {
		_processedId = processedId;
	}

	public void setProcessed(String processed) {
		_processed = processed;
	}

}
