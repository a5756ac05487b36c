/*
 * Runs an ISYBAU K import that takes an existing Indication. importIsybau gives the stream and
 * that Indication to a fresh IsybauKImport and returns what doImport yields.
 */
package de.dallaria.importer.isybau.service;

import de.dallaria.importer.isybau.exception.IsybauImportException;
import de.dallaria.importer.isybau.k.IsybauKImport;
import de.dallaria.importer.isybau.model.h.Indication;

import java.io.InputStream;

public class IsybauKImportService {

	private IsybauKImportService() {
	}

	/**
	 * Create an instance of the class.
	 * 
	 * @return the newly created instance.
	 */
	public static IsybauKImportService getService() {
		return new IsybauKImportService();
	}

	public Indication importIsybau(InputStream inputStream, Indication indication) throws IsybauImportException {
		IsybauKImport isybauKImport = new IsybauKImport();
		isybauKImport.setInputStream(inputStream);
		// The Indication has the same type the H import service returns, so a result from that
		// service can be passed in here.
		isybauKImport.setIndication(indication);
		return isybauKImport.doImport();
	}
}
