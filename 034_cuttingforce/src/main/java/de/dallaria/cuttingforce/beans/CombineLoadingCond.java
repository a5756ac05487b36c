/*
 * Builds a table of summed substitute loads over a grid of angles. createTable walks beta and phi
 * in degrees, converts them to radians and calls combineLoadingCondition for each cell. That
 * method evaluates LoadingConditionA and LoadingConditionB with the same inputs and adds their
 * moment, axial and shear values. Results go into the TableBean given to the constructor, so each
 * createTable call overwrites that shared bean.
 */
package de.dallaria.cuttingforce.beans;

import de.dallaria.cuttingforce.LoadingCondInterface;
import de.dallaria.cuttingforce.math.helper.NumberConversion;

import org.apache.log4j.Logger;

/**
 * In dieser Klasse werden die Grenzbedingungen angegeben und somit die
 * Berechnungen fertiggestellt
 * 
 */
public class CombineLoadingCond implements LoadingCondInterface {

	public static final Logger log = Logger.getLogger(CombineLoadingCond.class);

	// Variablen
	private TableBean _tableBean;

	/**
	 * @param tableBean
	 * 
	 */
	public CombineLoadingCond(TableBean tableBean) {
		setTableBean(tableBean);
	}

	/**
	 * @return the tableBean
	 */
	public TableBean getTableBean() {
		return _tableBean;
	}

	/**
	 * Returnt ein Wert aus der Tabelle
	 * 
	 * @param x X'Index
	 * @param y Y'Index
	 * @return Wert im Array
	 */
	public Object getValue(int x, int y) {
		// x is the beta row (0 for 15°, 5 for 90°) and y is the phi column (0 for 0°, 12 for
		// 180°). A fresh TableBean has a null inner table, so this throws NullPointerException
		// before createTable has run.
		TableBean tb = getTableBean();
		Object o = tb.getInnerTable()[x][y];
		return o;
	}

	/**
	 * @param tableBean the tableBean to set
	 */
	public void setTableBean(TableBean tableBean) {
		_tableBean = tableBean;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dallaria.cuttingforce.LoadingCondInterface#combineLoadingCondition(double,
	 *      double, double, double, double)
	 */
	public Double[] combineLoadingCondition(final double alpha, final double beta,
			final double phi, final double p, final double radius) {

		Double[] values = new Double[3];
		LoadingConditionA lca = new LoadingConditionA();
		LoadingConditionB lcb = new LoadingConditionB();

		// The setters must run before the calc methods, which read these fields. Only
		// LoadingConditionB receives alpha, and its setter stores π minus the value.
		lca.setBeta(beta);
		lca.setPhi(phi);
		lca.setP(p);
		lca.setRadius(radius);
		lca.calcAxialForce();
		lca.calcMomentForce();
		lca.calcShearForce();

		lcb.setAlpha(alpha);
		lcb.setBeta(beta);
		lcb.setPhi(phi);
		lcb.setP(p);
		lcb.setRadius(radius);
		lcb.calcAxialForce();
		lcb.calcMomentForce();
		lcb.calcShearForce();

		// roundtwo auf 3 Nachkommastellen
		values[0] = new Double(NumberConversion.roundTwo(lca
				.getMomentForce()
				+ lcb.getMomentForce(), 3));
		values[1] = new Double(NumberConversion.roundTwo(lca
				.getAxialForce()
				+ lcb.getAxialForce(), 3));
		values[2] = new Double(NumberConversion.roundTwo(lca
				.getShearForce()
				+ lcb.getShearForce(), 3));

		return values;
	}

	public TableBean createTable(final double alpha, final double p, final double radius) {

		Object[] values = new Object[3];
		Object[][] innerTable = new Object[6][13];
		Object[] head = new Object[13];
		Object[] rowValue = new Object[6];
		TableBean tb = getTableBean();
		int beta, phi;

		int betaCount = 0;
		// Six beta rows (15–90 in steps of 15) and thirteen phi columns (0–180 in steps of 15)
		// exactly fill the 6×13 arrays. Changing a bound or step requires matching array sizes.
		for (beta = 15; beta <= 90; beta += 15) {
			rowValue[betaCount] = beta + "°";
			int phiCount = 0;
			for (phi = 0; phi <= 180; phi += 15) {
				// Headers are identical for every row, so they are written only during the first
				// one.
				if (betaCount == 0) {
					head[phiCount] = phi + "°";
				}
				// Each cell becomes a String[3]. For example, beta 30 and phi 45 are passed as π/6
				// and π/4.
				innerTable[betaCount][phiCount] = format(combineLoadingCondition(rad(alpha), rad(beta), rad(phi), p, radius));
				log.debug("Reached Tablegenerator");
				phiCount++;
			}
			betaCount++;
		}
		tb.setInnerTable(innerTable);
		tb.setHead(head);
		tb.setRowValue(rowValue);
		return tb;
	}

	/**
	 * Winkel in Bogenmaß verwurschten
	 * 
	 * @param angle
	 * @return
	 */
	public double rad(final double angle) {
		// Because angle is a double, this is floating-point division, so 90 gives π/2 ≈ 1.5708.
		return (angle / 180 * Math.PI);
	}

	public String[] format(final Double[] values) {
		String[] val = new String[values.length];

		for (int i = 0; i < values.length; i++) {
			val[i] = NumberConversion.getMyFormat(values[i], "#,##0.000");
			log.debug("Formatted val=" + val[i]);
		}
		return val;
	}

}
