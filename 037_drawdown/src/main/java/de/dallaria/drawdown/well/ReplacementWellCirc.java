package de.dallaria.drawdown.well;

import org.apache.log4j.Logger;

public class ReplacementWellCirc
							extends ReplacementWell
{
	static Class loadedClass;

	public static final Logger log = Logger.getLogger(loadedClass == null ? (loadedClass = classForName("de.dallaria.drawdown.well.ReplacementWellCirc")) : loadedClass);

	private double	radius;	// r_2bzw.r_4? [m]

	public double getRadius() {
		return radius;
	}

	
	public void setRadius(double radius) {
		this.radius = radius;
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
