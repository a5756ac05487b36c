/*
 * Abstract base for building pit shapes, storing the required lowering, its confidence, the
 * groundwater intrusion and the ground the pit is dug in; the subclasses add the geometry. The
 * setters store values without checks, and the numbers default to 0.0.
 */
package de.dallaria.drawdown.buildingpit;

import org.apache.log4j.Logger;

public abstract class BuildingPit {
	
	public static final Logger log = Logger.getLogger(BuildingPit.buildingPitClass == null ? (BuildingPit.buildingPitClass = classForName("de.dallaria.drawdown.buildingpit.BuildingPit")) : BuildingPit.buildingPitClass);

	/**
	 * Necessary lowering at the building pit's site.
	 */
	private double lowering;
	
	/**
	 * Confidence of the definition of the lowering.
	 */
	private double loweringConfidence;
	
	/**
	 * The groundwater intrusion into the building pit.
	 */
	private double groundwaterIntrusion;
	
	/**
	 * Created together with the pit, so getBuildingGround returns an object before any setter
	 * call; setBuildingGround replaces it, and the caller then shares that instance with the pit.
	 */
	private BuildingGround buildingGround = new BuildingGround();

	public double getLowering() {
		return this.lowering;
	}
	
	public double getLoweringConfidence() {
		return this.loweringConfidence;
	}
	
	public BuildingGround getBuildingGround() {
		return this.buildingGround;
	}
	
	public double getGroundwaterIntrusion() {
		return this.groundwaterIntrusion;
	}
	
	public void setLowering(double lowering) {
		this.lowering = lowering;
	}
	
	public void setLoweringConfidence(double loweringConfidence) {
		this.loweringConfidence = loweringConfidence;
	}
	
	public void setBuildingGround(BuildingGround buildingGround) {
		this.buildingGround = buildingGround;
	}
	
	public void setGroundwaterIntrusion(double groundwaterIntrusion) {
		this.groundwaterIntrusion = groundwaterIntrusion;
	}
	
    static Class buildingPitClass;
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }


}
