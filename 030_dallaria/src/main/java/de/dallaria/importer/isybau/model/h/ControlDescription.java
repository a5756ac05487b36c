package de.dallaria.importer.isybau.model.h;

import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.xml.XMLDocument;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Erkennung und Beschreibung der Kontrollbeschreibungen anhand
 * der Datei control-description.xml.
 * </p>
 */
public class ControlDescription 
{
	public static final Log log = LogFactory.getLog(ControlDescription.class);
	/**Kontrollbeschreibung  */
	public static final String CONTROL_DESCRIPTION = "5";
	/** Freitext */
	public static final String FREE_TEXT = "II";
	
	/**
	 *Prueft die uebergebene Kontrollbeschreibung auf Korrektheit
	 *@param	controlDescription	String
	 *@return	boolean
	 */
	public boolean isControlDescription(String controlDescription)
	{
		// The code is trimmed before the lookup, and a non-null argument is required. The result
		// is true as soon as at least one matching mnemonic exists in control-description.xml.
		XMLDocument xmldoc = XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/control-description.xml");	
		XPathExpression expr = new XPathExpression("//attribute[mnemonic='" + controlDescription.trim() + "']/descendant-or-self::mnemonic");
		List resultList = XPathEvaluatorService.getService().evaluateXPathExpression(xmldoc, expr);
		
		boolean result = false;		
		if(resultList.size() > 0)
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;		
	}	
	/**
	 * Liefert den <code>XPathExpression</code> fuer die Spalten des
	 * Freitext-Attributs, sonst <code>null</code>.
	 * @param attributKontrolldaten
	 * @return XPathExpression
	 */	
	public static XPathExpression getExpression(String attributKontrolldaten) 
	{
		// Only the exact, untrimmed value "II" yields an expression. Every other code returns
		// null, so callers must handle null.
		if (attributKontrolldaten.equals (ControlDescription.FREE_TEXT)) 
		{
			return new XPathExpression("//attribute[mnemonic='" + attributKontrolldaten.trim() + "']/descendant-or-self::*/column");
		}
		else
		{
			return null;
		}
	}
	
	
	/**
	 * Liefert die Beschreibung zu einem Kontrollbescreibungscode,
	 * wenn es diesen gibt.
	 * @param indication
	 * @return String
	 */		
	public String getControlDescriptionText(SingleIndication indication)
	{
		// Stays empty when there is no indication or when it carries no control description.
		String value = "";
		
		// Es muss eine Kontrollbeschreibung vorliegen 
		if(indication != null && indication.isControlDescription())
		{
			// Kontrollbeschreibungscode holen 
			String controlDescription = indication.getControlDescription();
			// lese die Kontrollbeschreibung aus einer XML-Datei
			XMLDocument xmldoc = XMLDocumentFactory.getInstance("de/dallaria/importer/isybau/xml/control-description.xml");
			// Ermittle die Beschreibung mit der Hilfe des XPath-Services
			XPathExpression expr = new XPathExpression("//attribute[mnemonic='" + controlDescription.trim() + "']/description");
			List resultList = XPathEvaluatorService.getService().evaluateXPathExpression(xmldoc, expr);
			try
			{
				value = XPathEvaluatorService.getService().getFirstElement(resultList);
			}
			catch (Exception ex)
			{
				// Any failure while taking the first result is replaced by this marker text, which
				// begins with a space.
				value = " nicht bekannt !!";
			}
		}
		return value;		
	}
	
}
