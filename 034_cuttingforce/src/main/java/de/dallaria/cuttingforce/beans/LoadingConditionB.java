package de.dallaria.cuttingforce.beans;

/**
 * In dieser Klasse werden die Ersatzlasten für den 2. Krafteinleitungsbereich<br>
 * -0<=phi<=alpha<br>
 * -alpha<=phi<=Pi<br>
 * berechnet.<br>
 * Außerdem enthält sie die nötigen Methoden um Ausgabegrößen wie Scherkraft,<br>
 * Axialkraft und Momentkraft zu bestimmen.<br>
 * 
 * 
 */
public class LoadingConditionB extends Force {

	// Variablendefinition
	public double alpha = 0;

	/**
	 * Used only through sin(beta) when computing preak.
	 */
	public double beta = 0;

	/**
	 * Recomputed at the start of every calc method from p, beta and alpha, so a value set through
	 * setPreak is overwritten.
	 */
	public double preak = 0;

	/**
	 * Leerer Konstruktor der die Beanarchitektur unterstützt
	 */
	public LoadingConditionB() {

	}

	// Getter Methoden
	/**
	 * @return the alpha
	 */
	public double getAlpha() {
		// Returns the stored complement, not the value passed to setAlpha.
		return alpha;
	}

	/**
	 * @return the beta
	 */
	public double getBeta() {
		return beta;
	}

	/**
	 * @return the preak
	 */
	public double getPreak() {
		return preak;
	}

	// Setter Methoden
	/**
	 * @param alpha
	 *            the alpha to set
	 */
	public void setAlpha(double alpha) {
		// Stores the complement. An input of π/3 (60°) is kept as 2π/3, which then bounds the
		// first region 0 ≤ phi ≤ alpha.
		this.alpha = Math.PI - alpha;
	}

	/**
	 * @param beta
	 *            the beta to set
	 */
	public void setBeta(double beta) {
		this.beta = beta;
	}

	/**
	 * @param preak
	 *            the preak to set
	 */
	public void setPreak(double preak) {
		this.preak = preak;
	}

	/**
	 * Diese Methode berechnet die Scherkraft sobald Beta,Phi,p und der<br>
	 * Radius (Hauptparameter) gesetzt sind.
	 */
	public void calcShearForce() {

		// Phi from 0 up to the stored alpha, inclusive, takes the first formula; larger or
		// negative phi takes the second. The calc methods are independent of each other, but all
		// setters must come first.
		double shearForce = 0;
		// preak = p·sin(beta)/sin(alpha). Example: p = 1, beta = π/2 and input alpha = π/6 (stored
		// 5π/6, sine 0.5) give preak = 2. An input alpha of π stores 0, so the divisor is 0 and
		// the result is infinite or NaN.
		preak = ((super.getP()) * (Math.sin(beta)) / (Math.sin(alpha)));

		// Bereichsbestimmung
		if ((super.getPhi() >= 0) && (super.getPhi() <= alpha))
			shearForce = -((preak * super.getRadius()) / Math.PI)
					* ((Math.PI - alpha) * (Math.cos(alpha)) + Math.sin(alpha))
					* Math.sin(super.getPhi());
		else
			shearForce = preak
					* super.getRadius()
					* (Math.cos(alpha) * (Math.sin(super.getPhi()) - (Math.PI - alpha)
							/ Math.PI * Math.sin(super.getPhi())) - Math.sin(alpha)
							* (Math.cos(super.getPhi()) + (Math.sin(super.getPhi()) / Math.PI)));
		super.setShearForce(shearForce);
	}

	/**
	 * Diese Methode berechnet die Axialkraft sobald Beta,Phi,p und der<br>
	 * Radius (Hauptparameter) gesetzt sind.
	 */
	public void calcAxialForce() {

		// Example in the first region at phi = 0 with stored alpha = π/2: -preak·r/π·(0 + 1) ≈
		// -0.3183·preak·r.
		double axialForce = 0;
		preak = ((super.getP()) * (Math.sin(beta)) / (Math.sin(alpha)));

		// Bereichsbestimmung
		if ((super.getPhi() >= 0) && (super.getPhi() <= alpha))
			axialForce = -((preak * super.getRadius()) / Math.PI)
					* ((Math.PI - alpha) * (Math.cos(alpha)) + Math.sin(alpha))
					* Math.cos(super.getPhi());
		else
			axialForce = preak
					* super.getRadius()
					* (Math.sin(super.getPhi()) * Math.sin(alpha)
							+ Math.cos(super.getPhi()) * Math.cos(alpha) - 1
							- (Math.PI - alpha) / Math.PI
							* Math.cos(super.getPhi()) * Math.cos(alpha)
							- Math.sin(alpha) * Math.cos(super.getPhi()) / Math.PI);

		super.setAxialForce(axialForce);
	}

	/**
	 * Diese Methode berechnet die Momentkraft sobald Beta,Phi,p und der<br>
	 * Radius (Hauptparameter) gesetzt sind.
	 */
	public void calcMomentForce() {

		// In the first region at phi = 0 this reduces to preak·r²/π·((π - alpha)(1 - cos alpha) -
		// 2 sin alpha).
		double momentForce = 0;
		preak = ((super.getP()) * (Math.sin(beta)) / (Math.sin(alpha)));

		// Bereichsbestimmung
		if ((super.getPhi() >= 0) && (super.getPhi() <= alpha))
			momentForce = (preak * Math.pow(super.getRadius(), 2) / Math.PI)
					* ((Math.PI - alpha) * (1 - Math.cos(alpha)
							* Math.cos(super.getPhi())) - Math.sin(alpha)
							* (Math.cos(super.getPhi()) + 1));

		else
			momentForce = preak
					* Math.pow(super.getRadius(), 2) * (Math.sin(super
							.getPhi())
							* Math.sin(alpha) + Math.cos(super.getPhi())
							* Math.cos(alpha) - 1 + (Math.PI - alpha)
							/ Math.PI * (1 - Math.cos(alpha)
							* Math.cos(super.getPhi())) - ((Math.sin(alpha)
							* Math.cos(super.getPhi()) + Math.sin(alpha)) / Math.PI));

		super.setMomentForce(momentForce);
	}

}
