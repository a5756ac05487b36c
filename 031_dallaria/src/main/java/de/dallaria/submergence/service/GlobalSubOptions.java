package de.dallaria.submergence.service;

import java.util.HashMap;

/**
 * Session state of the settlement trough calculator: the last result, keyed by the names of
 * SubmergenceService.
 */
public class GlobalSubOptions {

	private HashMap result;

	public HashMap getResult() {
		return result;
	}

	public void setResult(HashMap result) {
		this.result = result;
	}
}
