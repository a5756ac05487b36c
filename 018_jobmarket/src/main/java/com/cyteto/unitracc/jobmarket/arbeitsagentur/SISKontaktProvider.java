/*
 * Loads a semicolon-separated contact file once, at construction, into a map keyed by each
 * Kontakt's dienststNr, and answers lookups by that number with the map the Kontakt returns from
 * getKontaktMap. The first line is skipped as a header. A null file name or a missing file leaves
 * the map empty, so every lookup returns null.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Stellt samtliche relevanten Kontakt-Daten zur Verfuegung.
 * Jeder entsprechende Kontakt wird via DienststNr referenziert.
 * 
 */
public class SISKontaktProvider {
	
	/**
	 * Holds all SISKontakte
	 * Access via dienststNr
	 */
	private HashMap /*Kontakt*/ kontakte;
	
	
	public SISKontaktProvider(String fileName){
		this.kontakte = new HashMap();
		readKontakteFile(fileName);
	}
	
	/**
	 * Returns null both for a null number and for a number that no line of the file supplied.
	 */
	public HashMap findSisByDienststNr(String nr) {
		if (nr == null) {
			return null;
		} else if (kontakte.containsKey(nr)) {
			return ((Kontakt)kontakte.get(nr)).getKontaktMap();
		} else {
			return null;
		}
	}
	
	private void readKontakteFile(String fileName){
		
		if(fileName == null) return;
		
		File kontakteFile = new File(fileName);
		if (!kontakteFile.exists()) {
			System.out.println("SISKontakte File not present at: "+fileName);
			return;  
		}
		
		try {
			InputStreamReader file_reader = new InputStreamReader(new FileInputStream(kontakteFile), "ISO-8859-1");
			BufferedReader buf_reader = new BufferedReader(file_reader);
			
			String line;
			int i = 0;

			// Reading ends at end of file or at the first line that is blank after trimming, so
			// lines after such a blank line are never loaded.
			while (((line = buf_reader.readLine()) != null) && line.trim().length() != 0) {
				i++;
				
				// ersten Satz (Kopfzeile) ueberspringen
				if (i == 1) {
					continue;
				}

				String[] data = line.split(";");
				Kontakt kontakt = new Kontakt(data);
				
				// A later line with the same dienststNr replaces the earlier Kontakt.
				kontakte.put(kontakt.dienststNr, kontakt);
			}
	
			buf_reader.close();
		} catch (IOException ex) {
			// An I/O error is only printed, and contacts read before it stay in the map.
			ex.printStackTrace();
		}
	}
}
