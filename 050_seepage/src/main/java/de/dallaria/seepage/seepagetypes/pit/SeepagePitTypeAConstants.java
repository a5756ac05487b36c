/*
 * Holds the map keys pit type A works with: IN_ keys name the values init reads from the caller's
 * input map, and OUT_ keys name the entries exportResults puts into the result map, where the
 * depth list goes in as the list itself and the other results as Double.
 */
package de.dallaria.seepage.seepagetypes.pit;

import de.dallaria.seepage.seepagetypes.SeepageUncombinedConstants;

public class SeepagePitTypeAConstants extends SeepageUncombinedConstants {
	//(Pitdata) One parameter with name prefix 'IN_' are used for pass
	public static final String IN_INNER_DIAM = "pitInnerDiameter";
	public static final String IN_OUTER_DIAM = "pitOuterDiameter";
	public static final String IN_MIN_SEEPAGE_LINE = "pitMinSeepageLine";
	public static final String IN_INFLOW_DEPTH = "pitInflowDepth";
	public static final String IN_FILTERING_LAYER_THICKNESS = "pitFilteringLayerThickness";
	//Output values
	public static final String OUT_DEPTH_LIST = "pitDepthList";
	public static final String OUT_TOTAL_DEPTH = "pitTotalDepth";
	public static final String OUT_VOLUME = "pitVolume";
	public static final String OUT_FLOORDISTANCE_TO_GROUNDWATER = "pitFloorDistanceToGroundwater";
}
