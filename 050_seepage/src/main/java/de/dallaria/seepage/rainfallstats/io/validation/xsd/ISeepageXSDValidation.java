package de.dallaria.seepage.rainfallstats.io.validation.xsd;

import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticImportException;

import java.net.URL;

/**
 * Checks a document against an XML schema, both addressed by URL; problems surface as the import
 * exception.
 */
public interface ISeepageXSDValidation {
	/**
	 * Validates the given input against the given schema. 
	 * 
	 * @param input			URL of the input
	 * @param schema		URL of the schema
	 * @throws SeepageRainfallStatisticImportException
	 */
	public void validateSchema(URL input, URL schema) throws SeepageRainfallStatisticImportException;
}
