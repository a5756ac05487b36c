/*
 * Computes cylinder volume as π·d²/4·L, either statically from the arguments or from an instance's
 * own diameter and length.
 */
package de.dallaria.math.volume;

public class Cylinder {

	private double length;
	private double diameter;
	private double radius;
	/**
	 * Holds the volume only through setVolume; volume() does not read or update this field.
	 */
	private double volume;

	public Cylinder() {
		super();
	}

	public Cylinder(double diameter, double length) {
		super();
		this.diameter = diameter;
		// The radius is derived only here, so setDiameter leaves a radius that no longer matches.
		this.radius = diameter/2;
		this.length = length;
	}

	public static double volume(double diameter, double length) {
		// Diameter 2 and length 3 give π·4/4·3 = 3π ≈ 9.42.
		return (Math.PI * Math.pow(diameter, 2) / 4) * length;
	}

	public double volume() {
		return (Math.PI * Math.pow(this.diameter, 2) / 4) * this.length;
	}

	public double getDiameter() {
		return this.diameter;
	}

	public double getLength() {
		return this.length;
	}

	public double getRadius() {
		return radius;
	}

	public void setDiameter(final double diameter) {
		this.diameter = diameter;
	}

	public void setLength(final double length) {
		this.length = length;
	}

	public void setRadius(final double radius) {
		this.radius = radius;
	}
	
	public double getVolume() {
        return volume;
    }
	
	public void setVolume(double volume) {
        this.volume = volume;
    }

}
