package de.dallaria.seepage.seepagetypes;

/**
 * This class defines some constants which are used in communication between
 * seepage calculation module and other modules.
 * 
 */
public class SeepageConstants {
	//INPUT
	public static final String IN_IMPERVIOUS_AREA = "imperviousArea";
	public static final String IN_ADDITIONAL_FACTOR = "additionalFactor";

	//SEEPAGE TYPES
	public static final String SEEPAGE_TYPE_AREA = "seepageTypeArea";
	/**
	 * Together with SEEPAGE_TYPE_AREA, these are the exact strings SeepageFactory.createInstance
	 * compares against; a new type needs a key here and a branch there.
	 */
	public static final String SEEPAGE_TYPE_HUTCH = "seepageTypeHutch";	
	public static final String SEEPAGE_TYPE_HUTCH_ALT = "seepageTypeHutchAlt";	
	public static final String SEEPAGE_TYPE_DITCH = "seepageTypeDitch";	
	public static final String SEEPAGE_TYPE_HUTCH_DITCH = "seepageTypeHutchDitch";
	public static final String SEEPAGE_TYPE_HUTCH_DITCH_ALT = "seepageTypeHutchDitchAlt";
	public static final String SEEPAGE_TYPE_PIT_A = "seepageTypePitA";
	public static final String SEEPAGE_TYPE_PIT_B = "seepageTypePitB";	
	public static final String SEEPAGE_TYPE_RESERVOIR = "seepageTypeReservoir";
}
