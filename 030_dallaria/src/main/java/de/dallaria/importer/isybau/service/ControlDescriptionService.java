package de.dallaria.importer.isybau.service;

import de.dallaria.importer.isybau.model.h.ControlDescription;

public class ControlDescriptionService {

	private ControlDescriptionService() {
	}
	
	/**
	 * Create an instance of the class.
	 * @return the newly created instance.
	 */
	public static ControlDescription getService() {
		// Returns a new ControlDescription on every call, not an instance of this class.
		return new ControlDescription();
	}
}
