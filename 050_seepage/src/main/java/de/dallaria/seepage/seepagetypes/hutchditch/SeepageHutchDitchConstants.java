/*
 * Holds the map keys SeepageHutchDitch uses: IN_ keys for the values init reads and OUT_ keys for
 * the values exportResults writes. Every value starts with hd. The imperviousArea and
 * additionalFactor keys are written as literals in init instead.
 */
package de.dallaria.seepage.seepagetypes.hutchditch;

import de.dallaria.seepage.seepagetypes.SeepageConstants;

public class SeepageHutchDitchConstants extends SeepageConstants {

	public static final String IN_HUTCH_RAINDATA_TABLE = "hdRaindataTableHutch";
	public static final String IN_DITCH_RAINDATA_TABLE = "hdRaindataTableDitch";
	public static final String IN_HUTCH_PERMEA_COEFF = "hdPermeaCoeffHutch";
	public static final String IN_DITCH_PERMEA_COEFF = "hdPermeaCoeffDitch";
	/**
	 * Read into hutchSeepageArea, which feeds the volume and length formulas as an estimate.
	 */
	public static final String IN_HUTCH_SEEPAGE_AREA_ESTIMATED = "hdSeepageAreaEstimated";
	public static final String IN_DITCH_BREADTH = "hdDitchBreadth";
	public static final String IN_DITCH_HEIGHT = "hdDitchHeight";
	public static final String IN_DITCH_STORAGE_COEFF = "hdDitchStorageCoeff";
	public static final String IN_DITCH_PIPE_EXIST = "hdDitchPipeExistence";
	public static final String IN_DITCH_PIPE_DIAM_INNER = "hdDitchPipeDiamInner";
	public static final String IN_DITCH_PIPE_DIAM_OUTER = "hdDitchPipeDiamOuter";
	public static final String IN_DITCH_PIPE_DISCHA_DERATING = "hdDitchPipeDischaDerating";
	public static final String OUT_HUTCH_VOLUME_LIST = "hdHutchVolumeList";
	public static final String OUT_DITCH_LENGTH_LIST = "hdDitchLengthList";
	public static final String OUT_HUTCH_INDEX_OF_MAXIMUM = "hdHutchIndexOfMaximum";
	public static final String OUT_DITCH_INDEX_OF_MAXIMUM = "hdDitchIndexOfMaximum";
	public static final String OUT_DITCH_STORAGE_COEFF_TOTAL = "hdDitchStorageCoeffTotal";
	public static final String OUT_HUTCH_DEPTH = "hdHutchDepth";
	public static final String OUT_HUTCH_EMPTYING_DUR = "hdHutchEmptyingDuration";
	/**
	 * Holds hutchSeepageAreaAvailable, the computed length·breadth, not the estimate.
	 */
	public static final String OUT_HUTCH_SEEPAGE_AREA_NEEDED = "hdHutchSeepageAreaNeeded";
	public static final String OUT_DITCH_EMPTYING_DUR = "hdDitchEmptyingDuration";
	public static final String OUT_DITCH_VOLUME = "hdDitchVolume";
	public static final String OUT_TOTAL_VOLUME = "hdTotalVolume";
}
