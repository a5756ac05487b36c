package de.dallaria.cuttingforce.beans;

/**
 * In dieser Klasse werden die Ersatzlasten für den 1. Krafteinleitungsbereich<br>
 * -0<=phi<=beta berechnet.<br>
 * Außerdem enthält sie die nötigen Methoden um Ausgabegrößen wie Scherkraft,<br>
 * Axialkraft und Momentkraft zu bestimmen.<br>
 * 
 * 
 * 
 */
public class LoadingConditionA extends Force {

	// Variablendefinition
	public double beta = 0;

	public double moment = 0;

	/**
	 * Leerer Konstruktor der die Beanarchitektur unterstützt
	 */
	public LoadingConditionA() {

	}

	/**
	 * @return the beta
	 */
	public double getBeta() {
		return beta;
	}

	/**
	 * @param beta
	 *            the beta to set
	 */
	public void setBeta(double beta) {
		// Beta is in radians and bounds the first region, 0 ≤ phi ≤ beta.
		this.beta = beta;
	}

	/**
	 * Diese Methode berechnet die Momentenkraft sobald Beta,Phi,p und der<br>
	 * Radius (Hauptparameter) gesetzt sind.
	 */
	public void calcMomentForce() {

		// The calc methods read only the inputs, so their order among themselves is free. Beta,
		// phi, p and radius must be set first.
		double moment = 0;

		// Bereichsbestimmung
		if ((super.getPhi() >= 0) && (super.getPhi() <= beta)) {
			// The bounds are inclusive: phi equal to beta takes this formula, while phi above beta
			// or negative takes the second.
			moment = super.getP() // p
					* Math.pow(super.getRadius(), 2) // r²
					* (-Math.pow(Math.sin(super.getPhi()), 2)
							/ 2.0 + // -sin²(phi)/2+
							(1 / (2 * Math.PI)) * // 1/2Pi*
							(((2 * Math.pow(Math.sin(beta), 3) // 2*sin³(beta)
							* Math.cos(super.getPhi()) / 3) + // *cos(phi)/3+
							(beta) / 2) + // beta/2+
							((3 * Math.sin(beta) * Math.cos(beta)) / 2) + // (3*sin(beta)*cos(beta)/2)
							// +
							2 * Math.sin(beta) + // 2*sin(beta)
							(beta - Math.PI) * // (beta-Pi)*
							Math.pow(Math.sin(beta), 2)));// sin²(beta)
		} else {
			// At phi = beta both formulas give the same value, here and in the axial and shear
			// methods. Example: -sin²(beta)/2 in the first equals sin²(beta)/2 - sin²(beta) in the
			// second.
			moment = super.getP() * Math.pow(super.getRadius(), 2)
					* (Math.pow(Math.sin(beta), 2) / 2 - Math.sin(beta)
							* Math.sin(super.getPhi()) + (1 / (2 * Math.PI))
							* ((beta) / 2 + (3 * Math.sin(beta) * Math.cos(beta)) / 2
									+ 2 * Math.sin(beta) + (beta - Math.PI)
									* Math.pow(Math.sin(beta), 2)) + (Math.pow(Math
							.sin(beta), 3))
							* Math.cos(super.getPhi()) / (Math.PI * 3));
		}
		super.setMomentForce(moment);
	}

	/**
	 * Diese Methode berechnet die Axialkraft sobald Beta,Phi,p und der<br>
	 * Radius (Hauptparameter) gesetzt sind.
	 */
	public void calcAxialForce() {

		// Example at phi = 0 with beta = π/2: p·r·1/(3π) ≈ 0.1061·p·r.
		double axialForce = 0;

		// Bereichsbestimmung
		if ((super.getPhi() >= 0) && (super.getPhi() <= beta))
			axialForce = super.getP()
					* super.getRadius()
					* ((Math.pow(Math.sin(beta), 3)) * Math.cos(super.getPhi())
							/ (3 * Math.PI) - Math.pow(Math.sin(super.getPhi()), 2));
		else
			axialForce = super.getP()
					* super.getRadius()
					* (Math.pow(Math.sin(beta), 3) * Math.cos(super.getPhi()) / (3 * Math.PI) - Math
							.sin(beta)
							* Math.sin(super.getPhi()));
		super.setAxialForce(axialForce);
	}

	/**
	 * Diese Methode berechnet die Scherkraft sobald Beta,Phi,p und der<br>
	 * Radius (Hauptparameter) gesetzt sind.
	 */
	public void calcShearForce() {

		// In the first region the shear is 0 at phi = 0 because of the sin(phi) factor.
		double shearForce = 0;

		// Bereichsbestimmung
		if ((super.getPhi() >= 0) && (super.getPhi() <= beta))
			shearForce = super.getP()
					* super.getRadius()
					* Math.sin(super.getPhi())
					* (Math.cos(super.getPhi()) + Math.pow(Math.sin(beta), 3)
							/ (3 * Math.PI));
		else
			shearForce = super.getP() * super.getRadius() * Math.sin(beta)
					* (Math.cos(super.getPhi()) + (Math.pow(Math.sin(beta), 2))
							/ (3 * Math.PI) * Math.sin(super.getPhi()));
		super.setShearForce(shearForce);
	}

}
