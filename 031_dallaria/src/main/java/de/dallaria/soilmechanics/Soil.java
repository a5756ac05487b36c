/*
 * Holds a soil's friction angle and derives a critical angle from it. The angles are in degrees.
 */
package de.dallaria.soilmechanics;

public class Soil {

	public double frictionAngle;
	public double criticalAngle;

	public double getCriticalAngle() {
		return this.criticalAngle;
	}

	public double getFrictionAngle() {
		return this.frictionAngle;
	}

	public void setCriticalAngle(final double criticalAngle) {
		this.criticalAngle = criticalAngle;
	}

	public void setFrictionAngle(final double frictionAngle) {
		this.frictionAngle = frictionAngle;
	}

	public void calculateCriticalAngle() {
		// Friction angle 30 gives 45 + 15 = 60.
		this.criticalAngle = 45 + frictionAngle / 2;
	}

}
