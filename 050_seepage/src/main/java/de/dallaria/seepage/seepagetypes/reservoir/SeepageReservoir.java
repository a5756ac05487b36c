package de.dallaria.seepage.seepagetypes.reservoir;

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
 * Seepage basin (Versickerungsbecken, DWA-A 138 with the storage balance of DWA-A 117): a
 * trapezoidal basin with floor L x B, depth h and bank slope 1:m. It seeps through the floor
 * (kf floor) and the wetted banks (kf bank), each with kf / 2 for the unsaturated zone; the
 * specific seepage rate q_s [l/(s*ha)] is a further outflow per hectare of A_u.
 * Full basin: Q_s = A_floor * kf_floor / 2 + A_bank * kf_bank / 2 + q_s * A_u * 1e-7 [m³/s];
 * the average rate Q_s,m takes the banks wetted to half depth. Per rain table row the required
 * volume is V = (A_u * 1e-7 * r - Q_s,m) * D * 60 * f_z; the available volume is
 * h * (L*B + m*h*(L+B) + 4/3*m²*h²), and the emptying time is V_available / Q_s,m. The rates are
 * exported in l/s.
 */
public class SeepageReservoir extends SeepageUncombined {

	private double permeaCoeffBank;
	private double specificSeepageRate;
	private double lengthFloor;
	private double breadthFloor;
	private double depth;
	private double slopeBank;

	private List volumeRequiredList = new Vector();
	private double volumeAvailable;
	private double seepageRate;
	private double averageSeepageRate;
	private Duration emptyingDuration;

	protected void init(Map inputs) throws SeepageInitializationException {
		try {
			rainTable = (IRainDataTable) MapUtil.getObject(inputs, "rainDataTable");
			setAreaImperv(MapUtil.getDouble(inputs, "imperviousArea"));
			setAdditionalFactor(MapUtil.getDouble(inputs, "additionalFactor"));
			setPermeaCoeff(MapUtil.getDouble(inputs, "permeaCoeff"));
			permeaCoeffBank = MapUtil.getDouble(inputs, "reservoirPermeaCoeffBank");
			specificSeepageRate = MapUtil.getDouble(inputs, "reservoirSpecificSeepageRate");
			lengthFloor = MapUtil.getDouble(inputs, "reservoirLengthFloor");
			breadthFloor = MapUtil.getDouble(inputs, "reservoirBreadthFloor");
			depth = MapUtil.getDouble(inputs, "reservoirDepth");
			slopeBank = MapUtil.getDouble(inputs, "reservoirSlopeBank");
		} catch (Exception e) {
			throw new SeepageInitializationException("Seepage object could not be initialized.", e);
		}
	}

	/** seepage rate [m³/s] with the banks wetted up to the given water depth */
	private double seepageRate(double waterDepth) {
		double bankArea = 2 * (lengthFloor + breadthFloor + 2 * slopeBank * waterDepth) * waterDepth
			* Math.sqrt(1 + slopeBank * slopeBank);
		return lengthFloor * breadthFloor * permeaCoeff / 2 + bankArea * permeaCoeffBank / 2
			+ specificSeepageRate * areaImperv * 1e-07;
	}

	protected void calcRainfallDependentMaxima() {
		seepageRate = seepageRate(depth);
		averageSeepageRate = seepageRate(depth / 2);
		volumeRequiredList.clear();
		double volumeMax = 0;
		int index = 0;
		for (Iterator iter = rainTable.iterator(); iter.hasNext(); index++) {
			IRainDataTableRow row = (IRainDataTableRow) iter.next();
			double volume = (areaImperv * 1e-07 * row.getRainYieldFactor() - averageSeepageRate)
				* row.getDurationInMinutes() * 60.0 * additionalFactor;
			volumeRequiredList.add(new Double(volume));
			if (volume >= volumeMax) {
				setIndexOfMaximum(index);
				volumeMax = volume;
			}
		}
	}

	protected void calcMaximaDependentVariables() {
		volumeAvailable = depth * (lengthFloor * breadthFloor + slopeBank * depth * (lengthFloor + breadthFloor)
			+ 4.0 / 3.0 * slopeBank * slopeBank * depth * depth);
		emptyingDuration = new Duration((int) (volumeAvailable / averageSeepageRate));
	}

	protected HashMap exportResults() {
		HashMap results = new HashMap();
		results.put("reservoirVolumeRequiredList", volumeRequiredList);
		results.put("indexOfMaximum", new Integer(indexOfMaximum));
		results.put("reservoirVolumeAvailable", new Double(volumeAvailable));
		results.put("reservoirSeepageRate", new Double(seepageRate * 1000));
		results.put("reservoirAverageSeepageRate", new Double(averageSeepageRate * 1000));
		results.put("reservoirEmptyingDuration", emptyingDuration);
		return results;
	}
}
