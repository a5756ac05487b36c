package de.dallaria.importer.isybau.model.h;

import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.xml.XMLDocument;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

/**
 * Diese Klasse ermittelt über die Verweistabellen
 * die Langbeschreibung einer <code>SingleIndication</code>.
 * 
 * Klasse H für die Daten gemaess ISYBAU
 */
public class LongDescription
{
	/** Zustandsgruppe/Zustandsauspraegung */
	private static final String ZUSTANDSGRUPPE_ZUSTANDAUSPRAEGUNG = 
		"Zustandsgruppe/Zustandsauspraegung";
	/** Beschreibung Pruefmerkmal Undichtigkeitsangaben */
	private static final String UNDICHTIGKEITSANGABEN = 
		"Undichtigkeitsangaben";
	/** Wird auf die Beschreibung Pruefmerkmal Lage im Profil 
	 * zugegriffen*/
	private static final String LAGE_IM_PROFIL = 
		"Lage im Profil";
	/** Einheit des 2. numerischen Zusatzes */
	private static final String EINHEIT_2_NUMERISCHER_ZUSATZ = 
		"Einheit des 2. numerischen Zusatzes";
	/** Beschreibung des 2. numerischen Zusatzes */
	private static final String BESCHREIBUNG_2_NUMERISCHER_ZUSATZ = 
		"Beschreibung des 2. numerischen Zusatzes.";
	
	/**
	 * Set only by the constructor. The extraction methods take the indication as a parameter and
	 * do not read this field.
	 */
	private SingleIndication _singleIndication;
	
	
	/**
	 * Liefert ein neue <code>LongDescription</code>.
	 */
	public LongDescription() 
	{
		
	}

	
	/**
	 * Liefert ein neue <code>LongDescription</code>.
	 */
	public LongDescription(SingleIndication singleIndication) 
	{
		if(singleIndication != null)
		{
			setSingleIndication(singleIndication);			
		}
		else
		{
			throw new IllegalArgumentException();
		}		
	}
	
	
	/**
	 * Liefert die Langbeschreibung für das <code>SingleIndication
	 * </code> Objekt  zurück 
	 * @param	indication	SingleIndication
	 * @return 	String
	 */
	public String extractLongDescription(SingleIndication indication)
	{
		// The result format is "condition, leakiness, position", followed by ", " and the second
		// quantification when present. Example: texts "A", "B", "C", value 2.5, unit "mm" and
		// description "D" give "A, B, C, 2.5mm D".
		StringBuffer value = new StringBuffer();
		
		// Liegen keine gültigen Daten vor, wird "nicht bekannt"
		// als Langbeschreibung zurückgegeben.
		if (extractConditionClassAndConditionCharacteristic(indication).equals("nicht bekannt"))
		{
			value.append("nicht bekannt");
		}
		else
		{
			value.append(extractConditionClassAndConditionCharacteristic(indication));
			value.append(", ");
		
			value.append(extractLeakinessInformation(indication));
			value.append(", ");
		
			// Profil
			value.append(extractPositionInProfile(indication));
			
			// Wenn eine 2. numerische Quantifizierung 
			// vorliegt wird sie der Langbeschreibung hinzugefügt
			if(indication.getNumericQuantification2() != -1.0)
			{
				value.append(", ");
				value.append(extractNumericQuantification2(indication));
			}
		}
		return value.toString();
	}
	
	
	/**
	 * Liefert Zustandsgruppe und die Zustandsauspraegung fuer den
	 * übergebenen Indikationscode.
	 * @param indication
	 * @return String
	 */		
	private String extractConditionClassAndConditionCharacteristic(SingleIndication indication)
	{
		XMLDocument xmldoc = XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/long-description.xml");
		List resultList = XPathEvaluatorService.getService().evaluateXPathExpression(xmldoc, 
                getExpression(ZUSTANDSGRUPPE_ZUSTANDAUSPRAEGUNG, indication));
		String value = XPathEvaluatorService.getService().getFirstElement(resultList);		
		return value;
	}	
	
	/**
	 * Liefert die Beschreibung der Undichtigkeitsangaben.
	 * @param indication
	 * @return String
	 */		
	private  String extractLeakinessInformation(SingleIndication indication)
	{
		XMLDocument xmldoc = XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/leakiness-information-description.xml");
		List resultList = XPathEvaluatorService.getService().evaluateXPathExpression(xmldoc, 
                getExpression(UNDICHTIGKEITSANGABEN, indication));
		String value = XPathEvaluatorService.getService().getFirstElement(resultList);
		return value;
	}	
	/**
	 * Liefert die die Position im Profil der Leitung.
	 * @param indication
	 * @return String
	 */		
	private String extractPositionInProfile(SingleIndication indication)
	{
		XMLDocument xmldoc = XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/position-in-profile-description.xml");
		List resultList = XPathEvaluatorService.getService().evaluateXPathExpression(xmldoc, 
                getExpression(LAGE_IM_PROFIL, indication));
		String value = XPathEvaluatorService.getService().getFirstElement(resultList);
		return value;
	}	
	/**
	 * Liefert die Langbeschreibung der 2. numerischen Quantifizierung.
	 * @param indication
	 * @return String
	 */		
	private String extractNumericQuantification2(SingleIndication indication)
	{
		StringBuffer value = new StringBuffer();
		XMLDocument xmldoc = XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/long-description.xml");
		List resultList = XPathEvaluatorService.getService().evaluateXPathExpression(xmldoc, 
                getExpression(EINHEIT_2_NUMERISCHER_ZUSATZ, indication));
		// Number and unit are appended without a separator; only the description is preceded by a
		// space.
		value.append(indication.getNumericQuantification2());
		value.append(XPathEvaluatorService.getService().getFirstElement(resultList));
		resultList = XPathEvaluatorService.getService().evaluateXPathExpression(xmldoc, 
                getExpression(BESCHREIBUNG_2_NUMERISCHER_ZUSATZ, indication));
		value.append(" ");
		value.append(XPathEvaluatorService.getService().getFirstElement(resultList));
		
		return value.toString();
	}		

	/**
	  * Ermittelt den <code>XPathExpression</code> für den uebergebenen Indikationscode.
	  *
	  * @param key
	  * @return XPathExpression
	  */
	public static XPathExpression getExpression(String key, SingleIndication indication) 
	{
		// The lookup id is the trimmed condition class followed by the trimmed condition
		// characteristic, for example "X" and " Y" give "XY". Leakiness and position values are
		// inserted without trimming.
		if (key.equals(ZUSTANDSGRUPPE_ZUSTANDAUSPRAEGUNG)) 
		{
			return new XPathExpression("//long-description[@id='"
					+ indication.getConditionClass().trim() +indication.getConditionCharacteristic().trim()
					+ "']/text-description");
		} 
		
		else if (key.equals(UNDICHTIGKEITSANGABEN)) 
		{
			return new XPathExpression("//leakiness-information-description[@id='"	+ indication.getLeakinessInformation()
					+ "']/description");
		}
		
		else if (key.equals(LAGE_IM_PROFIL)) 
		{
			return new XPathExpression("//position-in-profile-description[@id='"
					+ indication.getPositionInProfile()
					+ "']/description");
		}
		
		else if (key.equals(EINHEIT_2_NUMERISCHER_ZUSATZ)) 
		{
			// The unit is searched at any depth below the entry ("//"), the description only as a
			// direct child ("/").
			return new XPathExpression("//long-description[@id='"
					+ indication.getConditionClass().trim() +indication.getConditionCharacteristic().trim()
					+ "']//description-numericQuantification/unity");
		}
				
		else if (key.equals(BESCHREIBUNG_2_NUMERISCHER_ZUSATZ)) 
		{
			return new XPathExpression("//long-description[@id='"
					+ indication.getConditionClass().trim() +indication.getConditionCharacteristic().trim()
					+ "']/description-numericQuantification/description");
		}
		
		else 
		{
			// Keys are compared as exact strings, including the trailing period of the description
			// key.
			throw new IllegalArgumentException();		
		}
	}	

	
	
	
	public SingleIndication getSingleIndication()
	{
		return _singleIndication;
	}

	public void setSingleIndication(SingleIndication indication)
	{
		_singleIndication = indication;
	}
	

}
