/*
 * Reads a fixed-width class K text file line by line and writes its values into the
 * SingleIndication sections of an Indication that must already hold the class H data. For each
 * line, column 4 gives the block and column 5 the record type, and only block 2 is handled.
 * extractXPathResult looks up an attribute's column limits in isybau-config-k.xml, and
 * getSingleIndications finds every section whose identifier equals the name read from the line.
 * setAttributes then writes one value into all of those sections, and the same Indication object
 * is returned, changed in place.
 */
package de.dallaria.importer.isybau.k;

import de.dallaria.importer.isybau.IsybauImport;
import de.dallaria.importer.isybau.exception.IsybauImportException;
import de.dallaria.importer.isybau.model.h.Indication;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.importer.isybau.model.k.Block;
import de.dallaria.importer.isybau.model.k.Block2;
import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.utils.StringUtil;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang.StringUtils;

/**
 *Liest die Original Klasse K Datei aus, wertet sie aus und parst
 *die bekommenen Daten in ein Objekt der Klasse K des Datenmodells
 *Klasse K ist eine Erweiterung zur Klasse H und muss vorher an die
 *Daten angehängt werden. 
 */
public class IsybauKImport implements IsybauImport 
{
	/**
	 * Fixed-width source read by doImport; it comes from the two-argument constructor or from
	 * setInputStream and has to be set before doImport runs.
	 */
	private InputStream _inputStream;
	/**
	 * Holds the sections loaded from the class H data; doImport writes into these same
	 * SingleIndication objects and returns this instance rather than a copy.
	 */
	private Indication _indication;
	private int _maxNumberOfSections;
	
	/**
	 * Leaves both fields null, so setInputStream and setIndication must be called before doImport.
	 */
	public IsybauKImport() 
	{
		
	}
	
	
	/**
	 * Checks the stream first and then the Indication; either one being null raises
	 * IllegalArgumentException, so no instance is built with half its state.
	 */
	public IsybauKImport(InputStream inputStream, Indication indication) 
	{
		if(inputStream != null)
		{
			setInputStream(inputStream);
		}
		else
		{
			throw new IllegalArgumentException();
		}		
		if(indication != null)
		{
			setIndication(indication);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
	
	
	public Indication doImport() throws IsybauImportException 
	{
		// InputStreamReader without a charset decodes with the platform default.
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(getInputStream()));
		String line;
		int line_counter = 0;
		Block block;
		String attribut_name = null;
		Indication indication = getIndication();
		
		try 
		{
			while ( (line = bufferedReader.readLine()) != null)
			{
				// Padding to 90 characters keeps the fixed substrings and column extraction inside
				// the line; an empty line becomes 90 spaces, its block is " ", and it is skipped.
				line = StringUtils.rightPad(line, 90);
				line_counter++;			
				// The block number is the single character at index 3, that is column 4.
				block = new Block(line.substring(3,4));
				
				String[] limiter;
				// The list is new for every line, so a record-type-2 line with an empty name
				// column matches no sections and its other columns are dropped; attribut_name
				// keeps the old name, but the list is not rebuilt from it.
				List attribut_wert_liste = new ArrayList();

				// Block 2 
				// Record type 1 of block 2 (column 5) carries the invert levels and the section length.
				if (block.getValue().equals("2") && line.substring(4,5).equals("1"))
				{
					// Column limits of the section name in record type 1; the extracted text is
					// compared untrimmed with each section identifier.
					limiter = extractXPathResult("1", "3");
					attribut_wert_liste = getSingleIndications(StringUtil.extractSubstring(line, limiter));
					for (int i = 0; i < attribut_wert_liste.size(); i++)
					{
						SingleIndication si = (SingleIndication) attribut_wert_liste.get(i);
						// Each section that matches the name gets the same from-slope, to-slope
						// and length from this line, each read from its own configured columns and
						// trimmed.
						si.setFromSlope(StringUtil.extractSubstring(line, extractXPathResult("1", "7")).trim());
						si.setToSlope(StringUtil.extractSubstring(line, extractXPathResult("1", "8")).trim());
						si.setSectionLength(StringUtil.extractSubstring(line, extractXPathResult("1", "14")).trim());
					}
				}
				else if (block.getValue().equals("2"))
				{
					
					// Bezeichnung der Haltung
					limiter = extractXPathResult("2", "3");				
					// When the name column has length 0, no sections are looked up and the list
					// stays empty for this line.
					if(StringUtil.extractSubstring(line, limiter).length() != 0)
					{
						attribut_name = StringUtil.extractSubstring(line, limiter);
						attribut_wert_liste = getSingleIndications(attribut_name);				
					}										
					
					// Abwasserart
					limiter = extractXPathResult("2", "6");
					
					// This check and the three that follow all have one pattern: a value is
					// written only when its column is non-empty and the line's name matched at
					// least one section, and the key passed on ("6", "10", "11", "12") picks the
					// setter in setAttributes.
					if(StringUtil.extractSubstring(line, limiter).length() != 0)
					{
						String abwasserart = StringUtil.extractSubstring(line, limiter);
						if (attribut_wert_liste.size() > 0)
						{
							setAttributes(attribut_wert_liste, "6", abwasserart);
						}						
					}
					
					// Wasserschutzzone 
					limiter = extractXPathResult("2", "10");
					
					if(StringUtil.extractSubstring(line, limiter).length() != 0)
					{
						String wasserzone = StringUtil.extractSubstring(line, limiter);
						if (attribut_wert_liste.size() > 0)
						{
							setAttributes(attribut_wert_liste, "10", wasserzone);
						}						
					}
					
					// Bodenbeschaffenheit 
					limiter = extractXPathResult("2", "11");
					
					if(StringUtil.extractSubstring(line, limiter).length() != 0)
					{
						String boden = StringUtil.extractSubstring(line, limiter);
						if (attribut_wert_liste.size() > 0)
						{
							setAttributes(attribut_wert_liste, "11", boden);
						}						
					}
					
					// Grundwasserspiegel 
					limiter = extractXPathResult("2", "12");
					
					if(StringUtil.extractSubstring(line, limiter).length() != 0)
					{
						String grundwasser = StringUtil.extractSubstring(line, limiter);
						if (attribut_wert_liste.size() > 0)
						{
							setAttributes(attribut_wert_liste, "12", grundwasser);
						}						
					}
					
					
				}
			}		
		} 
		catch (IOException ex) 
		{
			// Only the message text is passed into IsybauImportException.
			throw new IsybauImportException(ex.getMessage());
		}	
		
		// This is the Indication given to the importer, now holding the class K values.
		return indication; 
	}
	
	/**
	 * Liefert die Spaltengrenzen eines Attributs der Klasse-K Datei 
	 * @param recordType
	 * @param attributs_name
	 * @return String[]
	 */
	private String[] extractXPathResult(String recordType, String attributs_name)
	{
		List result = new LinkedList();
		// Starts as two null entries, which is what the caller gets when recordType is neither "1"
		// nor "2" or when the XPath finds nothing.
		String[] limiter = new String[2];
		
		if (recordType.equals("1"))
		{
			// Record type 1 takes its expression from Block2.RecordType1 and record type 2 from
			// Block2.RecordType2, both evaluated against isybau-config-k.xml.
			result = XPathEvaluatorService.getService().evaluateXPathExpression(XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/isybau-config-k.xml"),
	                Block2.RecordType1.getExpression(attributs_name));
		}
		if (recordType.equals("2"))
		{			
			result = XPathEvaluatorService.getService().evaluateXPathExpression(XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/isybau-config-k.xml"), 
	                Block2.RecordType2.getExpression(attributs_name));
		}
		
		if(result.size() >0)
		{
			String firstElement = XPathEvaluatorService.getService().getFirstElement(result);
			// The first match is split at commas, e.g. "5,10" gives {"5", "10"}, the pair that
			// StringUtil.extractSubstring takes as limits.
			limiter = firstElement.split(",");
		}
		return limiter;
	}

	
	/* (non-Javadoc)
	 * @see de.dallaria.importer.isybau.IsybauImport#getIndication()
	 */
	public Indication getIndication() {
		return _indication;
	}

	/* (non-Javadoc)
	 * @see de.dallaria.importer.isybau.IsybauImport#getInputStream()
	 */
	public InputStream getInputStream() {
		return _inputStream;
	}

	/* (non-Javadoc)
	 * @see de.dallaria.importer.isybau.IsybauImport#getMaxNumberOfSections()
	 */
	public int getMaxNumberOfSections() 
	{
		return _maxNumberOfSections;
	}

	/**
	 *Liefert alle SingleIndication Objekte eines Indication Objektes,
	 *die in dem als Parameter übergebenen Abschnitt vorkommen als 
	 *Liste zurück 
	 *@param 	abschnittsname	String 
	 *@return	ArrayList
	 */
	private ArrayList getSingleIndications(String abschnittsname)
	{
		ArrayList retVal = new ArrayList();
		SingleIndication indication = null;
		
		// Without an Indication this throws IllegalStateException instead of returning an empty
		// list.
		if (getIndication() != null)
		{
			List sectionIndications = getIndication().getSections();
			
			for (ListIterator iterator = sectionIndications.listIterator(); iterator.hasNext(); )
			{				
				indication = (SingleIndication)iterator.next();				
				// The comparison is exact and case-sensitive, so extra spaces in the extracted
				// name stop a match; when identifiers repeat, every matching section is added.
				if (indication.getSectionIdentifier().equals(abschnittsname))
				{						
					retVal.add(indication);					
				}
			}
			return retVal;		
		}
		
		else
		{
			throw new IllegalStateException();			
		}
	}
	
	/**
	 *Setzt die Klasse K Attribut auf den übergebenen Wert für
	 *alle SingleIndication Objekte der übergebenen Liste 
	 *@param 	indikationen	List 
	 */
	private void setAttributes(List indikationen, String attribut, String wert)
	{	
		for ( ListIterator iterator = indikationen.listIterator(); iterator.hasNext();)
		{
			SingleIndication actualIndication = (SingleIndication) iterator.next();
			
			// Only the keys "6", "10", "11" and "12" set a field; any other key leaves the
			// indications unchanged.
			if (attribut.equals("6"))
			{
				actualIndication.setWastewater(wert);
			}
			
			else if (attribut.equals("10"))
			{
				actualIndication.setWaterProtectionArea(wert);				
			}
			
			else if (attribut.equals("11"))
			{
				actualIndication.setBedrock(wert);
			}
			else if (attribut.equals("12"))
			{
				actualIndication.setGroundwaterLevel(wert);
			}		
		}		
	}

	

	/* (non-Javadoc)
	 * @see de.dallaria.importer.isybau.IsybauImport#setIndication
	 */
	public void setIndication(Indication indication) {
		_indication = indication;
	}

	/* (non-Javadoc)
	 * @see de.dallaria.importer.isybau.IsybauImport#setInputStream(java.io.InputStream)
	 */
	public void setInputStream(InputStream inputStream) {
		_inputStream = inputStream;		
	}

	/* (non-Javadoc)
	 * @see de.dallaria.importer.isybau.IsybauImport#setMaxNumberOfSections(int)
	 */
	public void setMaxNumberOfSections(int number) 
	{
		_maxNumberOfSections = number;
	}
	
}
