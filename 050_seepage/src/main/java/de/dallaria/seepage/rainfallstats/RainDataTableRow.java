package de.dallaria.seepage.rainfallstats;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Rows are built only through the two factories. These store whichever of rainfall height or yield
 * factor is given and derive the other. No method here changes the fields afterwards.
 */
public class RainDataTableRow 
implements IRainDataTableRow {
	/**
	 * Log-Object for this class (Log for debugging and error logging by the
	 * apache commons logging API)
	 */
	private static final Log log = LogFactory.getLog(RainDataTableRow.class);

	/** 
	 * duration of rain event this row represents. */
	private double duration;

	/** 
	 * Unit of the duration. */
	private int durationUnit;

	/** 
	 * Rainfall height of this rain event (the rain yield value). */
	private double rainfallHeight;

	/** 
	 * rain yield factor (rainfall intensity factor). It's the rain yield
	 * factor for this exact time span of rainfall.
	 * (rainYieldFactor = 166.7 * h (in mm) / duration (in minutes)). */
	private double rainYieldFactor;

	/**
	 * Hidden constructor.
	 */
	private RainDataTableRow() {
	}

	/**
	 * Creates a row by a rainfall height.
	 * @param duration
	 * @param durationUnit
	 * @param rainfallHeight
	 * @return the new row
	 */
	protected static RainDataTableRow createInstanceByRainfallHeight( double duration, int durationUnit, double rainfallHeight ) {
		RainDataTableRow row = new RainDataTableRow();
		
		row.duration = duration;
		row.durationUnit = durationUnit;
		// Example: 12 mm over 2 hours is 120 minutes, so the factor is 166.7 * 12 / 120 = 16.67. A
		// zero duration divides by zero and gives an infinite or NaN factor.
		row.rainfallHeight = rainfallHeight;
		// column 0 converts the duration to minutes.
		row.rainYieldFactor = 166.7d * row.rainfallHeight / ( row.duration * UNIT_MATRIX[durationUnit][DURATION_UNIT_MINUTES] );
		
		return row;
	}

	/**
	 * Creates a row by a rain yield factor.
	 * @param duration
	 * @param durationUnit
	 * @param rainYieldFactor
	 * @return the new row
	 */
	protected static RainDataTableRow createInstanceByRainYieldFactor( double duration, int durationUnit, double rainYieldFactor ) {
		RainDataTableRow row = new RainDataTableRow();
		
		row.duration = duration;
		row.durationUnit = durationUnit;
		// Inverse of the height-based formula: 120 minutes at factor 16.67 give 120 * 16.67 /
		// 166.7 = 12 mm.
		row.rainYieldFactor = rainYieldFactor;
		// column 0 converts the duration to minutes.
		row.rainfallHeight = ( row.duration * UNIT_MATRIX[durationUnit][DURATION_UNIT_MINUTES] ) * row.rainYieldFactor / 166.7;
		
		return row;
	}

	public int getDurationUnit() {
		return durationUnit;
	}


	public double getRainfallHeight() {
		return rainfallHeight;
	}


	public double getRainYieldFactor() {
		return rainYieldFactor;
	}

	public double getDurationInDays() {
		return duration * UNIT_MATRIX[durationUnit][DURATION_UNIT_DAYS];		
	}


	public double getDurationInHours() {
		return duration * UNIT_MATRIX[durationUnit][DURATION_UNIT_HOURS];
	}


	public double getDurationInMinutes() {
		return duration * UNIT_MATRIX[durationUnit][DURATION_UNIT_MINUTES];
	}


	/**
	 * The parameter shadows the field: this.durationUnit is the stored source unit, and the
	 * argument is the target column.
	 */
	public double getDuration( int durationUnit) {
		return duration * UNIT_MATRIX[this.durationUnit][durationUnit];
	}
}
