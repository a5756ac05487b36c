/*
 * Rectangular building pit holding length and breadth, both also widened by the well distance,
 * their ratio, and the four corner positions as Coordinates. Every value is set independently and
 * nothing is derived inside the class. Whoever changes length or breadth must therefore also
 * update lengthBreadthRatio and the widened sizes.
 */
package de.dallaria.drawdown.buildingpit;

import de.dallaria.drawdown.well.coordination.Coordinates;

import org.apache.log4j.Logger;

public class BuildingPitRect extends BuildingPit {
	
	public static final Logger log = Logger.getLogger(BuildingPitRect.buildingPitRectClass == null ? (BuildingPitRect.buildingPitRectClass = classForName("de.dallaria.drawdown.buildingpit.BuildingPitRect")) : BuildingPitRect.buildingPitRectClass);
	
	private double length;
	private double breadth;
	private double lengthInclWellDistance;
	private double breadthInclWellDistance;
	/**
	 * Stored rather than computed: with length 20 and breadth 10 this holds 2 only if the caller
	 * sets it.
	 */
	private double lengthBreadthRatio;
	
	/**
	 * The corners stay null until set, and the getters return the stored references directly, so
	 * changes to a returned Coordinates are shared with the pit.
	 */
	private Coordinates northEastCorner;
	private Coordinates southEastCorner;
	private Coordinates southWestCorner;
	private Coordinates northWestCorner;
	
	public double getBreadth() {
		return this.breadth;
	}

	public double getBreadthInclWellDistance() {
		return this.breadthInclWellDistance;
	}
	
	public double getLength() {
		return this.length;
	}

	public double getLengthBreadthRatio() {
		return this.lengthBreadthRatio;
	}

	public double getLengthInclWellDistance() {
		return this.lengthInclWellDistance;
	}
	
	public Coordinates getNorthEastCorner() {
		return this.northEastCorner;
	}
		
	public Coordinates getNorthWestCorner() {
		return this.northWestCorner;
	}
		
	public Coordinates getSouthEastCorner() {
		return this.southEastCorner;
	}
		
	public Coordinates getSouthWestCorner() {
		return this.southWestCorner;
	}
		
	public void setBreadth(double breadth) {
		this.breadth = breadth;
	}

	public void setBreadthInclWellDistance(double breadthInclWellDistance) {
		this.breadthInclWellDistance = breadthInclWellDistance;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public void setLengthBreadthRatio(double lengthBreadthRatio) {
		this.lengthBreadthRatio = lengthBreadthRatio;
	}

	public void setLengthInclWellDistance(double lengthInclWellDistance) {
		this.lengthInclWellDistance = lengthInclWellDistance;
	}

	public void setNorthEastCorner(Coordinates northEastCorner) {
		this.northEastCorner = northEastCorner;
	}

	public void setNorthWestCorner(Coordinates northWestCorner) {
		this.northWestCorner = northWestCorner;
	}

	public void setSouthEastCorner(Coordinates southEastCorner) {
		this.southEastCorner = southEastCorner;
	}

	public void setSouthWestCorner(Coordinates southWestCorner) {
		this.southWestCorner = southWestCorner;
	}
	

    static Class buildingPitRectClass;
    /**
     * Same lookup as in the base class, kept here so this class's logger can cache its own Class.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

	
}
