package de.dallaria.importer.isybau;

import de.dallaria.importer.isybau.exception.IsybauImportException;
import de.dallaria.importer.isybau.model.h.Indication;

/**
 * An ISYBAU IMport, e.g. H-file.
 *
 */
public interface IsybauImport {

	/**
	 * Imports an ISYBAU file from the given data source.
	 * 
	 * @return An inspection record indication.
	 * @throws IsybauImportException
	 */
	public Indication doImport() throws IsybauImportException;
}
