/*
 * Computes a structural fee from this class's own cost and fee tables, by the same route as the
 * construction calculator. calcFee passes the static costs to calcFeeArea. calcFeeArea turns the
 * fee-area string into a column index, finds the bracketing cost interval and calls evaluateTable
 * to interpolate linearly between the two rows. Purview picks the low column, the high column or
 * their midpoint. No closed-form formulas are defined here, so every fee comes from the table.
 */
package de.dallaria.hoai.beans;

public class FeeCalculationStructure extends FeeCalculation {
	/**
	 * Ascending cost boundaries, one per row of hoaiTable. An index into this array is used
	 * directly as a row index, so both arrays must keep matching lengths and order.
	 */
	public static double[] costs = { 10226.00, 15000.00, 20000.00, 25000.00,
			30000.00, 35000.00, 40000.00, 45000.00, 50000.00, 75000.00,
			100000.00, 150000.00, 200000.00, 250000.00, 300000.00, 350000.00,
			400000.00, 450000.00, 500000.00, 750000.00, 1000000.00,
			1500000.00, 2000000.00, 2500000.00, 3000000.00, 3500000.00,
			4000000.00, 4500000.00, 5000000.00, 7500000.00, 10000000.00,
			15000000.00, 15338756.00 };

	/**
	 * One row per entry of costs. For fee area n, column n-1 holds the "low"
	 * fee and column n the "high" fee.
	 */
	public static double[][] hoaiTable = { { 1017.00, 1186.00, 1600.00,
			2096.00, 2516.00, 2679.00 }, { 1399.00, 1621.00, 2168.00, 2827.00,
			3375.00, 3596.00 }, { 1771.00, 2043.00, 2726.00, 3540.00, 4224.00,
			4495.00 }, { 2123.00, 2445.00, 3249.00, 4214.00, 5019.00, 5340.00 },
			{ 2469.00, 2836.00, 3756.00, 4862.00, 5782.00, 6149.00 },
			{ 2805.00, 3217.00, 4248.00, 5481.00, 6512.00, 6924.00 },
			{ 3123.00, 3580.00, 4717.00, 6088.00, 7224.00, 7681.00 },
			{ 3447.00, 3945.00, 5186.00, 6676.00, 7918.00, 8416.00 },
			{ 3756.00, 4294.00, 5636.00, 7245.00, 8588.00, 9126.00 },
			{ 5238.00, 5961.00, 7770.00, 9941.00, 11750.00, 12474.00 },
			{ 6629.00, 7524.00, 9761.00, 12450.00, 14686.00, 15581.00 },
			{ 9242.00, 10448.00, 13463.00, 17086.00, 20101.00, 21308.00 },
			{ 11702.00, 13195.00, 16920.00, 21394.00, 25119.00, 26612.00 },
			{ 14047.00, 15807.00, 20201.00, 25470.00, 29863.00, 31623.00 },
			{ 16320.00, 18332.00, 23355.00, 29378.00, 34401.00, 36413.00 },
			{ 18516.00, 20769.00, 26391.00, 33143.00, 38770.00, 41018.00 },
			{ 20663.00, 23143.00, 29348.00, 36791.00, 42997.00, 45476.00 },
			{ 22762.00, 25467.00, 32227.00, 40343.00, 47103.00, 49808.00 },
			{ 24816.00, 27738.00, 35044.00, 43811.00, 51113.00, 54035.00 },
			{ 34583.00, 38513.00, 48334.00, 60125.00, 69945.00, 73876.00 },
			{ 43787.00, 48639.00, 60760.00, 75304.00, 87430.00, 92276.00 },
			{ 61058.00, 67572.00, 83582.00, 103394.00, 119675.00, 126118.00 },
			{ 77308.00, 85342.00, 105417.00, 129515.00, 149595.00, 157624.00 },
			{ 92842.00, 102291.00, 125904.00, 154244.00, 177858.00, 187306.00 },
			{ 107824.00, 118607.00, 145562.00, 177909.00, 204865.00, 215647.00 },
			{ 122355.00, 134415.00, 164557.00, 200732.00, 230878.00, 242934.00 },
			{ 136522.00, 149806.00, 183007.00, 222857.00, 256059.00, 269342.00 },
			{ 150366.00, 164832.00, 200987.00, 244381.00, 280540.00, 295002.00 },
			{ 163936.00, 179545.00, 218567.00, 265393.00, 304417.00, 320025.00 },
			{ 228489.00, 249391.00, 301642.00, 364343.00, 416594.00, 437496.00 },
			{ 289333.00, 315049.00, 379337.00, 456484.00, 520772.00, 546488.00 },
			{ 403375.00, 437772.00, 523761.00, 626947.00, 712936.00, 747333.00 },
			{ 411079.00, 446061.10, 533513.00, 638455.00, 725907.00, 760889.00 } };

	public final static org.apache.log4j.Logger log = org.apache.log4j.Logger
			.getLogger(FeeCalculationStructure.class);

	/**
	 * Returns according to given data fee.
	 */
	public double calcFee(String feeArea, double cost, String purview) {
		log.debug("Entered calcFee()");
		log.debug("FeeArea=" + feeArea);
		log.debug("cost=" + cost);
		log.debug("purview=" + purview);

		double fee = 0;

		// evaluateTable reads the same static costs field, so the bracket found here and the
		// interpolation use identical boundaries.
		fee = calcFeeArea(costs, feeArea, cost, purview);

		log.debug("fee in calcFee()=" + fee);
		return fee;
	}

	/**
	 * Finds the cost interval containing the given cost and returns the fee
	 * for fee area and purview; 0 if the cost lies outside the table.
	 */
	public double calcFeeArea(double[] costs, String feeArea, double cost,
			String purview) {
		log.debug("enterd calcFeeArea()");
		// count stays -1 for an unknown fee-area string. A cost inside the table then makes
		// evaluateTable read column -2 and throw ArrayIndexOutOfBoundsException.
		int count = -1;
		double result = 0.00;

		if (feeArea.equals("feeArea1")) {
			count = 1;
		}

		if (feeArea.equals("feeArea2")) {
			count = 2;
		}
		if (feeArea.equals("feeArea3")) {
			count = 3;
		}
		if (feeArea.equals("feeArea4")) {
			count = 4;
		}
		if (feeArea.equals("feeArea5")) {
			count = 5;
		}

		// Each interval includes its lower bound and excludes its upper one. A cost below
		// 10226.00, or at or above the last entry, leaves the result at 0. For 12000.00 only i = 0
		// matches, so rows 0 and 1 are used.
		for (int i = 0; i < costs.length - 1; i++) {

			if (costs[i] <= cost && cost < costs[i + 1]) {
				log.debug("Result lies between " + costs[i] + " and "
						+ costs[i + 1]);

				result = evaluateTable(hoaiTable, i, i + 1, count, purview, cost);
			}
		}

		return result;
	}

	/**
	 * For given costs evaluates the table concidering fee area and purview.
	 * First it takes the row for the lower cost value and calculates values[0].
	 * Second it takes the next higher row from the table and calculates
	 * values[1]. The result is interpolated linearly between both.
	 */
	public double evaluateTable(double[][] hoaiTable, int first, int second,
			int feeArea, String purview, double cost) {
		double[] values = new double[2];
		double result = 0.00;

		// Fee area n maps to columns n-1 (low) and n (high), so the high column of one area is the
		// low column of the next. An unmatched purview leaves both values at 0.
		if (purview.equals("low")) {
			log.debug("purview equals low");
			values[0] = hoaiTable[first][feeArea - 1];
			values[1] = hoaiTable[second][feeArea - 1];
		}
		if (purview.equals("middle")) {
			log.debug("purview equals middle");
			// Middle halves the gap between the low and high columns. For fee area 2, row 0 gives
			// 1186 + 0.5 * (1600 - 1186) = 1393.
			values[0] = hoaiTable[first][feeArea - 1] + 0.5
					* (hoaiTable[first][feeArea] - hoaiTable[first][feeArea - 1]);
			values[1] = hoaiTable[second][feeArea - 1]
					+ 0.5
					* (hoaiTable[second][feeArea] - hoaiTable[second][feeArea - 1]);
		}
		if (purview.equals("high")) {
			log.debug("purview equals high");
			values[0] = hoaiTable[first][feeArea];
			values[1] = hoaiTable[second][feeArea];
		}
		log.debug("will calc result with values[0]=" + values[0]
				+ " and values[1]=" + values[1]);
		// Example: cost 12000 in fee area 2 with purview high uses 1600 and 2168, giving (568 /
		// 4774) * 1774 + 1600, about 1811.07.
		result = ((values[1] - values[0]) / (costs[second] - costs[first]))
				* (cost - costs[first]) + values[0];
		log.debug("Result fee in evaluateTable()=" + result);
		return result;
	}

}
