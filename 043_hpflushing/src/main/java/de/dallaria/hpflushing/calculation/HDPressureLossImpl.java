package de.dallaria.hpflushing.calculation;

/**
 * Pressure losses from the pump to the nozzle (standard pipe hydraulics): the inlet loss of one
 * velocity head in the hose, the friction of the hose (straight and coiled part, the latter
 * hydraulically smooth), reduced by a flow improver given in percent, and the pressure the
 * nozzle inserts need to pass the discharge: Q = n alpha A sqrt(2 dp / rho).
 * Discharge in m3/s, diameters in m, pressures in N/m2 unless said otherwise.
 */
public class HDPressureLossImpl {

	private double discharge;
	private double diameter;
	private double velocityHDHose;
	private double diamNozzle;
	private double alpha;
	private int nozzleQuant;

	/**
	 * Inlet loss rho v^2/2 (loss coefficient 1) at the velocity in the hose, which it keeps.
	 */
	public double baffleLoss() {
		velocityHDHose = discharge / (Math.PI * diameter * diameter / 4);
		return DecisionControl.RHO_WATER * velocityHDHose * velocityHDHose / 2;
	}

	/**
	 * Loss of the whole hose in bar: inlet loss plus friction of the hose and of the coiled
	 * length (m), the friction reduced by the flow improver (percent).
	 */
	public double pressureLossHDHose(double baffleBar, double dPHose, double flowCatalyst, double coiledLength) {
		double v = discharge / (Math.PI * diameter * diameter / 4);
		double coiled = HosePressureLoss.lambda(v, diameter, 0) * coiledLength / diameter
				* DecisionControl.RHO_WATER * v * v / 2;
		return baffleBar + (dPHose + HydraulicCalculation.newtonPM2ToBar(coiled)) * (1 - flowCatalyst / 100);
	}

	/**
	 * Pressure the nozzle inserts need for the discharge: rho/2 (Q / (n alpha A))^2.
	 */
	public double deltaPNozzle() {
		double v = jetVelocity(discharge, nozzleQuant, diamNozzle, alpha);
		return DecisionControl.RHO_WATER * v * v / 2;
	}

	static double jetVelocity(double discharge, int nozzles, double diamNozzle, double alpha) {
		return discharge / (nozzles * alpha * Math.PI * diamNozzle * diamNozzle / 4);
	}

	public double getDischarge() {
		return discharge;
	}

	public void setDischarge(double discharge) {
		this.discharge = discharge;
	}

	public double getDiameter() {
		return diameter;
	}

	public void setDiameter(double diameter) {
		this.diameter = diameter;
	}

	public double getVelocityHDHose() {
		return velocityHDHose;
	}

	public void setDiamNozzle(double diamNozzle) {
		this.diamNozzle = diamNozzle;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	public void setNozzleQuant(int nozzleQuant) {
		this.nozzleQuant = nozzleQuant;
	}
}
