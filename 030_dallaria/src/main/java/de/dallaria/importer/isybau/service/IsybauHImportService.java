/*
 * Runs an ISYBAU H import over a caller's stream. getService hands out a new service. importIsybau
 * sets up a fresh IsybauHImport with the stream and section limit, then returns the Indication
 * from doImport.
 */
package de.dallaria.importer.isybau.service;

import de.dallaria.importer.isybau.exception.IsybauImportException;
import de.dallaria.importer.isybau.h.IsybauHImport;
import de.dallaria.importer.isybau.model.h.Indication;

import java.io.InputStream;

public class IsybauHImportService {

	private IsybauHImportService() {
	}

	/**
	 * Create an instance of the class.
	 * 
	 * @return the newly created instance.
	 */
	public static IsybauHImportService getService() {
		return new IsybauHImportService();
	}

	public Indication importIsybau(InputStream inputStream, int maxNumberOfSections) throws IsybauImportException {
		// A new importer per call keeps one import's state out of the next.
		IsybauHImport isybauHImport = new IsybauHImport();
		isybauHImport.setInputStream(inputStream);
		isybauHImport.setMaxNumberOfSections(maxNumberOfSections);
		return isybauHImport.doImport();
	}
}
