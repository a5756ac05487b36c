/*
 * Parses a text file of rainfall tables into a list. The whole file is joined into one buffer
 * without line breaks, then cut into records at each ';'. A record may therefore span lines, and
 * any text after the last ';' is dropped.
 */
package de.dallaria.rainfalltable.io;

import de.dallaria.rainfalltable.rainfallstats.RainfallTable;
import de.dallaria.rainfalltable.rainfallstats.RainfallTableList;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public class RainfallTableReader {
	
	public final static Logger log = Logger.getLogger(RainfallTableReader.class);
	
 	public RainfallTableReader(){
	}
	
	
	public RainfallTableList readRainfallTables(String resource){
		BufferedReader br = null;
		RainfallTableList rtl = new RainfallTableList();
		RainfallTable currentRt = null;
		StringBuffer buffer = new StringBuffer();
		int lineEndIndex = 0;

		try{
		 br = new BufferedReader(new FileReader(resource));
		 String line = null;
			while((line = br.readLine()) != null){
				buffer.append(line);
				log.debug("appended to buffer: " + line);
			}
			
		String[] row = null;
		while(buffer.length()>0 && buffer.indexOf(";")!=-1){
				lineEndIndex = buffer.indexOf(";");
				log.debug("lineEndIndex: " + lineEndIndex);
				line = buffer.substring(0,lineEndIndex).trim();
				log.debug("line: " + line);
				buffer.delete(0,lineEndIndex+1);
				// A record starting with H closes the table in progress and opens a new one. For
				// "H, Name, 5.0, E" the comma split gives description "Name" and frequency 5.0.
				// Any further field is ignored, so every table is built erasable.
				if (line.startsWith("H")) {
					if (currentRt!=null) {
						// A plain add keeps file order and duplicate name and frequency pairs,
						// unlike addRainfallTable.
						rtl.add(currentRt);
						log.debug("added currentRt to rainfallTableList");
					}
					row = line.split("[,]");
					log.debug("***** Processing table head: *****" );
					String description = row[1].trim();
					double rainFrequency = Double.parseDouble(row[2].trim());
					log.debug("***** description set to: " + description + " *****");
					log.debug("***** rainFrequency set to: " + rainFrequency + " *****");
					currentRt = new RainfallTable(description, rainFrequency,
							true);
				} else if (line.startsWith("R")) {
					// R records before the first H are skipped, and every other record, empty ones
					// included, is left unused.
					if (currentRt != null){
						row = line.split("[,]");
						log.debug("***** Adding new table row: *****");
						double duration = Double.parseDouble(row[1].trim());
						double rainfallHeight = Double.parseDouble(row[2].trim());
						double rainfall = Double.parseDouble(row[3].trim());
						log.debug("***** duration: " + duration + " *****");
						log.debug("***** rainfallHeigth: " + rainfallHeight + " *****");
						log.debug("***** rainfall: " + rainfall + " *****");
						currentRt.addRow(duration, rainfallHeight, rainfall);
					}
				}
				
			}
			if (currentRt!=null) {
				rtl.add(currentRt);
				log.debug("added currentRt to rainfallTableList");
			}
			
			br.close();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return rtl;
	}
}
