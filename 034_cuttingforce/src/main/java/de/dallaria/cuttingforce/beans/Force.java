package de.dallaria.cuttingforce.beans;

/**
 * Definiert die Kräfte für Axialkraft<br>
 * Momentkraft und Scherkraft.<br>
 * Die Unterklassen dienen der Berechnung der einzelnen Kräfte im <br>
 * jeweiligen Krafteinleitungsbereich. Diese Abstraktion ist nötig<br>
 * da bei jedem Krafteinleitungsbereich eine andere Bestimmung der<br>
 * Ersatzlasten zumutreffen sind.
 * 
 */
public class Force {

	// Eingabegrößen
	private double p = 0;

	/**
	 * Angle in radians. Subclasses compare it against beta or alpha to pick a formula.
	 */
	private double phi = 0;

	// Ergebnisgrößen
	private double shearForce = 0;

	/**
	 * Results stay 0 until a subclass calc method runs. Each call replaces the value rather than
	 * adding to it.
	 */
	private double axialForce = 0;

	private double momentForce = 0;

	/**
	 * An input like p, despite its place among the results. Shear and axial scale with radius,
	 * moment with radius squared.
	 */
	private double radius = 0;

	/**
	 * All values start at 0, so with p or radius unset every formula in LoadingConditionA yields
	 * 0.
	 */
	public Force() {

	}

	// Getter Methoden

	public double getP() {
		return p;
	}

	public double getPhi() {
		return phi;
	}

	public double getShearForce() {
		return shearForce;
	}

	public double getAxialForce() {
		return axialForce;
	}

	public double getMomentForce() {
		return momentForce;
	}

	public double getRadius() {
		return radius;
	}

	// Setter Methoden

	/**
	 * @param p
	 *            The p to set.
	 */
	public void setP(double p) {
		this.p = p;
	}

	/**
	 * @param phi
	 *            The phi to set.
	 */
	public void setPhi(double phi) {
		this.phi = phi;
	}

	/**
	 * @param shearForce
	 *            The shearForce to set.
	 */
	public void setShearForce(double shearForce) {
		this.shearForce = shearForce;
	}

	/**
	 * @param axialForce
	 *            The axialForce to set.
	 */
	public void setAxialForce(double axialForce) {
		this.axialForce = axialForce;
	}

	/**
	 * @param momentForce
	 *            The momentForce to set.
	 */
	public void setMomentForce(double momentForce) {
		this.momentForce = momentForce;
	}

	/**
	 * @param radius
	 *            The radius to set.
	 */
	public void setRadius(double radius) {
		this.radius = radius;
	}

}
