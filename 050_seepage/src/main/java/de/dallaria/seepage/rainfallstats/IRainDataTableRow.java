package de.dallaria.seepage.rainfallstats;

/**
 * Eine Zeile in einem Objekt der Klasse RainDataTable.
 * Ein Objekt dieser Klasse beinhaltet Verschiedene Daten im Zusammenhang mit einem 
 * Einzelregen.
 * 
 * -> Regendauer
 * -> Regenhoehe
 * -> Regenhoehenfaktor
 */
public interface IRainDataTableRow {

	/** 
	 * Constant for inputModeRainYieldFactor */
	public static final String INPUT_MODE_RAIN_YIELD_FACTOR	= "inputModeRainYieldFactor";
	
	/** 
	 * Constant for inputModeRainfallHeight */
	public static final String INPUT_MODE_RAINFALL_HEIGHT   = "inputModeRainfallHeight";

	/** Definition for duration unit in minutes */
	public static final int DURATION_UNIT_MINUTES = 0;
	/** Definition for duration unit in hours */
	public static final int DURATION_UNIT_HOURS = 1;
	/** Definition for duration unit in days */
	public static final int DURATION_UNIT_DAYS = 2;
	
	/** 3x3 matrix for converting durations from one unit to another */
	public static final double[][] UNIT_MATRIX = {
	{ 1, 1/60d, 1/(24*60d) },
	{ 60, 1, 1/24d },
	{ 24*60, 24, 1 } };
	
	
	/**
	 * Returns the duration (of a Rain-Event) in the given unit
	 * @param	AUnitOfDuration	target unit (DURATION_UNIT_XXX)
	 * @return	duration (of a Rain-Event)
	 */
	public double getDuration( int AUnitOfDuration);
	
	/**
	 * Returns the duration in minutes.
	 * @return	the duration in minutes
	 */
	public double getDurationInMinutes();
	
	/**
	 * Returns the duration in hours.
	 * @return	the duration in hours
	 */
	public double getDurationInHours();
	
	/**
	 * Returns the duration in days.
	 * @return	the duration in days
	 */
	public double getDurationInDays();
	
	/**
	 * Returns rainfall height. (value of this.rainfallHeight)
	 * @return	Regenhöhe
	 */
	public double getRainfallHeight();
	
	
	/**
	 * Returns the rainfall intensity factor (value of this.rainYieldFactor)
	 * @return	Regenhöhenfaktor
	 */
	public double getRainYieldFactor();
	
	
	/**
	 * Returns the duration unit (value of this.durationUnit)
	 * @return	unit of duration
	 */
	public int getDurationUnit();
}
