/*
 * Reads a unit-menu text file from the classpath, picked by locale, and turns it into a UnitMap
 * held in this reader. Each constructor reads straight away, so getUnitMap is filled once
 * construction returns. Lines tagged "H" declare a header key with one more field; lines tagged
 * "E" attach a value and unit to a header declared earlier in the file. The result is a HashMap
 * from header key to a list of [value, unit] lists, plus a menu list of [key, second field] pairs
 * in file order.
 */
package de.dallaria.unitcalculator.reader;

import de.dallaria.unitcalculator.beans.UnitMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Reads the textfile with the units and the unit map.
 * 
 * 
 */
public class UnitMenuReader {
	
	public static final Logger log = Logger.getLogger(UnitMenuReader.class);
	
	public static final String HEADER = "H";
	public static final String ENTITY = "E";
	public static final String SEPARATOR = ":";
	
	public File file;
	private UnitMap unitMap;
	private Locale locale;
	
	
	
	
	/**
	 * Locale is still null here, so read() falls back to the default file name.
	 */
	public UnitMenuReader() {
		
		super();
		
		read();
	}
	
	/**
	 * Constructer which takes a local as parameter
	 * @param locale
	 */
	public UnitMenuReader(Locale locale) {
		
		super();
		read(locale);
	}


	public static void main(String[] args) {
		
		UnitMenuReader umr = new UnitMenuReader();
		// Reads the file a second time, and the new UnitMap replaces the one built in the
		// constructor.
		umr.read();
		
	}
	
	public UnitMap getUnitMap() {
		return unitMap;
	}
	
	public void setUnitMap(UnitMap unitMap) {
		this.unitMap = unitMap;
	}

    /**
     * Reads the file depending on the given locale
     * @param locale
     */
	public void read(Locale locale) {
        log.debug("read(locale):The locale is " + locale);
		// The locale must be stored first, because read() takes the file name from the field.
		setLocale(locale);
		read();
	}
    
    public String generateFileName(Locale locale) {
        log.debug("generateFileName(locale):The locale is " + locale);
        String s = null;
        
        // A null locale, or one with an empty language, gives the default name; for example,
        // Locale.GERMAN gives "unitmenu_de.txt".
        if(locale != null && !locale.getLanguage().equals("")) {
            log.debug("return unitmenu.txt + locale");
            s = "unitmenu_" + locale.getLanguage() + ".txt";
        } else {
            log.debug("return unitmenu.txt");
            s = "unitmenu.txt";
        }
        
        
        
        return s;
    }
	
	public void read() {
		log.debug("*** Started reading the menu ***");
		UnitMap aUnitMap = new UnitMap();
		HashMap unitMap = new HashMap();
		
		ArrayList entArray = null;
		ArrayList detailEntity = null;
		ArrayList unitMenu = new ArrayList();
		
		InputStreamReader inReader = null; 
		BufferedReader aReader = null;
		
		String fileName = generateFileName(locale);
	    log.debug("file name is " + fileName);
         
		try {
			// A name without a leading slash resolves against this class's package.
			InputStream in = this.getClass().getResourceAsStream(fileName);

			/** If the locale not founded read the default */
			if(in == null) {
				fileName = generateFileName(null);
				in = this.getClass().getResourceAsStream(fileName);
			}
            // This is not an IOException, so it escapes the catch below and propagates out of read
            // and the constructor.
            if(in == null) throw new NullPointerException("Could not find a textfile for generation the menu!");
			inReader = new InputStreamReader(in);
            log.debug("inreader is " + inReader.toString());
                
			aReader = new BufferedReader(inReader);
			
			String line;
			
			
			
			while((line = aReader.readLine()) != null) {
				
				log.debug(line);
				
			
				if(!line.trim().equals("")) {
				
					log.debug("Header=" + line.startsWith(HEADER));
					log.debug("Entity=" + line.startsWith(ENTITY));
					
					if(line.startsWith(HEADER)) {
						log.debug("Extract Header");
						// substring(1) drops the tag letter; for example, "H length : Length"
						// splits to "length " and " Length", and each part is trimmed where it is
						// used.
						String[] header = line.substring(1).trim().split(SEPARATOR);
						log.debug("array length=" + header.length);
						
						
						// A repeated header key is skipped without a log, so the first declaration
						// wins.
						if(!unitMap.containsKey(header[0].trim())) {
							
							if(header.length == 2) {
								ArrayList entries = new ArrayList();
								entries.add(header[0].trim());
								entries.add(header[1].trim());

								unitMenu.add(entries);
								unitMap.put(header[0].trim(),new ArrayList());
								log.debug("Added new ArrayList with name: "+header[0]);
								
							} else {
								log.error("There are mistakes in unitmenu data, " +
										"header array length is "+header.length);
							}
						}            	
					}
					// A separate if rather than else; lines that start with neither tag are
					// ignored.
					if(line.startsWith(ENTITY)) {
						log.debug("Extract Entity");
						String[] entity = line.substring(1).trim().split(SEPARATOR);
						log.debug("entity length=" + entity.length);
						
						if(entity.length == 3) {
							// An entity is kept only if its header appeared on an earlier line, so
							// headers must come before their entities in the file.
							if(unitMap.containsKey(entity[0].trim())) {
								entArray = (ArrayList)unitMap.get(entity[0].trim());								
								detailEntity = new ArrayList();
								detailEntity.add(entity[1].trim()); //value
								detailEntity.add(entity[2].trim()); // unit
								
								detailEntity.trimToSize();
								entArray.add(detailEntity);						
							
							} else {
								log.error("tried to add new values in header '"+entity[0]+"' but it does not exist in unitMap");
							}
						} else {
							log.error("There are mistakes in unitmenu data, " +
									"entity array length is "+entity.length);
						}
					}
				}
				
			}
			
			aReader.close();
		} catch (IOException e) {
			// On a read error, whatever was parsed so far is still stored below.
			e.printStackTrace();
		}
		
		// A fresh UnitMap is built on each call, so earlier results are never changed in place.
		aUnitMap.setUnitMap(unitMap);
		unitMenu.trimToSize();
		aUnitMap.setUnitMenu(unitMenu);
		
		setUnitMap(aUnitMap);
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
