package de.dallaria.rainfalltable.io;

import de.dallaria.rainfalltable.rainfallstats.RainfallTable;
import de.dallaria.rainfalltable.rainfallstats.RainfallTableList;
import de.dallaria.rainfalltable.rainfallstats.TableRow;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class RainfallTableWriter {

  public RainfallTableWriter() {
  }

  	//Methode zum Schreiben der Regentabellen in eine Datei
  	//parameter path Pfad zur Datei
  	//parameter rtl RainfallTableList mit den Tabellen
  	//wirft den ersten Fehler beim Öffnen, Schreiben oder Schließen weiter
  	public void writeRainfallTables(String path, RainfallTableList rtl) throws IOException{
  		BufferedWriter bw = null;
  		IOException failure = null;
  		File destFile = new File(path);
  		try{
  			if(destFile.exists()){
  				destFile.createNewFile();
  			}
  		}catch(IOException e){
  			System.out.println("Datei konnte nicht erstellt werden");
  			e.printStackTrace();
  		}
  		
  		try{
  			// FileWriter replaces any existing content.
  			bw = new BufferedWriter(new FileWriter(destFile));
  		}catch(IOException e){
  			System.out.println("Fehler beim Schreiben auf Datei");
  			e.printStackTrace();
  			failure = e;
  		}
  		
  		if(bw != null){
  			try{
  				for(int i = 0; i<rtl.size(); i++){//Tabellenliste
  					RainfallTable rt = (RainfallTable)rtl.get(i);
  					bw.write("H, ");	//H für: Beginn einer Regentabelle
  					bw.write(rt.getDescription() + ", ");
  					bw.write(String.valueOf(rt.getRainFrequency()) + ", ");
  					//Speichern, ob Tabelle löschbar ist
  					if(rt.getErasable()) bw.write("E");		//Löschbar
  					else bw.write("NE");					//Nicht löschbar
  					bw.write(";");	//Ende der Headerzeile
  					bw.newLine();
  					
  					for(int j = 0; j<rt.size(); j++){	//Eine Zeile
  						TableRow tr = (TableRow)rt.get(j);
  						double[] data = tr.getData();
  						bw.write("R, ");				//R für: Beginn einer Datenzeile
  						bw.write(data[0] + ", ");
  						bw.write(data[1] + ", ");
  						bw.write("" + data[2]);
  						bw.write(";");					//Ende der Datenzeile
  						bw.newLine();
  					}
  					
  					bw.newLine();	//Leerzeile; Ende einer Tabelle
  				}
  			}catch(IOException e){
  				System.out.println("Tabellendaten konnten nicht gechrieben werden.");
  				e.printStackTrace();
  				failure = e;
  			}
  		}
  		
  		if(bw != null){
  			try{
  				bw.close();
  			}catch(IOException e){
  				System.out.println("Datenstream konnte nicht geschlossen werden.");
  				e.printStackTrace();
  				if(failure == null) failure = e;
  			}
  		}
  		if(failure != null) throw failure;
  	}
}
