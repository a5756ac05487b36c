package de.dallaria.seepage.seepagetypes.hutch;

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
 * Hutch seepage (Mulde, DWA-A 138): the hutch half of SeepageHutchDitch with the hutch's own
 * seepage area. Per rain table row the volume to store is
 * V = ((A_u + A_s) * 1e-7 * r - A_s * kf / 2) * D * 60 * f_z; the largest gives the depth
 * z = V / A_s and the emptying time 2 * z / kf.
 */
public class SeepageHutch extends SeepageUncombined {

	private double seepageArea;
	private List volumeList = new Vector();
	private double depth;
	private Duration emptyingDur;

	protected void init(Map inputs) throws SeepageInitializationException {
		try {
			rainTable = (IRainDataTable) MapUtil.getObject(inputs, "rainDataTable");
			setAreaImperv(MapUtil.getDouble(inputs, "imperviousArea"));
			setAdditionalFactor(MapUtil.getDouble(inputs, "additionalFactor"));
			setPermeaCoeff(MapUtil.getDouble(inputs, "permeaCoeff"));
			seepageArea = MapUtil.getDouble(inputs, "hutchSeepageArea");
		} catch (Exception e) {
			throw new SeepageInitializationException("Seepage object could not be initialized.", e);
		}
	}

	protected void calcRainfallDependentMaxima() {
		volumeList.clear();
		double volumeMax = 0;
		int index = 0;
		for (Iterator iter = rainTable.iterator(); iter.hasNext(); index++) {
			IRainDataTableRow row = (IRainDataTableRow) iter.next();
			double volume = ((areaImperv + seepageArea) * 1e-07 * row.getRainYieldFactor() - seepageArea * permeaCoeff / 2)
				* row.getDurationInMinutes() * 60.0 * additionalFactor;
			volumeList.add(new Double(volume));
			if (volume >= volumeMax) {
				setIndexOfMaximum(index);
				volumeMax = volume;
			}
		}
	}

	protected void calcMaximaDependentVariables() {
		depth = ((Double) volumeList.get(indexOfMaximum)).doubleValue() / seepageArea;
		emptyingDur = new Duration((int) (2 * depth / permeaCoeff));
	}

	protected HashMap exportResults() {
		HashMap results = new HashMap();
		results.put("hutchSeepageAreaList", volumeList);
		results.put("indexOfMaximum", new Integer(indexOfMaximum));
		results.put("hutchDepth", new Double(depth));
		results.put("hutchEmptyingDur", emptyingDur);
		return results;
	}
}
