package de.dallaria.hpflushing.calculation;

/**
 * Decides whether the flow keeps the invert free of deposits: the existing wall shear stress
 * tau0 = rho g R J against the minimum shear stress of the drainage process. The minimum values
 * follow the deposit criterion of ATV-A 110 (after Macke), rising with the discharge for mixed
 * and storm water; between the points of the table they are interpolated over lg Q. Read from the
 * standard's curve.
 */
public class DecisionControl {

	public static final double RHO_WATER = 1000;

	/** discharge Q in m3/s of the table points */
	private static final double[] Q = {0.001, 0.01, 0.1, 1.0, 10.0};

	/** minimum shear stress in N/m2 per process at the table points */
	private static final double[] TAU_SEWAGE = {1.0, 1.0, 1.0, 1.0, 1.0};
	private static final double[] TAU_MIXED = {1.0, 1.0, 1.6, 2.5, 3.9};
	private static final double[] TAU_STORM = {1.0, 1.0, 1.4, 2.2, 3.4};

	private double tau0;
	private double tauMin;

	/**
	 * Wall shear stress of the part-filled pipe in N/m2 (depth and diameter in m, slope in m/m).
	 */
	public double existingInvertShearStress(double depth, double diam, double slope) {
		tau0 = RHO_WATER * HydraulicCalculation.GRAV * HydraulicCalculation.hydrRadius(depth, diam) * slope;
		return tau0;
	}

	/**
	 * Minimum shear stress in N/m2 for the process "sewage", "storm" or "mixed" (any other) at the
	 * discharge Q in m3/s.
	 */
	public double minInvertShearStress(String process, double discharge) {
		double[] tau = "sewage".equals(process) ? TAU_SEWAGE : "storm".equals(process) ? TAU_STORM : TAU_MIXED;
		if (discharge <= Q[0]) {
			tauMin = tau[0];
		} else if (discharge >= Q[Q.length - 1]) {
			tauMin = tau[tau.length - 1];
		} else {
			int i = 0;
			while (discharge > Q[i + 1]) {
				i++;
			}
			double f = (Math.log(discharge) - Math.log(Q[i])) / (Math.log(Q[i + 1]) - Math.log(Q[i]));
			tauMin = tau[i] + f * (tau[i + 1] - tau[i]);
		}
		return tauMin;
	}

	public double getTau0() {
		return tau0;
	}

	public double getTauMin() {
		return tauMin;
	}
}
