package de.dallaria.sewer.elements;

import de.dallaria.math.volume.Cylinder;

/**
 * A pipe of the jacking line, given by its external diameter and length. Its volume is the
 * cylinder's pi*D^2/4 * length of the external diameter.
 */
public class Tube extends Cylinder {

	private double externalDiameter;

	public double getExternalDiameter() {
		return this.externalDiameter;
	}

	public void setExternalDiameter(final double externalDiameter) {
		this.externalDiameter = externalDiameter;
	}

	public double getVolume() {
		return Cylinder.volume(this.externalDiameter, getLength());
	}
}
