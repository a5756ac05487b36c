/*
 * Compares two millisecond timestamps held as strings and returns the later one unchanged.
 */
package com.cyteto.unitracc.forum.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateTool {

	/**
	 * Logger
	 */
	private static Log _log = LogFactory.getLog( DateTool.class );

	public String greatest( String date1, String date2 ){
		long long1 = Long.parseLong( date1 );
		long long2 = Long.parseLong( date2 );

		// Ties return date2; null or non-numeric input makes parseLong throw
		// NumberFormatException.
		if( long1 > long2 ){
			return date1;
		}
		else{
			return date2;
		}
	}

}
