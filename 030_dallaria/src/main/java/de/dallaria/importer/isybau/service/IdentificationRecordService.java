package de.dallaria.importer.isybau.service;

import de.dallaria.importer.isybau.model.h.IdentificationRecord;

public class IdentificationRecordService {

	private IdentificationRecordService() {
	}
	
	/**
	 * Create an instance of the class.
	 * @return the newly created instance.
	 */
	public static IdentificationRecord getService() {
		// Returns a new IdentificationRecord on every call, not an instance of this class.
		return new IdentificationRecord();
	}
		
}
