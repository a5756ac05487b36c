package de.dallaria.seepage;

/**
 * Interface definiert einen Datensatz aus der AreaConnectedTable.
 * 
 * Jeder Datensatz besteht aus:
 * - Size (in qm oder ha)
 * - flowCoeffAvg
 * - Description
 */
public interface IAreaConnectedTableRow {

	/** Serveral Units used for areas. **/
	public static final int AREA_UNIT_SQUARE_METERS	= 0;	// Quadratmeter
	/**
	 * The unit constants also serve as indexes into UNIT_MATRIX, so they must stay 0 and 1. The
	 * first index is the source unit and the second the target unit. Example:
	 * UNIT_MATRIX[AREA_UNIT_SQUARE_METERS][AREA_UNIT_HECTARE] is 0.0001, so 2500 qm give 0.25 ha.
	 */
	public static final int AREA_UNIT_HECTARE		= 1;	// Hektar
	
	/** 
	 * Definiert eine 2x2 Matrix zur Umrechnung eines Flächenwertes in 
	 * eine andere Einheit (Quadratmeter <-> Hektar) */
	public static final double[][] UNIT_MATRIX = 
		{ 	{1, 0.0001},
		 	{10000, 1} 	};
	
	/**
	 * Returns the unit of the size (value of this.sizeUnit)
	 */
	public int getSizeUnit();
	
	/**
	 * Returns the size of the area in the given unit (AREA_UNIT_XXX)
	 * 
	 * @param	AUnit	target unit AREA_UNIT_HECTARE oder AREA_UNIT_SQUARE_METERS
	 * @return  size of area in specified unit
	 */
	public double getSize( int AUnit );
	
	/**
	 * Returns the size of the area in sqm
	 * @return	size of area in sqm
	 */
	public double getSizeInSquareMeters();
	
	/**
	 * Returns the size of the area in ha
	 * @return	size of area in ha
	 */
	public double getSizeInHectares();
	
	/**
	 * Setzt die Flächengöße des Datensatzes in ha oder qm
	 * @param	AArea	Size
	 * @param	AUnit	Sizeunit
	 */
	public void setSize( double AArea, int AUnit );

	/**
	 * Returns the flowCoeffAvg (value of this.flowCoeffAvg)
	 */	
	public double getFlowCoeffAvg();

	/**
	 * Sets the flowCoeffAvg (value of this.flowCoeffAvg)
	 */	
	public void setFlowCoeffAvg( double AFlowCoeffAvg );
	
	/**
	 * Returns the description (value of this.description)
	 */
	public String getDescription();

	/**
	 * Sets the description (value of this.description)
	 */
	public void setDescription(String ADescription);
}
