package de.dallaria.seepage.seepagetypes.area;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.seepagetypes.SeepageUncombined;
import de.dallaria.unitracc.util.MapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Surface seepage (Flaechenversickerung, DWA-A 138): without storage the inflow
 * (A_u + A_s) * 1e-7 * r must seep at once through A_s * kf / 2, so per rain table row
 * A_s = A_u / (kf * 1e7 / (2 * r) - 1); where kf cannot take the rain the area is infinite.
 * The largest area is the one needed.
 */
public class SeepageArea extends SeepageUncombined {

	private List seepageAreaList = new Vector();
	private double seepageArea;

	protected void init(Map inputs) throws SeepageInitializationException {
		try {
			rainTable = (IRainDataTable) MapUtil.getObject(inputs, "rainDataTable");
			setAreaImperv(MapUtil.getDouble(inputs, "imperviousArea"));
			setPermeaCoeff(MapUtil.getDouble(inputs, "permeaCoeff"));
		} catch (Exception e) {
			throw new SeepageInitializationException("Seepage object could not be initialized.", e);
		}
	}

	protected void calcRainfallDependentMaxima() {
		seepageAreaList.clear();
		double areaMax = 0;
		int index = 0;
		for (Iterator iter = rainTable.iterator(); iter.hasNext(); index++) {
			IRainDataTableRow row = (IRainDataTableRow) iter.next();
			double denominator = permeaCoeff * 1e7 / (2 * row.getRainYieldFactor()) - 1;
			double area = denominator > 0 ? areaImperv / denominator : Double.POSITIVE_INFINITY;
			seepageAreaList.add(new Double(area));
			if (area >= areaMax) {
				setIndexOfMaximum(index);
				areaMax = area;
			}
		}
	}

	protected void calcMaximaDependentVariables() {
		seepageArea = ((Double) seepageAreaList.get(indexOfMaximum)).doubleValue();
	}

	protected HashMap exportResults() {
		HashMap results = new HashMap();
		results.put("areaSeepageAreaList", seepageAreaList);
		results.put("indexOfMaximum", new Integer(indexOfMaximum));
		results.put("areaSeepageArea", new Double(seepageArea));
		return results;
	}
}
