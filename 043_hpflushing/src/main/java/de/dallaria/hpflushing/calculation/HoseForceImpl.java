package de.dallaria.hpflushing.calculation;

/**
 * Forces and power of the jets: the jet force F = rho Q v with the jet velocity
 * v = alpha sqrt(2 p / rho) (momentum law), split by the blasting angle against the hose axis
 * into the tensile force F cos and the radial force F sin; the hydraulic power p Q before the
 * nozzle and the jet power behind it, in kW. Discharge for the forces in l/min, pressures in bar.
 */
public class HoseForceImpl {

	private double jetForce(double alpha, double discharge, double pressure) {
		double v = alpha * Math.sqrt(2 * pressure * 100000 / DecisionControl.RHO_WATER);
		return DecisionControl.RHO_WATER * HydraulicCalculation.literPMinToM3PS(discharge) * v;
	}

	/** jet force in N */
	public double blastingForce(double alpha, double discharge, double pressure) {
		return jetForce(alpha, discharge, pressure);
	}

	/** force along the hose in N, angle in degrees */
	public double tensileForce(double alpha, double angle, double discharge, double pressure) {
		return jetForce(alpha, discharge, pressure) * Math.cos(Math.toRadians(angle));
	}

	/** force across the hose in N, angle in degrees */
	public double radialForce(double alpha, double angle, double discharge, double pressure) {
		return jetForce(alpha, discharge, pressure) * Math.sin(Math.toRadians(angle));
	}

	/** hydraulic power in kW in front of the nozzle (pressures in bar, discharge in m3/s) */
	public double hosePowerInFront(double outputPressure, double pressureLossVehicle, double pressureLossHose,
			double discharge) {
		return (outputPressure - pressureLossVehicle - pressureLossHose) * 100000 * discharge / 1000;
	}

	/** jet power in kW behind the nozzle (discharge in m3/s, nozzle diameter in m) */
	public double hosePowerBehind(double discharge, int nozzles, double diamNozzle, double alpha) {
		double v = HDPressureLossImpl.jetVelocity(discharge, nozzles, diamNozzle, alpha);
		return DecisionControl.RHO_WATER * discharge * v * v / 2 / 1000;
	}
}
