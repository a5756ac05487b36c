package de.dallaria.hpflushing.calculation;

/**
 * Part-filled circular pipe after Prandtl-Colebrook (DIN EN 752, ATV-A 110): the hydraulic
 * diameter is 4R, the velocity v = -2 lg(2.51 nu / (4R sqrt(2g 4R J)) + k / (3.71 4R))
 * sqrt(2g 4R J) and the discharge Q = v A. All values in SI units (m, m/m, m2/s).
 */
public class HydraulicCalculation {

	public static final double GRAV = 9.81;

	private double slope;
	private double roughH;
	private double diam;
	private double kinV;
	private double depth;
	private String dasProcess;
	private double discharge;

	/**
	 * Flow area of the part-filled circle: theta = 2 acos(1 - 2h/D), A = D^2/8 (theta - sin theta).
	 */
	public static double flowArea(double depth, double diam) {
		double theta = angle(depth, diam);
		return diam * diam / 8 * (theta - Math.sin(theta));
	}

	/**
	 * Hydraulic radius R = A / P with the wetted perimeter P = D theta / 2.
	 */
	public static double hydrRadius(double depth, double diam) {
		return flowArea(depth, diam) / (diam * angle(depth, diam) / 2);
	}

	private static double angle(double depth, double diam) {
		return 2 * Math.acos(1 - 2 * Math.min(depth, diam) / diam);
	}

	public double calcDischarge() {
		double dh = 4 * calcHydrRadius();
		double root = Math.sqrt(2 * GRAV * dh * slope);
		double v = -2 * log10(2.51 * kinV / (dh * root) + roughH / (3.71 * dh)) * root;
		discharge = v * flowArea(depth, diam);
		return discharge;
	}

	public double calcHydrRadius() {
		return hydrRadius(depth, diam);
	}

	static double log10(double x) {
		return Math.log(x) / Math.log(10);
	}

	public static double literPMinToM3PS(double literPerMinute) {
		return literPerMinute / 60000;
	}

	public static double newtonPM2ToBar(double newtonPerSquareMetre) {
		return newtonPerSquareMetre / 100000;
	}

	public double getDischarge() {
		return discharge;
	}

	public double getSlope() {
		return slope;
	}

	public void setSlope(double slope) {
		this.slope = slope;
	}

	public double getRoughH() {
		return roughH;
	}

	public void setRoughH(double roughH) {
		this.roughH = roughH;
	}

	public double getDiam() {
		return diam;
	}

	public void setDiam(double diam) {
		this.diam = diam;
	}

	public double getKinV() {
		return kinV;
	}

	public void setKinV(double kinV) {
		this.kinV = kinV;
	}

	public double getDepth() {
		return depth;
	}

	public void setDepth(double depth) {
		this.depth = depth;
	}

	public String getDasProcess() {
		return dasProcess;
	}

	public void setDasProcess(String dasProcess) {
		this.dasProcess = dasProcess;
	}
}
