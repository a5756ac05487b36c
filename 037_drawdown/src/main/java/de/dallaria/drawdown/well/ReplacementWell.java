package de.dallaria.drawdown.well;

import org.apache.log4j.Logger;

public abstract class ReplacementWell
{
	static Class loadedClass;

	public static final Logger log = Logger.getLogger(loadedClass == null ? (loadedClass = classForName("de.dallaria.drawdown.well.ReplacementWell")) : loadedClass);

	// Berechnungsdurchgang: 2
	private double	range;					// Reichweite [m]
	private double	rangeCorr;				// R_b; korrigierte Reichweite [m]
	private double	rangeChosen;			// [m]
	private double	radiusChosen;			// r_d; äquivalenter Radius [m], nur für rechteckige Baugruben verwendet
	private double	fluidQuant;				// Zu versickernde Wassermenge [m^3/d]; Summe k-Wert-Ergebnisse
	private double	fluidQuantWeyrauch;		// Q_3 Wassermenge für Versickerung nach Weyrauch [m^3/d]
	private double	fluidQuantChosen;		// [m^3/d]
	private double	radiusRangeRatio;		// r_1 / R relation; für spätere Entscheidung über Interpolation der Reichweite


	public double getFluidQuant() {
		return fluidQuant;
	}

	public double getRadiusRangeRatio() {
		return radiusRangeRatio;
	}

	public double getRange() {
		return range;
	}

	public double getRangeChosen() {
		return rangeChosen;
	}

	public double getRangeCorr() {
		return rangeCorr;
	}

	public double getRadiusChosen() {
		return radiusChosen;
	}

	public double getFluidQuantChosen() {
		return fluidQuantChosen;
	}

	public double getFluidQuantWeyrauch() {
		return fluidQuantWeyrauch;
	}

	public void setFluidQuant(double fluidQuant) {
		this.fluidQuant = fluidQuant;
	}

	public void setRadiusRangeRatio(double radiusRangeRatio) {
		this.radiusRangeRatio = radiusRangeRatio;
	}

	public void setRange(double range) {
		this.range = range;
	}

	public void setRangeChosen(double rangeChosen) {
		this.rangeChosen = rangeChosen;
	}

	public void setRangeCorr(double rangeCorr) {
		this.rangeCorr = rangeCorr;
	}

	public void setRadiusChosen(double radiusChosen) {
		this.radiusChosen = radiusChosen;
	}

	public void setFluidQuantChosen(double fluidQuantChosen) {
		this.fluidQuantChosen = fluidQuantChosen;
	}

	public void setFluidQuantWeyrauch(double fluidQuantWeyrauch) {
		this.fluidQuantWeyrauch = fluidQuantWeyrauch;
	}
/**
 * @generated
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch(ClassNotFoundException ex)  {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
