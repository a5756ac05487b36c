package de.dallaria.seepage.seepagetypes.hutchalt;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.seepagetypes.SeepageUncombined;
import de.dallaria.seepage.util.Duration;
import de.dallaria.unitracc.util.MapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Hutch seepage by depth (DWA-A 138 Mulde): the balance of SeepageHutch,
 * z * A_s = ((A_u + A_s) * 1e-7 * r - A_s * kf / 2) * t with t = D * 60 * f_z, solved for the
 * seepage area at the given depth z: A_s = A_u * 1e-7 * r * t / (z - (1e-7 * r - kf / 2) * t).
 * Where the depth cannot hold a row at any area the row's area is infinite. The largest area
 * gives the volume A_s * z; the emptying time is 2 * z / kf.
 */
public class SeepageHutchAlt extends SeepageUncombined {

	private double depth;
	private List seepageAreaList = new Vector();
	private double volume;
	private Duration emptyingDuration;

	protected void init(Map inputs) throws SeepageInitializationException {
		try {
			rainTable = (IRainDataTable) MapUtil.getObject(inputs, "rainDataTable");
			setAreaImperv(MapUtil.getDouble(inputs, "imperviousArea"));
			setAdditionalFactor(MapUtil.getDouble(inputs, "additionalFactor"));
			setPermeaCoeff(MapUtil.getDouble(inputs, "permeaCoeff"));
			depth = MapUtil.getDouble(inputs, "hutchAltDepth");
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
			double t = row.getDurationInMinutes() * 60.0 * additionalFactor;
			double denominator = depth - (1e-07 * row.getRainYieldFactor() - permeaCoeff / 2) * t;
			double area = denominator > 0 ? areaImperv * 1e-07 * row.getRainYieldFactor() * t / denominator : Double.POSITIVE_INFINITY;
			seepageAreaList.add(new Double(area));
			if (area >= areaMax) {
				setIndexOfMaximum(index);
				areaMax = area;
			}
		}
	}

	protected void calcMaximaDependentVariables() {
		volume = ((Double) seepageAreaList.get(indexOfMaximum)).doubleValue() * depth;
		emptyingDuration = new Duration((int) (2 * depth / permeaCoeff));
	}

	protected HashMap exportResults() {
		HashMap results = new HashMap();
		results.put("hutchAltSeepageAreaList", seepageAreaList);
		results.put("indexOfMaximum", new Integer(indexOfMaximum));
		results.put("hutchAltVolume", new Double(volume));
		results.put("hutchAltEmptyingDuration", emptyingDuration);
		return results;
	}
}
