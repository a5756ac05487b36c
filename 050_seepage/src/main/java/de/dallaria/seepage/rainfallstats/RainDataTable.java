package de.dallaria.seepage.rainfallstats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RainDataTable 
extends ArrayList  
implements IRainDataTable {

	/**
	 * explicite serialVersionUID
	 * (Eindeutige Identifizierung für Serialisierbare Klassen
	 *  - determines the correct mapping between a serialized
	 *  object's state and the corresponding class-file. man hat 
	 *  die möglichkeit die serialVersionUID selber zu festlegen. 
	 *  bei nicht spezifikation wird durch eine automatische Funktion
	 *  diese ermittelt - der Wert ist implementierungsabhängig - deshalb
	 *  wird empfohlen die serialVersionUID explizit festzulegen) 
	 *  {@value}
	 */
	private static final long serialVersionUID = -8222888171409044799L;

	/**
	 * Log-Object for this class (Log for debugging and error logging by the
	 * apache commons logging API)
	 */
	private static final Log log = LogFactory.getLog(RainDataTable.class);

	
	/**
	 * Anual frequent of the statistical event.
	 */
	private double anualFrequency;

	
	/**
	 * Constructs an empty RainDataTable.
	 */
	public RainDataTable(){
	    
	}
	
	public RainDataTable( double anualFrequency ) {
		setAnualFrequency( anualFrequency );
	}
	
	/**
	 * A row with the same duration replaces the existing one at its index, so the add methods keep
	 * at most one row per duration. The table is re-sorted either way.
	 */
	public void addRowByRainYieldFactor( double duration, int durationUnit, double rainYieldFactor ) {
	
		IRainDataTableRow row = RainDataTableRow.createInstanceByRainYieldFactor( duration, durationUnit, rainYieldFactor );
		// Durations are compared after conversion to minutes, so a 1-hour row replaces a 60-minute
		// row. The comparison is exact on doubles.
		int exists = rowExists( row );
		if ( exists < 0 ) {
			add( row );
			log.debug( "row added: " + row );
		}else{
			set( exists, row );
			log.debug( "row set: " + row + " on index: " + exists );
		}
		sortRows();
	}


	public void addRowByRainfallHeight( double duration, int durationUnit, double rainfallHeight ) {
	
		IRainDataTableRow row = RainDataTableRow.createInstanceByRainfallHeight( duration, durationUnit, rainfallHeight );
		int exists = rowExists( row );
		if ( exists < 0 ) {
			add( row );
			log.debug( "row added: " + row );
		}else{
			set( exists, row );
			log.debug( "row set: " + row + " on index: " + exists );
		}
		sortRows();
	}

	/**
	 * @see de.dallaria.seepage.rainfallstats.IRainDataTable#setRowByRainYieldFactor(int, double, int, double)
	 */
	public void setRowByRainYieldFactor(int index, double duration, int durationUnit, double rainYieldFactor) throws IndexOutOfBoundsException {
	
		// The index refers to the order before sorting, so after sortRows the new row may sit at
		// another index. No duplicate check is made here, so a duration already held at another
		// index stays in the table twice.
		IRainDataTableRow row = RainDataTableRow.createInstanceByRainYieldFactor(duration, durationUnit, rainYieldFactor);
		log.debug("index to set: " + index );
		// If index is out of range throws IndexOutOfBoundsException.
		set( index, row );
		log.debug( "row set: " + row );
		sortRows();
	}

	/**
	 * @see de.dallaria.seepage.rainfallstats.IRainDataTable#setRowByRainfallHeight(int, double, int, double)
	 */
	public void setRowByRainfallHeight(int index, double duration, int durationUnit, double rainfallHeight) throws IndexOutOfBoundsException {
		IRainDataTableRow row = RainDataTableRow.createInstanceByRainfallHeight( duration, durationUnit, rainfallHeight );
		log.debug( "index to set: " + index );
		// If index is out of range throws IndexOutOfBoundsException.
		set( index, row );
		log.debug( "row set: " + row );
		sortRows();	
	}
	
	
	public void deleteRow( int index ) throws IndexOutOfBoundsException {
		log.debug("index to delete: " + index );
		// Removing a row keeps the rest in ascending order, so no re-sort is needed.
		IRainDataTableRow deleted = (IRainDataTableRow) remove( index );
		log.debug( "row deleted: " + deleted );
	}
	

	public IRainDataTableRow getRow( int index ) throws IndexOutOfBoundsException {
		log.debug( "index to get: " + index );
		return (IRainDataTableRow) get( index );
	}
	
	/**
	 * Helper methods only for internal use.
	 * Checks, if a row with the same duration allready exists. 
	 * @param toCheck 
	 * @return index of the existing row. If non is found @return is -1
	 */
	private int rowExists( IRainDataTableRow toCheck ) {
		IRainDataTableRow row = null;
		for( int i = 0; i < size(); i++ ) {
			row = ( IRainDataTableRow ) get( i );
			if ( row.getDurationInMinutes() == toCheck.getDurationInMinutes() ) {
				log.debug( "row allready exists! Index: " + i );
				return i;			
			}
		}
		log.debug( "row does not exist!" );
		return -1;
	}
	
	/**
	 * Sortiert die Datenzeilen dieser Datentabelle nach der Regendauer aufsteigend.
	 */
	private void sortRows() {
		// Collections.sort is stable, so rows comparing equal keep their relative order.
		Collections.sort( this, new RainDataTableRowDurationSorter() );
	}
	
	public int getRowCount() {
		return size();
	}
	
	public double getAnualFrequency() {
		return anualFrequency;
	}

	public String getKey() {
		// The key is the Double text with the point replaced by a comma: 5.25 gives "5,25" and 5.0
		// gives "5,0". Tables with equal frequency therefore share a key.
		return String.valueOf( anualFrequency ).replace( '.' , ',' );
	}
	
	
	public void setAnualFrequency( double anualFreq ) {
		anualFrequency = anualFreq;
	}

	/**
	 * @see de.dallaria.seepage.rainfallstats.IRainDataTable#clone()
	 */
	public Object clone() {
		// Rows are added without rowExists or sorting and keep the source order. The row objects
		// are shared with this table, not copied.
		RainDataTable clone = new RainDataTable();
		clone.setAnualFrequency( this.getAnualFrequency() );
		Iterator iter = iterator();
		while ( iter.hasNext() ) {
			IRainDataTableRow row = (IRainDataTableRow) iter.next();
			clone.add( row );
		}
		return clone;
	}
}
