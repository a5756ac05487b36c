/*
 * Holds one polygon vertex as two doubles, set by the constructor and changeable through the
 * setters.
 */
package de.dallaria.gaussianarea.area;

/**
 * Ein Punkt des Polygons mit x- und y-Koordinate
 */
public class Point {

	private double xCoord;
	private double yCoord;

	public Point(double xCoord, double yCoord) {
		this.xCoord = xCoord;
		this.yCoord = yCoord;
	}

	//****************** Getter / Setter *****************************

	public double getXCoord() {
		return xCoord;
	}

	public double getYCoord() {
		return yCoord;
	}

	public void setXCoord(double xCoord) {
		this.xCoord = xCoord;
	}

	public void setYCoord(double yCoord) {
		this.yCoord = yCoord;
	}

}
