/*
 * Loads a rainfall statistic from XML given either as a string or as a file URL. The URL overload
 * checks that the file exists, validates it against an XSD, reads it as ISO-8859-1 into a string
 * and passes that string to the string overload. The string overload enforces the size limit,
 * deserializes with the XStream instance limited by the constructor's permissions, and rejects a
 * statistic without rain data tables. Failures are thrown as
 * SeepageRainfallStatisticImportException with a numeric code: 1 for missing input, 2 for
 * oversize, 3 for encoding, read or parse failure, 5 for an empty statistic and 6 for a bad schema
 * URL or a failed close.
 */
package de.dallaria.seepage.rainfallstats.io;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.core.BaseException;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;
import de.dallaria.seepage.rainfallstats.io.validation.xsd.ISeepageXSDValidation;
import de.dallaria.seepage.rainfallstats.io.validation.xsd.JAXPValidator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepageXStreamRainfallStatisticsImport implements ISeepageRainfallStatisticsImport {
	
	private static final Log log = LogFactory.getLog(SeepageXStreamRainfallStatisticsImport.class);

	/**
	 * Configured once in the constructor and then used by every importStatistic call on this
	 * instance.
	 */
	private XStream xstream;

	public SeepageXStreamRainfallStatisticsImport() {
		super();
		xstream = new XStream();
		// NONE clears every permission granted so far, so it must stay first; after it, only null,
		// primitives, arrays, String, Date, collections, maps and classes under de.dallaria.seepage
		// may appear in the XML.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypes(new Class[] { String.class, Date.class });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypesByWildcard(new String[] { "de.dallaria.seepage.**" });
	}

	/**
	 * Checks run in order (null, size, parse, emptiness), so a null or oversized input is rejected
	 * before any XML parsing.
	 */
	public IRainfallStatistic importStatistic(String data) throws SeepageRainfallStatisticImportException {
		IRainfallStatistic stat = null;

		if (data == null) {
			throw new SeepageRainfallStatisticImportException("Input data was null", 1);
		}
		
		// The limit counts bytes in the platform default charset, not characters: 60000 characters
		// that take two bytes each give 120000 bytes and are rejected.
		if (data.getBytes().length > 102400) {
			throw new SeepageRainfallStatisticImportException(
					"Import file size exceedes allowed file size of 102400 bytes.", 2);
		}

		/*
		 * Performs statistic import from XML file.
		 */
		try {
			// Parse failures raised as BaseException become code 3; a root object that is not an
			// IRainfallStatistic is not caught here and leaves as ClassCastException.
			stat = (IRainfallStatistic) xstream.fromXML(data);
		} catch (BaseException be) {
			throw new SeepageRainfallStatisticImportException(
					"Rainfall statistic could not be imported from the given source.", be, 3);
		}

		/*
		 * Checks if imported statistics data is empty.
		 */
		if (stat.getRainDataTables().isEmpty()) {
			// A parsed statistic must have at least one rain data table; this relies on
			// getRainDataTables returning a non-null collection.
			throw new SeepageRainfallStatisticImportException("Imported rainfall statistic was empty.", 5);
		}

		return stat;
	}

	/**
	 * File input goes through existence check, schema validation and character reading, then
	 * reuses the string overload's checks.
	 */
	public IRainfallStatistic importStatistic(URL importFileURL) throws SeepageRainfallStatisticImportException {
		if (importFileURL == null) {
			throw new SeepageRainfallStatisticImportException("URL of import file was null", 1);
		}

		// Only the URL's path part is used and is not URL-decoded, so file:/data/stats.xml becomes
		// /data/stats.xml, while %20 in a path stays as literal text.
		File importFile = new File(importFileURL.getPath());
		String data = "";

		if (importFile == null || importFile.exists() == false) {
			throw new SeepageRainfallStatisticImportException("Import file does not exist", 1);
		}

		/*
		 * XSD validation, validates import file against the schema file before
		 * importing file.
		 */
		ISeepageXSDValidation validator = new JAXPValidator();
		URL schemaURL = null;
		Reader in = null;
		char[] buffer = new char[64];
		int charsRead = 0;

		try {
			// Validation runs before the file is read, so a file that fails the schema is never
			// deserialized; validateSchema may itself throw the import exception.
			schemaURL = new URL("http://schemas.example/_xsd/seepage.xsd");
			validator.validateSchema(importFileURL, schemaURL);
		} catch (MalformedURLException e) {
			throw new SeepageRainfallStatisticImportException("URL of XSD file was malformed", e, 6);
		}

		try {
			in = new InputStreamReader(new FileInputStream(importFile), "ISO-8859-1");
		} catch (FileNotFoundException e) {
			throw new SeepageRainfallStatisticImportException("Import file could not be found.", e, 1);
		} catch (UnsupportedEncodingException e) {
			throw new SeepageRainfallStatisticImportException("Import file has unsupported encoding.", e, 3);
		}

		try {
			// Each read fills up to 64 characters; readBuffer takes an inclusive end index, hence
			// charsRead - 1, so reading 10 characters copies indices 0 to 9.
			while ((charsRead = in.read(buffer)) != -1)
				data += readBuffer(buffer, 0, charsRead - 1);

		} catch (IOException e) {
			throw new SeepageRainfallStatisticImportException(
					"Rainfall statistic could not be imported from the given source.", 3);
		} finally {
			try {
				// Runs even after a read failure; an exception thrown while closing replaces the
				// one from the read block.
				in.close();
			} catch (IOException e) {
				throw new SeepageRainfallStatisticImportException("Reader could not be closed.", 6);
			}
		}
		// Delegating keeps the size limit and the emptiness check the same for file and string
		// input.
		return importStatistic(data);
	}

	/**
	 * Copies buffer[start] through buffer[end], both included, into a new string; if end is below
	 * start the result is empty.
	 */
	private String readBuffer(char[] buffer, int start, int end) {
		String data = "";
		for (; start <= end; start++)
			data += buffer[start];
		return data;
	}
}
