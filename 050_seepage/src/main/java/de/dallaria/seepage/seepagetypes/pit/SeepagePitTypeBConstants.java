package de.dallaria.seepage.seepagetypes.pit;

/**
 * Inherits the type A keys and adds those used only by SeepagePitTypeB.
 */
public class SeepagePitTypeBConstants extends SeepagePitTypeAConstants
{
	//(Pitdata) One parameter with name prefix 'IN_' are used for pass
	public static final String IN_SAND_LAYER_THICKNESS = "pitSandLayerThickness";
	//Output values
	public static final String OUT_PERMEA_COEFF_FILTER = "pitPermeaCoeffFilter";
}
