package de.dallaria.drawdown.well;

import org.apache.log4j.Logger;

public class ReplacementWellRect
							extends ReplacementWell
{
	static Class loadedClass;

	public static final Logger log = Logger.getLogger(loadedClass == null ? (loadedClass = classForName("de.dallaria.drawdown.well.ReplacementWellRect")) : loadedClass);

	// Berechnungsdurchgang : 1
	private double	radiusEq;				// r_0; äquivalenter Radius [m]
	private double	radiusGt;				// Grundstücksgröße * PI
	private double	radiusMgtEnd;			// mgt_e;
	private double	radiusMgtInBetween;		// mgt_z;


	public double getRadiusEq()
	{
		return radiusEq;
	}

	public double getRadiusGt()
	{
		return radiusGt;
	}

	public double getRadiusMgtEnd()
	{
		return radiusMgtEnd;
	}

	public double getRadiusMgtInBetween()
	{
		return radiusMgtInBetween;
	}

	public void setRadiusEq(double radiusEq) {
		this.radiusEq = radiusEq;
	}

	public void setRadiusGt(double radiusGt) {
		this.radiusGt = radiusGt;
	}

	public void setRadiusMgtEnd(double radiusMgtEnd) {
		this.radiusMgtEnd = radiusMgtEnd;
	}

	public void setRadiusMgtInBetween(double radiusMgtInBetween) {
		this.radiusMgtInBetween = radiusMgtInBetween;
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
