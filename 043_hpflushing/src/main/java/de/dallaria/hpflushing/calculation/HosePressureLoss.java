package de.dallaria.hpflushing.calculation;

/**
 * Friction loss of a high-pressure hose after Darcy-Weisbach, dp = lambda L/d rho v^2/2, with
 * lambda from Prandtl-Colebrook for the wall roughness of the hose material (standard pipe
 * hydraulics, DIN EN 752 / DVGW W 302 roughness values). Water at 10 degrees C.
 */
public class HosePressureLoss {

	public static final double KIN_VISCOSITY = 1.31E-6;

	/**
	 * Wall roughness k in m of the hose materials.
	 */
	public static double roughness(String material) {
		if ("rubber".equals(material)) {
			return 0.00003;
		} else if ("thermoplastic".equals(material)) {
			return 0.0000015;
		}
		throw new IllegalArgumentException("unknown hose material " + material);
	}

	/**
	 * Friction factor lambda after Prandtl-Colebrook, by iteration.
	 */
	public static double lambda(double velocity, double diameter, double roughness) {
		double re = velocity * diameter / KIN_VISCOSITY;
		double lambda = 0.02;
		for (int i = 0; i < 50; i++) {
			lambda = Math.pow(-2 * HydraulicCalculation.log10(2.51 / (re * Math.sqrt(lambda))
					+ roughness / (3.71 * diameter)), -2);
		}
		return lambda;
	}

	/**
	 * @param discharge Q in l/min
	 * @param length hose length in m
	 * @param material hose material
	 * @param dn nominal width "DN" + inner diameter in mm
	 * @return pressure loss in bar
	 */
	public double calDeltaPHose(double discharge, double length, String material, String dn) {
		double d = Double.parseDouble(dn.substring(2)) / 1000;
		double v = HydraulicCalculation.literPMinToM3PS(discharge) / (Math.PI * d * d / 4);
		double dp = lambda(v, d, roughness(material)) * length / d * DecisionControl.RHO_WATER * v * v / 2;
		return HydraulicCalculation.newtonPM2ToBar(dp);
	}
}
