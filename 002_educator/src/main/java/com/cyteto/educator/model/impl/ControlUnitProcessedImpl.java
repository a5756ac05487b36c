/*
 * Marks a control unit as processed with a single string value. getProcessedId returns the
 * inherited id as text, so that id must be set first.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.ControlUnitProcessed;

public class ControlUnitProcessedImpl extends BaseEntityImpl implements ControlUnitProcessed {

	private String _processed;

	private String _processedId;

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
