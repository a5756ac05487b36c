package com.cyteto.unitracc.branchebook.distance.io;

import com.cyteto.unitracc.branchebook.distance.entity.City;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 
 * Die hier codierte Klasse liefert alle Städte bestehend
 * aus Namen, Stelle auf dem Breitengrad und auf dem Längengrad
 * und der Postleitzahl, die höchstens eine gesuchte Entfernung X von einer
 * bestimmten Stadt C weg liegen. (Z.b. alle Städte, die zu Köln einen
 * Abstand einer maximalen Entfernung von 100 Kilometern haben.)
 * Zum anderen erledigt diese Klasse das Einlesen der Koordinaten
 * der Städte, die in der koordinaten.xml nämlich gespeichert werden.
 * Zu jeder Stadt gibt es einen eindeutigen Identifikationsstring
 * in Gestalt einer Postleitzahl. Die PLZ ist damit das Kennmal für
 * eine Stadt. Der Stadtname ist auch gespeichert, um Menschen
 * die Orientierung zu erleichtern.
 *
 */

public class CityQueryManager 
{	
	/**
         * Liefert eine Liste von Städten zurück, deren Abstand zur Stadt mit der PLZ desiredPlz
	 * nicht größer als distance ist.
	 *
	 * @param desiredPlz - PLZ einer Stadt
	 * @param distance
	 * @return Liste von Städten
	 */
	public ArrayList readCityData(String desiredPlz, int distance) throws JDOMException, IOException
	{
		City desiredCity;
		ArrayList retVal = new ArrayList();
		
		SAXBuilder builder = new SAXBuilder();
		Document doc = null;
		InputStream in = importCoordinateXML("koordinaten.xml");
		try
		{
			doc =builder.build(in);
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
		}

		Element root = doc.getRootElement();
		synchronized (cities)
		{
			
		Iterator cityIter = root.getChildren().iterator();
		while (cityIter.hasNext())
		{
			Element cityNode = (Element)cityIter.next();
			City cit = new City();
			cit.setName(cityNode.getAttributeValue("name"));
			// Accepts comma decimals, e.g. "50,94" becomes 50.94. A missing attribute throws
			// NullPointerException, and a non-numeric one throws NumberFormatException.
			cit.setDegNorth(Double.parseDouble(cityNode.getAttributeValue("north").replace(',','.')));
			cit.setDegEast(Double.parseDouble(cityNode.getAttributeValue("east").replace(',','.')));
			
			cit.setPlz(cityNode.getAttributeValue("plz"));
			cities.put(cityNode.getAttributeValue("plz"), cit);
		}

		desiredCity = (City)cities.get(desiredPlz);
		// An unknown plz yields an empty list, not an exception.
		if (desiredCity == null)
		{
			return retVal;
		}

		cityIter = cities.values().iterator();
		System.out.println("Cities: " + cities.size());
		while (cityIter.hasNext())
		{
			City c = (City) cityIter.next();
                        // Vergleich mit dem direkten (kartesischen) Abstand, nicht dem Bogenabstand
			if(desiredCity.calcDistance(c) <= distance)
			{
				retVal.add(c);
			}
		}
		}
				
		return retVal;
	}

	public InputStream importCoordinateXML(String fileName)
	{
		// The relative name resolves against this class's package. The stream is null when the
		// resource is absent.
		return getClass().getResourceAsStream(fileName);
	}
	
	private static City city = new City();
	private static HashMap cities = new HashMap();
	public static final Logger log = Logger.getLogger( CityQueryManager.class );
}
