package de.dallaria.importer.isybau.model.h;

import de.dallaria.importer.isybau.exception.IsybauImportException;
import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.utils.StringUtil;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *<p>
 *Kennungssatz einer ISYBAU-Datei. Aus der ersten Zeile werden
 *Schnittstellenkürzel und Version ermittelt.
 *</p>
 */
public class IdentificationRecord 
{
	/** Schnittstellenkürzel H */
	public static final String SCHNITTSTELLENKUERZEL_H = "H";
	/** Schnittstellenkürzel-Identifikation (interner Feldname) */
	public static final String SCHNITTSTELLENKUERZEL_IDENTIFIER = "1";
	/**Version dieser ISYBAU-Schnittstelle (interner Feldname) */
	public static final String VERSION_IDENTIFIER = "2";
	/** Unterstützte Versionsnummer */
	public static final String SUPPORTED_VERSION = "0196";
	/** Nummer der Satzart des Kennungssatzes */
	public static final String IDENTIFICATION_RECORD = "6";
	
	/**
	 * Held only for getValue; the extract methods do not use it.
	 */
	private String _value;
	
	/**
	 * Liefert ein neue <code>IdentificationRecord</code>.
	 */	
	public IdentificationRecord() 
	{
		
	}
	/**
	 * Liefert ein neue <code>IdentificationRecord</code>.
	 */	
	public IdentificationRecord(String value) 
	{
		setValue(value);
	}
	
	
	/**
	 * Liefert das spezialisierte <code>XPathExpression</code> 
	 * zu dem uebergebenen Satzart Identifier. 
	 * @param identifier
	 * @return XPathExpression
	 */
	public static XPathExpression getExpression(String identifier)
	{
		return new XPathExpression("//attribute[@id='" + identifier + "']/descendant-or-self::*/column");
	}
	

	
	
	/**
	 * Liefert die Version des importierten Objects als String zuück
	 * Kann keine Versionnummer ermittelt werden, wird ein leerer String
	 * zurückgegeben.  
	 * @param	in		InputStream
	 * @return 	String
	 */
	public String extractIsybauVersion(InputStream in) throws IsybauImportException
	{
		// Only the first line is read. The reader buffers ahead and is not closed, so the stream
		// is consumed beyond that line and remains with the caller. A later call to
		// extractSchnittstellenkuerzel needs a fresh stream.
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(in));
		String line;
		try 
		{
			// On an empty stream readLine returns null, and StringUtils.rightPad returns null for
			// null input.
			line = StringUtils.rightPad(bufferedReader.readLine(), 90);
		} 
		catch (IOException ex) 
		{
			throw new IsybauImportException(ex.getMessage());
		}		
		String[] limiter = extractXPathResult(VERSION_IDENTIFIER);
		
		String retVal = "";
		// A blank field and a missing field both end in the empty string.
		if(StringUtil.extractSubstring(line, limiter).length() != 0)
		{
			retVal = StringUtil.extractSubstring(line, limiter);
		}
		return retVal;
	}
	/**
	 * Liefert das Schnittstellenkürzel des importierten Objects als String zuück
	 * Kann kein Schnittstellenkürzel ermittelt werden, wird ein leerer String
	 * zurückgegeben.  
	 * @param	in		InputStream
	 * @return 	String
	 */
	public String extractSchnittstellenkuerzel(InputStream in) throws IsybauImportException
	{
		
		// As in extractIsybauVersion, only the first line is read and the stream is consumed
		// beyond it, so each call needs its own stream.
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(in));
		String line;
		try 
		{
			line = StringUtils.rightPad(bufferedReader.readLine(), 90);
		} 
		catch (IOException ex) 
		{
			throw new IsybauImportException(ex.getMessage());
		}		
		String[] limiter = extractXPathResult(SCHNITTSTELLENKUERZEL_IDENTIFIER);
		
		String retVal = "";
		if(StringUtil.extractSubstring(line, limiter).length() != 0)
		{
			retVal = StringUtil.extractSubstring(line, limiter);
		}
		return retVal;
	}
	/**
	 * Liefert die Spaltengrenzen des Attributs aus identification-record.xml. 
	 */
	private String[] extractXPathResult(String identificationRecord)
	{
		// Only the identifiers "1" and "2" are looked up. Any other value, or an empty result,
		// leaves both limits null.
		List result = new LinkedList();
		String[] limiter = new String[2];
		
		if (identificationRecord.equals(SCHNITTSTELLENKUERZEL_IDENTIFIER))
		{			
			result = XPathEvaluatorService.getService().evaluateXPathExpression(XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/identification-record.xml"), 
	                IdentificationRecord.getExpression(SCHNITTSTELLENKUERZEL_IDENTIFIER));
		}
		else if (identificationRecord.equals(VERSION_IDENTIFIER))
		{
			result = XPathEvaluatorService.getService().evaluateXPathExpression(XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/identification-record.xml"), 
	                IdentificationRecord.getExpression(VERSION_IDENTIFIER));
		}
		if(result.size() >0)
		{
			String firstElement = XPathEvaluatorService.getService().getFirstElement(result);
			// The configured entry holds both column limits separated by a comma.
			limiter = firstElement.split(",");
		}
		return limiter;
	}

	
	public String getValue() 
	{
		return _value;
	}
	private void setValue(String value) 
	{
		_value = value;
	}
}
