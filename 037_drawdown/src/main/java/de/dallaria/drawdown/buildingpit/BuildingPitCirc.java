/*
 * Circular building pit that adds its radius and the radius widened by the well distance. Both are
 * stored as given, so the caller must keep radiusInclWellDistance consistent with radius.
 */
package de.dallaria.drawdown.buildingpit;

import org.apache.log4j.Logger;

public class BuildingPitCirc extends BuildingPit {
	
	public static final Logger log = Logger.getLogger(BuildingPitCirc.buildingPitCircClass == null ? (BuildingPitCirc.buildingPitCircClass = classForName("de.dallaria.drawdown.buildingpit.BuildingPitCirc")) : BuildingPitCirc.buildingPitCircClass);
	
	private double radius;
	private double radiusInclWellDistance;
	
	public double getRadius() {
		return this.radius;
	}
	
	public double getRadiusInclWellDistance() {
		return this.radiusInclWellDistance;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public void setRadiusInclWellDistance(double radiusInclWellDistance) {
		this.radiusInclWellDistance = radiusInclWellDistance;
	}
	

    static Class buildingPitCircClass;
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

	
}
