package de.dallaria.seepage.rainfallstats;

import java.util.Comparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RainDataTableRowDurationSorter implements Comparator {

	/**
	 * Log-Object for this class (Log for debugging and error logging by the
	 * apache commons logging API)
	 */
	private static final Log log = LogFactory.getLog(RainDataTableRowDurationSorter.class);



	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {

		IRainDataTableRow row1 = ( IRainDataTableRow )	o1;
		IRainDataTableRow row2 = ( IRainDataTableRow )	o2;
		
		int returnValue = 0;
		double dur1 = row1.getDurationInMinutes();
		double dur2 = row2.getDurationInMinutes();
		// Orders ascending by duration in minutes, so rows stored in different units compare
		// correctly. Equal durations return 0, and each comparison logs a debug line.
		if ( dur1 < dur2 ) {
			returnValue = -1;
		}else if ( dur1 > dur2 ) {
			returnValue = 1;
		}else{
			returnValue = 0;			
		}
		log.debug( "return value: " + returnValue );
		
		return returnValue;
	}

}
