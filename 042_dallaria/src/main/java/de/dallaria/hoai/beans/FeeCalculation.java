/*
 * Declares the two steps each fee calculator implements, a cost-interval search and a table
 * interpolation, plus a shared logger.
 */
package de.dallaria.hoai.beans;

public abstract class FeeCalculation {
	public static final org.apache.log4j.Logger log = org.apache.log4j.Logger
			.getLogger(FeeCalculation.class);

	abstract public double evaluateTable(double[][] table, int first,
			int second, int feeArea, String purview, double cost);

	abstract public double calcFeeArea(double[] costs, String FeeArea, double cost,
			String purview);
}
