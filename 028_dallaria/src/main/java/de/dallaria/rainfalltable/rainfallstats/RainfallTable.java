package de.dallaria.rainfalltable.rainfallstats;

import de.dallaria.stormwater.util.NumberConversion;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Holds TableRow elements and compares them itself, so sorting uses compare below. Vector's equals
 * compares rows, not description or frequency.
 */
public class RainfallTable extends Vector implements Comparator,Serializable {
  
// Die Beschreibung soll änderbar sein und ist deshalb nicht final
  	private String description;
  
//  Jährlichkeit
  	private double rainFrequency;
  	
//  Löschbarkeit
  	private boolean erasable;


//  Konstruktor Name für die Tabelle, Jährlichkeit und Löschbarkeit werden verlangt
  	public RainfallTable(String desc, double freq, boolean erasable) {
  		this.description = desc;
  		this.rainFrequency = freq;
  		this.erasable = erasable;
  	}
	
//	Methode um die Beschreibung abzurufen
  	public String getDescription(){
  		return description;
  	}
	
//	Methode um die Jährlichkeit abzurufen
  	public double getRainFrequency(){
  		return rainFrequency;
  	}
  	
  	public boolean getErasable(){
  	  	return erasable;
  	}
  
  	/**
  	 * Out of range gives null. The numeric getters give -1.0, and the String getters give "0,0"
  	 * with a comma as the decimal separator.
  	 */
  	public double []getRow(int row) {
  		if (row < size() && row >= 0) {
  			double[] data = ((TableRow)get(row)).getData();
  			return data;
  		}
  		return null;
  	}


//  Methode um die Dauer an einer Stelle abzurufen
  	public double getDuration(int row) {
  		if (row < size() && row >= 0){
  			TableRow selected = (TableRow)get(row);
  			double[] data = selected.getData();
  			return data[0];
  		}
  		return -1.0;
  	}
  	
  	public String getDurationStr(int row){
  		if(row<size() && row >= 0 ){
  	  		TableRow selected = (TableRow)get(row);
  			double[] data = selected.getData();
  			return String.valueOf(data[0]).replace('.', ',');
  		}else return "0,0";
  	}
//  Methode um die Regenhöhe an einer Stelle abzurufen
  	public double getRainfallHeight(int row) {
  		if (row < size() && row >= 0) {
  			TableRow selected = (TableRow)get(row);
  			double[] data = selected.getData();
  			return data[1];
  		}
  		return -1.0;
  	}
  
  	public String getRainfallHeightStr(int row){
  		if(row<size() && row >= 0 ){
  	  		TableRow selected = (TableRow)get(row);
  			double[] data = selected.getData();
  			return String.valueOf(data[1]).replace('.', ',');
  		}else return "0,0";
  	}
// Methode um die Regenspende an einer Stelle abzurufen
  	public double getRainfall(int row) {
  		if (row < size() && row >= 0) {
  			TableRow selected = (TableRow)get(row);
  			double[] data = selected.getData();
  			return data[2];
  		}
  		return -1.0;
  	}

  	public String getRainfallStr(int row){
  		if(row<size() && row >= 0 ){
  	  		TableRow selected = (TableRow)get(row);
  			double[] data = selected.getData();
  			return String.valueOf(data[2]).replace('.', ',');
  		}else return "0,0";
  	}
  	
// Regenspende auf eine Nachkommastelle gerundet
  	public String getRainfallRound(int row){
  		if(row<size() && row >=0){
  			TableRow selected = (TableRow)get(row);
  			double[] data = selected.getData();
  			// Example: 111.134 gives "111,1".
  			return String.valueOf(NumberConversion.round(data[2], 1)).replace('.', ',');
  		}else return "0,0";
  	}
  
//  	Methode zur Bestimmung der Zeilenanzahl
  	public int getLength() {
  		return this.size();
  	}


// Methode um die Beschreibung zu ändern
  	public void setDescription(String desc) {
  		this.description = desc;
  	}

// Methode um die Jährlichkeit zu ändern  
  	public void setRainFrequency(double freq){
  		this.rainFrequency = freq;
  	}

//Methode um die Löschbarkeit an zu passen
  	public void setErasable(boolean value){
  			this.erasable = value;
  	}
  
//  Methode um alle Daten in der Tabelle zu löschen
  	public void deleteTableData() {
  		this.clear();
  	}
  	
//  Methode um einer Tabelle Daten an zu fügen
  	public void addRow(double dur,double rfh,double rf){
  		this.add(new TableRow(dur, rfh, rf));
  		Collections.sort(this, this);
  	}
  	
//  methode zum entfernen einzelner Daten aus der Tabelle
  	public void deleteRow(int row) {
  		if (row < size() && row >= 0) {
  			this.remove(row);
  		}
  	}
  	
//  Methode um Daten in der Tabelle zu ändern
  	public void changeRow(int row, double dur, double rfh, double rf){
  		if (row < size() && row >= 0) {
  			this.set(row, new TableRow(dur, rfh, rf));
  		} 
  	}
  
//  Methode um leere Spalten aus der übergebenen Tabelle anhand der festgelegten beziehungen füllen
  	public void calculate() {
  		for (int i = 0; i < this.size(); i++) {
  			TableRow row = (TableRow)get(i);
  			double[] data = row.getData();

//  			Aufbau der Spalten: data [x][0] = Dauer; [x][1] = Regenhöhe; [x][2] = Regenspende;
//  			wenn die Regenspende null ist aber ene Regenhöhe angeben ist, soll die Regenspende berechnet werden
  			if (data[2] == 0.0 && data[1] != 0.0) {
  				if (data[0] > 0.0) {
  					double rf = (166.7 * data[1])/data[0];
  					this.set(i, new TableRow(data[0], data[1], rf));
  				} else {
  					this.set(i, new TableRow(0.0,0.0,0.0));
  				}
  									
//  			wenn die Regenspende ausgefüllt ist und die Regenhöhe null ist oder beide Felder ausgefüllt sind, dann soll die Regenhöhe berechnet werden  
  			} 
  			// data still holds the values from before the first branch. A row filled in just above
  			// therefore still has rainfall 0 here and is skipped. The two clauses together mean
  			// "rainfall is nonzero", so when both columns are set, height is recalculated from
  			// rainfall. Example: rainfall 111.13, duration 15 gives height 10.0.
  			if ((data[2] != 0.0 && data[1] == 0.0) || (data[2] != 0.0 && data[1] != 0.0)) {
  				if (data[0] > 0.0) {
  					double rfh = (data[2] * data[0])/166.7;
  					this.set(i, new TableRow(data[0], rfh, data [2]));
  				} else {
  					this.set(i, new TableRow(0.0,0.0,0.0));
				}
  			}
  		}
  	}
  	
  	//Vergleicht die einzelnen Zeilen (Dauer, Regenhoeh, Regenspende) der Tabelle miteinander
  	public int compare(Object o1, Object o2) {
  		TableRow rowA = (TableRow) o1;
  		TableRow rowB = (TableRow) o2;
  		double[] dataA = rowA.getData();
  		double[] dataB = rowB.getData();
  		if (dataA[0] < dataB[0])
  			return -1;
  		if (dataA[0] > dataB[0])
  			return 1;
  		if (dataA[1] < dataB[1])
  			return -1;
  		if (dataA[1] > dataB[1])
  			return 1;
  		if (dataA[2] < dataB[2])
  			return -1;
  		if (dataA[2] > dataB[2])
  			return 1;
  		return 0;
  	}

}
