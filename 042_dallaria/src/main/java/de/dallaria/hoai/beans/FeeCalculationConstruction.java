/*
 * Computes a construction fee by finding the two rows of hoaiTable whose costs bracket the given
 * cost and interpolating linearly between them. calcFee passes the static costs array to
 * calcFeeArea. calcFeeArea turns the fee-area string into a column index, scans costs for the
 * bracketing interval and calls evaluateTable for that row pair. evaluateTable takes the low
 * column, the high column or their midpoint, depending on purview. The calcFeeAreaOne to
 * calcFeeAreaFive methods give a separate power-law formula per fee area and share no state with
 * the table path.
 */
package de.dallaria.hoai.beans;

public class FeeCalculationConstruction extends FeeCalculation {
	/**
	 * Ascending cost boundaries, one per row of hoaiTable. Both arrays must keep the same length
	 * and order, because calcFeeArea uses an index into costs as the row index of hoaiTable.
	 */
	public static double[] costs = { 25565.00, 30000.00, 35000.00, 40000.00,
			45000.00, 50000.00, 75000.00, 100000.00, 150000.00, 200000.00,
			250000.00, 300000.00, 350000.00, 400000.00, 450000.00, 500000.00,
			750000.00, 1000000.00, 1500000.00, 2000000.00, 2500000.00,
			3000000.00, 3500000.00, 4000000.00, 4500000.00, 5000000.00,
			7500000.00, 10000000.00, 15000000.00, 20000000.00, 25000000.00,
			25564594.00 };

	/**
	 * One row per entry of costs. For fee area n, column n-1 holds the "low"
	 * fee and column n the "high" fee.
	 */
	public static double[][] hoaiTable = { { 2378.00, 2991.00, 3599.00,
			4213.00, 4821.00, 5435.00 }, { 2710.00, 3395.00, 4079.00, 4767.00,
			5451.00, 6136.00 }, { 3068.00, 3832.00, 4601.00, 5367.00, 6135.00,
			6900.00 }, { 3410.00, 4255.00, 5100.00, 5940.00, 6786.00, 7630.00 },
			{ 3750.00, 4667.00, 5587.00, 6502.00, 7423.00, 8339.00 },
			{ 4086.00, 5077.00, 6068.00, 7054.00, 8046.00, 9036.00 },
			{ 5666.00, 6988.00, 8310.00, 9628.00, 10950.00, 12272.00 },
			{ 7148.00, 8772.00, 10396.00, 12016.00, 13640.00, 15264.00 },
			{ 9911.00, 12078.00, 14246.00, 16412.00, 18579.00, 20746.00 },
			{ 12503.00, 15164.00, 17824.00, 20480.00, 23140.00, 25801.00 },
			{ 14970.00, 18084.00, 21202.00, 24316.00, 27434.00, 30548.00 },
			{ 17336.00, 20882.00, 24434.00, 27980.00, 31531.00, 35078.00 },
			{ 19630.00, 23589.00, 27549.00, 31504.00, 35464.00, 39423.00 },
			{ 21869.00, 26217.00, 30569.00, 34916.00, 39269.00, 43617.00 },
			{ 24046.00, 28775.00, 33505.00, 38229.00, 42959.00, 47688.00 },
			{ 26175.00, 31272.00, 36365.00, 41461.00, 46554.00, 51651.00 },
			{ 36278.00, 43057.00, 49835.00, 56614.00, 63393.00, 70171.00 },
			{ 45762.00, 54062.00, 62366.00, 70666.00, 78971.00, 87271.00 },
			{ 63453.00, 74482.00, 85511.00, 96544.00, 107573.00, 118602.00 },
			{ 80039.00, 93531.00, 107023.00, 120520.00, 134012.00, 147504.00 },
			{ 95821.00, 111595.00, 127363.00, 143137.00, 158906.00, 174679.00 },
			{ 111004.00, 128913.00, 146822.00, 164736.00, 182645.00, 200555.00 },
			{ 125699.00, 145638.00, 165577.00, 185512.00, 205451.00, 225390.00 },
			{ 140001.00, 161879.00, 183753.00, 205630.00, 227504.00, 249382.00 },
			{ 153954.00, 177696.00, 201436.00, 225174.00, 248915.00, 272656.00 },
			{ 167609.00, 193149.00, 218689.00, 244232.00, 269771.00, 295311.00 },
			{ 232309.00, 266086.00, 299864.00, 333642.00, 367419.00, 401196.00 },
			{ 293023.00, 334208.00, 375393.00, 416578.00, 457764.00, 498949.00 },
			{ 406268.00, 460635.00, 514998.00, 569365.00, 623727.00, 678094.00 },
			{ 512446.00, 578613.00, 644780.00, 710952.00, 777119.00, 843286.00 },
			{ 613537.00, 690564.00, 767585.00, 844612.00, 921634.00, 998660.00 },
			{ 624901.00, 703144.00, 781382.00, 859625.00, 937863.00, 1016106.00 } };

	public final static org.apache.log4j.Logger log = org.apache.log4j.Logger
			.getLogger(FeeCalculationConstruction.class);

	/**
	 * Calculates the fee for fee area one by closed formula.
	 * 
	 * "Low:   0.6638x^0.8064
	 *  Middle:0.8174x^0.7977
	 *  High:  0.9802x^0.7904".   
	 */
	public double calcFeeAreaOne(double cost, String purview) {
		// The fee stays 0 when purview is none of "low", "middle" or "high". A null purview throws
		// NullPointerException from equals.
		double fee = 0;
		if (purview.equals("low")) {
			fee = 0.6638 * Math.pow(cost, 0.8064);
		}
		if (purview.equals("middle")) {
			fee = 0.8174 * Math.pow(cost, 0.7977);
		}
		if (purview.equals("high")) {
			fee = 0.9802 * Math.pow(cost, 0.7904);
		}

		return fee;
	}

	/**
	 * Each area's low formula repeats the previous area's high formula, so the bands of fee areas
	 * one to five join end to end.
	 */
	public double calcFeeAreaTwo(double cost, String purview) {
		double fee = 0;
		if (purview.equals("low")) {
			fee = 0.9802 * Math.pow(cost, 0.7904);
		}
		if (purview.equals("middle")) {
			fee = 1.1510 * Math.pow(cost, 0.7841);
		}
		if (purview.equals("high")) {
			fee = 1.3288 * Math.pow(cost, 0.7787);
		}
		return fee;
	}

	public double calcFeeAreaThree(double cost, String purview) {
		double fee = 0;
		if (purview.equals("low")) {
			fee = 1.3288 * Math.pow(cost, 0.7787);
		}
		if (purview.equals("middle")) {
			fee = 1.5123 * Math.pow(cost, 0.7740);
		}
		if (purview.equals("high")) {
			fee = 1.7011 * Math.pow(cost, 0.7698);
		}
		return fee;
	}

	public double calcFeeAreaFour(double cost, String purview) {
		double fee = 0;
		if (purview.equals("low")) {
			fee = 1.7011 * Math.pow(cost, 0.7698);
		}
		if (purview.equals("middle")) {
			fee = 1.8950 * Math.pow(cost, 0.7661);
		}
		if (purview.equals("high")) {
			fee = 2.0931 * Math.pow(cost, 0.7628);
		}
		return fee;
	}

	public double calcFeeAreaFive(double cost, String purview) {
		double fee = 0;
		if (purview.equals("low")) {
			fee = 2.0931 * Math.pow(cost, 0.7628);
		}
		if (purview.equals("middle")) {
			fee = 2.2948 * Math.pow(cost, 0.7599);
		}
		if (purview.equals("high")) {
			fee = 2.4990 * Math.pow(cost, 0.7572);
		}
		return fee;
	}

	/**
	 * Returns according to given data fee.
	 */
	public double calcFee(String feeArea, double cost, String purview) {
		log.debug("Entered calcFee()");
		log.debug("FeeArea=" + feeArea);
		log.debug("cost=" + cost);
		log.debug("purview=" + purview);

		double fee = 0;

		// Passes this class's own costs array. evaluateTable also reads that field directly, so
		// both ends of the interpolation use the same boundaries.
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
		// count stays -1 for any string other than feeArea1 to feeArea5. If the cost then lies
		// inside the table, evaluateTable reads column -2 and throws
		// ArrayIndexOutOfBoundsException.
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

		// Intervals are half-open, so a cost below 25565.00, or at or above the last entry,
		// matches none and the result stays 0. Because costs ascend, at most one i matches. For
		// 32000.00, i is 1 (30000 to 35000), so rows 1 and 2 are used.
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
	 * Takes the fees of the rows first and second for fee area and purview
	 * and interpolates linearly between them.
	 */
	public double evaluateTable(double[][] hoaiTable, int first, int second,
			int feeArea, String purview, double cost) {
		// Both values stay 0 if purview matches none of the three strings, and the method then
		// returns 0.
		double[] values = new double[2];
		double result = 0.00;

		if (purview.equals("low")) {
			log.debug("purview equals low");
			values[0] = hoaiTable[first][feeArea - 1];
			values[1] = hoaiTable[second][feeArea - 1];
		}
		if (purview.equals("middle")) {
			log.debug("purview equals middle");
			// Middle is the midpoint of the low and high columns. For fee area 1, row 1 gives 2710
			// + 0.5 * (3395 - 2710) = 3052.5.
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
		// The slope reads the class field costs rather than an argument, so first and second must
		// index that array. Example: cost 32000 in fee area 1 with purview low gives values 2710
		// and 3068, so (358 / 5000) * 2000 + 2710 = 2853.2.
		result = ((values[1] - values[0]) / (costs[second] - costs[first]))
				* (cost - costs[first]) + values[0];
		log.debug("Result fee in evaluateTable()=" + result);
		return result;
	}
}
