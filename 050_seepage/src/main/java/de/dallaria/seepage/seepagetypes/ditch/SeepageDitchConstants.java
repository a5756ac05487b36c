/*
 * Map keys shared between callers and the ditch calculation. The IN_ keys name the ditch-specific
 * entries that SeepageDitch.init reads, and the OUT_ keys name the entries that
 * SeepageDitch.exportResults writes.
 */
package de.dallaria.seepage.seepagetypes.ditch;

import de.dallaria.seepage.seepagetypes.SeepageUncombinedConstants;

public class SeepageDitchConstants extends SeepageUncombinedConstants {

    // input keys (Map keys)
    // required type-specific keys
    public static final String IN_HEIGHT = "ditchHeight";

    public static final String IN_BREADTH = "ditchBreadth";

    public static final String IN_DISCHA_DERATING = "ditchDischaDerating";

    // optional keys
    public static final String IN_STORAGE_COEFF = "ditchStorageCoeff";

    /**
     * Read as a boolean; the pipe count enters the storage total only when it is true.
     */
    public static final String IN_PIPE_EXIST = "ditchPipeExistence";

    public static final String IN_PIPE_COUNT = "ditchPipeCount";

    public static final String IN_PIPE_DIAM_INNER = "ditchPipeDiamInner";

    public static final String IN_PIPE_DIAM_OUTER = "ditchPipeDiamOuter";

    public static final String IN_PIPE_OUTFLOW_AREA = "ditchPipeOutflowArea";

    // type-specific output keys
    public static final String OUT_LENGTH_LIST = "ditchLengthList";

    /**
     * Exported with the length list; the row index of the largest length goes out under a literal
     * key not defined here.
     */
    public static final String OUT_STORAGE_COEFF_TOTAL = "ditchStorageCoeffTotal";

    public static final String OUT_EXCAV_VOLUME = "ditchExcavationVolume";

    public static final String OUT_INFLOW = "ditchInflow";

    public static final String OUT_OUTFLOW = "ditchOutflow";

    public static final String OUT_EMPTYING_DUR = "ditchEmptyingDuration";

}
