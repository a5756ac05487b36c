/*
 * Holds the ground properties of a building pit: a permeability coefficient, a groundwater depth
 * and the groundwater depth at the pit centre. All three are plain fields that default to 0.0
 * until set.
 */
package de.dallaria.drawdown.buildingpit;

import org.apache.log4j.Logger;

public class BuildingGround {
	
	public static final Logger log = Logger.getLogger(BuildingGround.buildingGroundClass == null ? (BuildingGround.buildingGroundClass = classForName("de.dallaria.drawdown.buildingpit.BuildingGround")) : BuildingGround.buildingGroundClass);

	private double permeaCoeff;
	private double groundwaterDepth;
	/**
	 * The well radius step reads this value as the lowering range it passes on to later views.
	 */
	private double groundwaterDepthBuildingPitCenter;

	public double getGroundwaterDepth() {
		return this.groundwaterDepth;
	}

	public double getGroundwaterDepthBuildingPitCenter() {
		return this.groundwaterDepthBuildingPitCenter;
	}

	public double getPermeaCoeff() {
		return this.permeaCoeff;
	}

	public void setGroundwaterDepth(double groundwaterDepth) {
		this.groundwaterDepth = groundwaterDepth;
	}

	public void setGroundwaterDepthBuildingPitCenter(double groundwaterDepthBuildingPitCenter) {
		this.groundwaterDepthBuildingPitCenter = groundwaterDepthBuildingPitCenter;
	}

	public void setPermeaCoeff(double permeaCoeff) {
		this.permeaCoeff = permeaCoeff;
	}


    static Class buildingGroundClass;
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }


}
