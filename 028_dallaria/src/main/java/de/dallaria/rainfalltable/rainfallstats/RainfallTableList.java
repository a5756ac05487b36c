package de.dallaria.rainfalltable.rainfallstats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Kept sorted by compare only when tables are added through addRainfallTable.
 */
public class RainfallTableList extends Vector implements Comparator, Serializable{

	//Methode zum Abfragen einer bestimmten Tabelle:
	public RainfallTable getRainfallTable(int index){
		RainfallTable giveBack = null;
		if(!isEmpty() && ((index >=0) && (index < size()))){
			giveBack = (RainfallTable)get(index);
			return giveBack;
		}else{
			return null;
		}
	}
	
	//Methode um alle Tabellen der Liste als Array aus Beschreibung und Jährlichkeit
	//zurück zu geben (Beschreibung n=[Jährlichkeit])
	public String[] getAllRainfallTablesAsString(){
		String[] output = new String[size()];
		for(int i = 0; i<size(); i++){
			RainfallTable temp = (RainfallTable)get(i);
			output[i] = temp.getDescription()+ " n=[" + temp.getRainFrequency()+"]";
		}
		
		return output;
	}
	
	//Die selbe Methode gibt die Regentabellen als ArrayList zurück
		public ArrayList getAllRainfallTablesAsList(){
			ArrayList output = new ArrayList();
			for(int i = 0; i<size(); i++){
				RainfallTable temp = (RainfallTable)get(i);
				output.add(temp.getDescription()+ " n=[" + temp.getRainFrequency()+"]");
				System.err.println("length=" +output.size()+" is "+output.get(i));
			}
			
			return output;
		}
	
	//Methode zum Hinzufügen einer Tabelle
	//Jede Kombination aus Name und Häufigkeit muss eindeutig sein
	public void addRainfallTable(RainfallTable rt){
		RainfallTable inList = null;
		boolean sameName = false;
		boolean sameFreq = false;
		boolean exists = false;
		int index = 0;
		
		for(int i = 0; i<this.size(); i++){
			inList = (RainfallTable)this.get(i);
			sameName = rt.getDescription().equals(inList.getDescription());
			// Exact double equality, so 2.0 and 2.0000001 count as different tables.
			sameFreq = rt.getRainFrequency()==inList.getRainFrequency();
			if(sameName && sameFreq){
				exists = true;
				index = i;	//index abspeichern für Löschung
			}
		}
			
		if(exists){
			//Wenn die Regentabelle schon existiert
			//Die vorhandene Regentabelle löschen
			this.remove(index);
		}
			this.add(rt);


			Collections.sort(this, this);
	}

	//Löscht die übergebene Regentabelle, oder
	//an der übergebenen Stelle
	public void delRainfallTable(RainfallTable rt){
		// contains and remove use Vector's list equality. A table matches when it holds the same
		// TableRow objects in the same order, so any two empty tables are equal and the first
		// matching one is removed.
		if (!this.isEmpty() && this.contains(rt))
			this.remove(rt);
	}
	
	public void delRainfallTable(int index){
		if(!this.isEmpty() && (index >= 0) && (index < this.size())){
			this.remove(index);
		}
	}
	
	//Methode zum Sortieren der Liste
	//Sortiere erst alphabetisch
	//Bei gleichem Namen muss separat nach der Jährlichkeit
	//sortiert werden
	
	public int compare(Object o1, Object o2){
		RainfallTable RainfallTableA = (RainfallTable)o1;
		RainfallTable RainfallTableB = (RainfallTable)o2;

		String descriptionA = RainfallTableA.getDescription();
		String descriptionB = RainfallTableB.getDescription();
		double probA = RainfallTableA.getRainFrequency();
		double probB = RainfallTableB.getRainFrequency();
	
		// String.compareTo is case sensitive, so "Z" sorts before "a".
		int delta = descriptionA.compareTo(descriptionB);
		if(delta>0) return 1;
		if(delta<0) return -1;

		if(probA>probB) return 1;
		if(probA<probB) return -1;
		return 0;
	}

}
