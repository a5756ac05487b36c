package de.dallaria.importer.isybau.service;

import de.dallaria.importer.isybau.model.h.LongDescription;
import de.dallaria.importer.isybau.model.h.SingleIndication;

public class LongDescriptionService {

	private LongDescriptionService() {
		
	}
	
	/**
	 * Create an instance of the class.
	 * @return the newly created instance.
	 */
	public static LongDescriptionService getService() {
		return new LongDescriptionService();
	}

	/**
	 * Create a long description for an indication belonging to the type SingleIndication.
	 * @param singleIndication the indication which has to be extended by a long description.
	 * @return the long description.
	 */	
	public String getLongDescription(SingleIndication singleIndication) {
		// A new LongDescription is created for every call, so nothing is kept between indications;
		// this class only forwards to extractLongDescription.
		LongDescription longDescription = new LongDescription();
		return longDescription.extractLongDescription(singleIndication);
	}
}
