package de.dallaria.seepage.rainfallstats;

import java.util.Iterator;

/**
 * Eine RainDataTable ist eine Regenhöhentabelle bezogen auf eine bestimmte
 * Wiederkehrrate.
 * Die Interface IRainDataTable legt die Methoden fest, die eine 
 * konkrete Implementierung einer Regenhöhentabelle (RainDataTable) erfüllen muss.
 */
public interface IRainDataTable {

	/**
	 * Setzt die Wiederkehrrate, auf die sich diese Tabelle bezieht.
	 * 
	 * @param	anualFrequency	Wiederkehrrate
	 */
	public void setAnualFrequency( double anualFrequency );
	
	/**
	 * Returns the anual-Frequency of this RainData-Table.
	 * @return anual frequency.
	 */
	public double getAnualFrequency();
	
	/**
	 * Returns a string, that has to be used as a key to store this RainDataTable. For example,
	 * the key to use, if the anual frequency is 5.25, is: '5,25'.
	 * 
	 * @return the key of this table
	 */
	public String getKey();
	
	/**
	 * Fügt die Datenzeile, bestehnd aus Regendauer und Regenheöhenfaktor in die 
	 * Tabelle der Regendaten für die angegebene Wiederkehrsrate hinzu.
	 * 
	 * @param	duration		the amount of time of an event (in a rain statistic)
	 * @param	durationUnit	unit of duration value.
	 * @param	rainYieldFactor	Regenhöhenfaktor
	 */
	public void addRowByRainYieldFactor( double duration, int durationUnit, double rainYieldFactor );

	/**
	 * Fuegt die Datenzeile, bestehnd aus Regendauer und Regenheöhe in die 
	 * Tabelle der Regendaten für die angegebene Wiederkehrsrate hinzu.
	 * 
	 * @param	duration		the amount of time of an event (in a rain statistic)
	 * @param	durationUnit	unit of duration value.
	 * @param	rainfallHeight	Regenhöhe
	 */
	public void addRowByRainfallHeight( double duration, int durationUnit, double rainfallHeight );
	
	/**
	 * Returns a row of the table.
	 * @param index	"Position of the row to return"
	 * @return the desired row.
	 * @throws	IndexOutOfBoundsException	if index is out of range (index < 0 || index >= size())
	 */
	public IRainDataTableRow getRow( int index ) throws IndexOutOfBoundsException;
	
	/**
	 * Deletes a row of the table
	 * @param index	"Position of the row to delete"
	 * @throws	IndexOutOfBoundsException	if index is out of range (index < 0 || index >= size())
	 */
	public void deleteRow( int index ) throws IndexOutOfBoundsException;
	
	/**
	 * Setzt die Datenzeile, bestehnd aus Regendauer und Regenheöhenfaktor in die 
	 * Tabelle der Regendaten für die angegebene Wiederkehrsrate hinzu.
	 * 
	 * @param	index			index of row to Set
	 * @param	duration		the amount of time of an event (in a rain statistic)
	 * @param	durationUnit	unit of duration value.
	 * @param	rainYieldFactor	Regenhöhenfaktor
	 * @throws	IndexOutOfBoundsException	if index is out of range (index < 0 || index >= size())
	 */
	public void setRowByRainYieldFactor( int index, double duration, int durationUnit, double rainYieldFactor ) throws IndexOutOfBoundsException;

	/**
	 * Setzt die Datenzeile, bestehnd aus Regendauer und Regenheöhe in die 
	 * Tabelle der Regendaten für die angegebene Wiederkehrsrate hinzu.
	 * 
	 * @param	index			index of row to Set
	 * @param	duration		the amount of time of an event (in a rain statistic)
	 * @param	durationUnit	unit of duration value.
	 * @param	rainfallHeight	Regenhöhe
	 * @throws	IndexOutOfBoundsException	if index is out of range (index < 0 || index >= size())
	 */
	public void setRowByRainfallHeight( int index, double duration, int durationUnit, double rainfallHeight ) throws IndexOutOfBoundsException;

	/**
	 * Returns number of rows in the table.
	 * @return number of rows
	 */
	public int getRowCount();
	
	
	/**
	 * Deletes all rows
	 */
	public void clear();


	/**
	 * Returns an iterator of the rows in the table.
	 * @return an iterator of the rows in the table.
	 */
    public Iterator iterator();
    
	/**
	 * Returns a copy of this RainDataTable. The elements
	 * in the clone are shared (==).
	 * @return a clone of this table
	 */
	public Object clone();
}
