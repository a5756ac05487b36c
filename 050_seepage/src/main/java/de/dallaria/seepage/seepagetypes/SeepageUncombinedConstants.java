package de.dallaria.seepage.seepagetypes;

/**
 * Map keys shared by the seepage types that use one rain data table.
 */
public class SeepageUncombinedConstants extends SeepageConstants {

	public static final String IN_RAIN_DATA_TABLE = "rainDataTable";
	public static final String IN_PERMEA_COEFF = "permeaCoeff";

	public static final String OUT_INDEX_OF_MAXIMUM = "indexOfMaximum";
}
