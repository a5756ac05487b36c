/*
 * Holds the string keys through which the hutch-and-ditch seepage calculation reads its inputs
 * from the map passed to init and writes its results into the map built by exportResults. Renaming
 * a value breaks the match between this class and whoever fills or reads those maps.
 */
package de.dallaria.seepage.seepagetypes.hutchditchalt;

import de.dallaria.seepage.seepagetypes.SeepageConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Constants of the Seepage-SE: 'HutchDitchAlt'.
 * 
 */
public class SeepageHutchDitchAltConstants extends SeepageConstants {
	
	/* Logging */
	private static final Log log = LogFactory.getLog(SeepageHutchDitchAltConstants.class);
	
	/* --------------------------------------------------------------
	 * Input variables  
	 * ------------------------------------------------------------*/
	
    public final static String IN_HUTCH_RAINDATA_TABLE = "hdaRaindataTableHutch";
    /**
     * The value is cast to IRainDataTable, so a value of any other type makes init fail with a
     * SeepageInitializationException.
     */
    public final static String IN_DITCH_RAINDATA_TABLE = "hdaRaindataTableDitch";
    public final static String IN_HUTCH_PERMEA_COEFF = "hdaPermeaCoeffHutch";
    public final static String IN_DITCH_PERMEA_COEFF = "hdaPermeaCoeffDitch";
    public final static String IN_HUTCH_SEEPAGE_AREA_ESTIMATED = "hdaSeepageAreaEstimated";
    public final static String IN_DITCH_BREADTH = "hdaDitchBreadth";
    public final static String IN_DITCH_LENGTH = "hdaDitchLength";
    public final static String IN_DITCH_STORAGE_COEFF = "hdaDitchStorageCoeff";
    /**
     * Read as a boolean, and the three pipe keys below are read only when it is true, so without a
     * pipe the diameters stay 0.
     */
    public final static String IN_DITCH_PIPE_EXIST = "hdaDitchPipeExistence";
    public final static String IN_DITCH_PIPE_DIAM_INNER = "hdaDitchPipeDiamInner";
    public final static String IN_DITCH_PIPE_DIAM_OUTER = "hdaDitchPipeDiamOuter";
    public final static String IN_DITCH_PIPE_DISCHA_DERATING = "hdaDitchPipeDischaDerating";
	
	/* --------------------------------------------------------------
	 * Output variables  
	 * ------------------------------------------------------------*/
    
    public final static String OUT_HUTCH_VOLUME_LIST = "hdaHutchVolumeList";
    /**
     * Each list holds one Double per rain table row in iteration order, and the index keys point
     * into it. On ties the later row wins, because the comparison is >=.
     */
    public final static String OUT_DITCH_HEIGHT_LIST = "hdaDitchHeightList";
    public final static String OUT_HUTCH_INDEX_OF_MAXIMUM = "hdaHutchIndexOfMaximum";
    public final static String OUT_DITCH_INDEX_OF_MAXIMUM = "hdaDitchIndexOfMaximum";
    public final static String OUT_DITCH_STORAGE_COEFF_TOTAL = "hdaDitchStorageCoeffTotal";
    public final static String OUT_HUTCH_DEPTH = "hdaHutchDepth";
    /**
     * The computed time is truncated to an int before it is wrapped in a Duration.
     */
    public final static String OUT_HUTCH_EMPTYING_DUR = "hdaHutchEmptyingDuration";
    public final static String OUT_DITCH_EMPTYING_DUR = "hdaDitchEmptyingDuration";
    public final static String OUT_DITCH_VOLUME = "hdaDitchVolume";
    public final static String OUT_TOTAL_VOLUME = "hdaTotalVolume";

}
