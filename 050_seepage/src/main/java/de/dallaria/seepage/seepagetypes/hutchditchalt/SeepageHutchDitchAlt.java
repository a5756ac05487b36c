package de.dallaria.seepage.seepagetypes.hutchditchalt;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.seepagetypes.Seepage;
import de.dallaria.seepage.util.Duration;
import de.dallaria.unitracc.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements the methods of the Seepage-SE: 'HutchDitchAlt', i.e. all methods
 * for the computation of the interim and final values are defined here.
 * 
 */
public class SeepageHutchDitchAlt extends Seepage {

	/* Logging */
	private static final Log log = LogFactory
			.getLog(SeepageHutchDitchAlt.class);

	/* Input variables */
	private List hutchVolumeList = new ArrayList();

	private IRainDataTable hutchRainTable;

	private double hutchPermeaCoeff;

	private double hutchSeepageAreaEstimated;

	private List ditchHeightList = new ArrayList();

	private IRainDataTable ditchRainTable;

	private double ditchPermeaCoeff;

	private double ditchBreadth;

	private double ditchLength;

	private double ditchStorageCoeff;

	private boolean ditchContainsPipe;

	private double ditchPipeDiamInner;

	private double ditchPipeDiamOuter;

	private double ditchPipeDischaDerating;

	/** Fields which contain intermediate values */
	/** Index of maximum values of input data */
	private int hutchIndexOfMaximum;

	/** Index of maximum values of target values */
	private int ditchIndexOfMaximum;

	/** Auxiliary variable for calculation of DitchVolume and Ditch EmptyingDur */
	private double ditchStorageCoeffTotal;

	/** Output variables */

	private double hutchDepth;

	private Duration hutchEmptyingDuration;

	private Duration ditchEmptyingDuration;

	private double ditchVolume;

	private double totalVolume;

	/**
	 * Any failure while reading the map, such as a missing key or a value of the wrong type, is
	 * rethrown as a SeepageInitializationException with the cause kept.
	 */
	protected void init(Map inputs) throws SeepageInitializationException {
		log.debug("*** Beginning with initialization of seepage object ***");
		try {
			this.hutchRainTable = (IRainDataTable) MapUtil.getObject(inputs,
					SeepageHutchDitchAltConstants.IN_HUTCH_RAINDATA_TABLE);
			this.ditchRainTable = (IRainDataTable) MapUtil.getObject(inputs,
					SeepageHutchDitchAltConstants.IN_DITCH_RAINDATA_TABLE);

			// These two keys are plain strings rather than constants of this type, and their
			// setters are inherited from Seepage.
			this.setAreaImperv(MapUtil
					.getDouble(inputs, "imperviousArea"));

			this.setDitchPermeaCoeff(MapUtil.getDouble(inputs,
					SeepageHutchDitchAltConstants.IN_DITCH_PERMEA_COEFF));
			this.setHutchPermeaCoeff(MapUtil.getDouble(inputs,
					SeepageHutchDitchAltConstants.IN_HUTCH_PERMEA_COEFF));

			this.setAdditionalFactor(MapUtil.getDouble(inputs,
					"additionalFactor"));

			this.setHutchSeepageAreaEstimated(MapUtil.getDouble(inputs,
					SeepageHutchDitchAltConstants.IN_HUTCH_SEEPAGE_AREA_ESTIMATED));

			this.setDitchLength(MapUtil.getDouble(inputs, SeepageHutchDitchAltConstants.IN_DITCH_LENGTH));
			this.setDitchBreadth(MapUtil.getDouble(inputs, SeepageHutchDitchAltConstants.IN_DITCH_BREADTH));
			this.setDitchStorageCoeff(MapUtil.getDouble(inputs,
					SeepageHutchDitchAltConstants.IN_DITCH_STORAGE_COEFF));
			this.setDitchContainsPipe(MapUtil.getBoolean(inputs,
					SeepageHutchDitchAltConstants.IN_DITCH_PIPE_EXIST));

			// The pipe fields are only read when a pipe exists. Otherwise they keep their current
			// values, which are 0.0 on a fresh object, so the pipe terms in the ditch formulas
			// drop out.
			if (isDitchContainsPipe()) {
				this.setDitchPipeDiamInner(MapUtil.getDouble(inputs,
						SeepageHutchDitchAltConstants.IN_DITCH_PIPE_DIAM_INNER));
				this.setDitchPipeDiamOuter(MapUtil.getDouble(inputs,
						SeepageHutchDitchAltConstants.IN_DITCH_PIPE_DIAM_OUTER));
				this.setDitchPipeDischaDerating(MapUtil.getDouble(inputs,
						SeepageHutchDitchAltConstants.IN_DITCH_PIPE_DISCHA_DERATING));
			}
		} catch (Exception e) {
			throw new SeepageInitializationException(
					"Seepage object could not be initialized.", e);
		}

		log.debug("*** Initialization of seepage object done ***");
	}

	/**
	 * Puts the result values into a <code>HashMap</code>.
	 * 
	 * @return HashMap with result values
	 */
	protected HashMap exportResults() {
		log.debug("*** Beginning with export of result values ***");

		HashMap results = new HashMap();

		// The lists are put in by reference. A later calcHutchVolume or calcDitchHeight clears and
		// refills these same lists inside an exported map.
		results.put(SeepageHutchDitchAltConstants.OUT_HUTCH_VOLUME_LIST, this.hutchVolumeList);
		results.put(SeepageHutchDitchAltConstants.OUT_DITCH_HEIGHT_LIST, this.ditchHeightList);
		results.put(SeepageHutchDitchAltConstants.OUT_HUTCH_INDEX_OF_MAXIMUM, new Integer(
				this.hutchIndexOfMaximum));
		results.put(SeepageHutchDitchAltConstants.OUT_DITCH_INDEX_OF_MAXIMUM, new Integer(
				this.ditchIndexOfMaximum));
		results.put(SeepageHutchDitchAltConstants.OUT_DITCH_STORAGE_COEFF_TOTAL, new Double(
				this.ditchStorageCoeffTotal));
		results.put(SeepageHutchDitchAltConstants.OUT_HUTCH_DEPTH, new Double(this.hutchDepth));
		results.put(SeepageHutchDitchAltConstants.OUT_HUTCH_EMPTYING_DUR, this.hutchEmptyingDuration);
		results.put(SeepageHutchDitchAltConstants.OUT_DITCH_EMPTYING_DUR, this.ditchEmptyingDuration);
		results.put(SeepageHutchDitchAltConstants.OUT_DITCH_VOLUME, new Double(this.ditchVolume));
		results.put(SeepageHutchDitchAltConstants.OUT_TOTAL_VOLUME, new Double(this.totalVolume));

		log.debug("*** Export of result values done ***");

		return results;
	}

	/**
	 * Calculates all rainfall data dependent maxima.
	 */
	protected void calcRainfallDependentMaxima() {
		log.debug("*** Beginning with calculation of rainfall data dependent maxima ***");

		// The order matters: calcDitchHeight reads the hutch maximum found by calcHutchVolume.
		this.calcHutchVolume();
		this.calcDitchHeight();

		log.debug("*** Calculation of rainfall data dependent maxima done ***");
	}

	/**
	 * Calculates all maxima dependent target values.
	 */
	protected void calcMaximaDependentVariables() {
		log.debug("*** Beginning with calculation of maxima dependent target values ***");

		// Each step reads fields set by an earlier one. The storage coefficient total feeds the
		// ditch volume, which feeds the emptying duration and the total volume. The hutch depth
		// feeds the hutch emptying duration.
		this.calcDitchStorageCoeffTotal();
		this.calcHutchDepth();
		this.calcHutchEmptyingDuration();
		this.calcDitchVolume();
		this.calcDitchEmptyingDuration();
		this.calcTotalVolume();

		log.debug("*** Calculation of maxima dependent target values done***");
	}

	/**
	 * Calculates the content of hutch with the rainfall data. Calculated
	 * volumes (V) for every row (i) of the HutchRainTable e.g.: temporarily
	 * cumulated amount of surplus water (VU) will hence expand over appropriate
	 * rainfall data duration (t_i, in seconds), multiplied with the additional
	 * factor (f_Z).
	 */
	protected void calcHutchVolume() {

		// The index of the maximum is not reset here. If no row yields a volume of 0 or more, it
		// keeps its previous value, which is 0 on a fresh object.
		this.hutchVolumeList.clear();
		IRainDataTableRow row = null;
		double hutchVolume = 0;
		double hutchVolumeMax = 0;
		int index = 0;

		// Example: areas 1000 + 100, yield factor 100, seepage area 100, permeability 1e-5, 15
		// minutes, factor 1.2. That gives (0.011 - 0.0005) * 900 * 1.2 = 11.34.
		Iterator iter = this.hutchRainTable.iterator();
		while (iter.hasNext()) {

			// Step through the hutch rain table
			row = (IRainDataTableRow) iter.next();

			// 1e-07 converts the rain yield factor to the area unit used here
			hutchVolume = (((this.areaImperv + this.hutchSeepageAreaEstimated) * 1e-07
					* row.getRainYieldFactor() - this.hutchSeepageAreaEstimated
					* this.hutchPermeaCoeff / 2)
					* row.getDurationInMinutes() * 60 * this.additionalFactor);

			// Insert new maximum if larger, provide for Index of that
			this.hutchVolumeList.add(new Double(hutchVolume));

			// With >= a tie moves the index to the later row. The maximum starts at 0, so negative
			// volumes never become the maximum.
			if (hutchVolume >= hutchVolumeMax) {
				this.setHutchIndexOfMaximum(index);
				hutchVolumeMax = hutchVolume;
			}

			index++;
		}
	}

	/**
	 * Calculates with the maximum value of surplus water in hutch present water
	 * level (hl) for every row (i) of the DitchRainTable.
	 */
	protected void calcDitchHeight() {

		this.ditchHeightList.clear();
		IRainDataTableRow row = null;
		double ditchHeight = 0;
		double ditchHeightMax = 0;
		double ditchPipeDischaDerating = 0;
		// calcHutchVolume must have run first. With an empty hutch table this get throws an
		// IndexOutOfBoundsException.
		double hutchVolumeMax = (Double) this.hutchVolumeList
				.get(this.hutchIndexOfMaximum);
		int index = 0;

		// quantities for intermediate summands
		double f1 = 0;
		double f2 = 0;
		double f3 = 0;
		double f4 = 0;
		double f5 = 0;
		double f6 = 0;

		// When pipe exists
		if (this.isDitchContainsPipe()) {
			// This local shadows the field and stays 0 without a pipe, so f3 then subtracts
			// nothing.
			ditchPipeDischaDerating = this.getDitchPipeDischaDerating();
		}

		Iterator iter = this.ditchRainTable.iterator();
		while (iter.hasNext()) {

			// Step through the ditch rain table
			row = (IRainDataTableRow) iter.next();

			f1 = (this.areaImperv + this.hutchSeepageAreaEstimated)
					* 1e-07
					* row.getRainYieldFactor();
			f2 = this.ditchLength * 0.5 * this.ditchPermeaCoeff
					* this.ditchBreadth;
			f3 = ditchPipeDischaDerating;
			f4 = row.getDurationInMinutes() * 60 * this.additionalFactor;
			// The hutch maximum is added inside f5, and f5 is subtracted in the height.
			// As a result a larger hutch volume lowers the ditch height.
			f5 = (((this.ditchStorageCoeff * this.ditchLength
					* 0.25
					* Math.PI
					* ((1 / this.ditchStorageCoeff)
							* Math.pow(this.ditchPipeDiamInner, 2) - Math.pow(
							this.ditchPipeDiamOuter, 2))) + hutchVolumeMax) / f4);
			f6 = this.ditchLength
					* (this.ditchStorageCoeff * this.ditchBreadth / f4 + 0.25 * this.ditchPermeaCoeff);

			ditchHeight = ((f1 - f2 - f3 - f5) / f6);

			// Insert new maximum if larger, provide for Index of that
			this.ditchHeightList.add(new Double(ditchHeight));

			// Same rule as for the hutch: a tie moves the index to the later row, and heights
			// below 0 never become the maximum.
			if (ditchHeight >= ditchHeightMax) {
				this.setDitchIndexOfMaximum(index);
				ditchHeightMax = ditchHeight;
			}

			index++;
		}
	}

	/**
	 * Calculates the ditch water storage coefficient, which is the relation
	 * between accumulated end product and effective area. S_DR,ges is the
	 * result.
	 * 
	 */
	protected void calcDitchStorageCoeffTotal() {
		int ditchPipeCount = 0;

		// calcDitchHeight must have run first, because this reads its maximum.
		double ditchHeight = (Double) this.ditchHeightList
				.get(this.ditchIndexOfMaximum);

		// Switch between Pipe
		if (this.isDitchContainsPipe() == true) {
			ditchPipeCount = 1;
		}

		double f1 = 0;
		double f2 = 0;

		// Without a pipe, f2 equals breadth * height, so the product is just ditchStorageCoeff.
		// Example with a pipe: S 0.35, b 1, h 0.5, inner 0.3, outer 0.35. Then f1 = 0.7 and f2 =
		// 0.5 + 0.1057, giving a total of about 0.424.
		f1 = this.ditchStorageCoeff / (this.ditchBreadth * ditchHeight);
		f2 = this.ditchBreadth
				* ditchHeight
				+ (Math.PI
						* ditchPipeCount
						/ 4.0 * ((1 / this.ditchStorageCoeff)
						* Math.pow(this.ditchPipeDiamInner, 2) - Math.pow(
						this.ditchPipeDiamOuter, 2)));

		this.ditchStorageCoeffTotal = f1 * f2;
	}

	/**
	 * Calculates the present burst size (S_ql, in m corresponding to height of
	 * hutch water level) over the hutch volume as well as a given total area.
	 * 
	 */
	protected void calcHutchDepth() {

		// Maximum hutch volume
		double hutchVolume = (Double) this.hutchVolumeList
				.get(this.hutchIndexOfMaximum);

		// Divided by the ditch base area
		this.hutchDepth = hutchVolume / (this.ditchLength * this.ditchBreadth);
	}

	/**
	 * Expresses the calculation of the calculation time of hutch drainage
	 * (te_SM, in seconds) is the ratio of the mean calculation burst size to
	 * the over-water drainage rate.
	 * 
	 */
	protected void calcHutchEmptyingDuration() {

		// The cast truncates toward zero. Example: depth 0.5 and permeability 1e-5 give 100000 s.
		// NaN becomes 0, and values past the int range clamp to Integer.MAX_VALUE.
		this.hutchEmptyingDuration = new Duration(
				(int) (2.0 * this.hutchDepth / this.hutchPermeaCoeff));
	}

	/**
	 * Calculates the ditch volume (V_d, in cbm) from ditch breadth, maximum
	 * ditch height, ditch length and the total water storage coefficient.
	 * 
	 */
	protected void calcDitchVolume() {

		// Breadth and height cancel against f1 of the storage coefficient total, leaving length *
		// S * f2. Example: 10 * 0.35 * 0.6057 ≈ 2.12.
		this.ditchVolume = this.ditchBreadth
				* (Double) this.ditchHeightList.get(this.ditchIndexOfMaximum)
				* this.ditchLength * this.ditchStorageCoeffTotal;
	}

	/**
	 * The calculation time of ditch emptying (te_d, in seconds) is the ratio of
	 * the ditch volume to the over-drained drainage rate.
	 * 
	 */
	protected void calcDitchEmptyingDuration() {
		// Here the field derating is added, not the local from calcDitchHeight. It is 0 unless
		// init read it because a pipe exists.
		double teDitch = this.ditchVolume
				/ (0.5
						* this.ditchPermeaCoeff
						* (this.ditchBreadth + (Double) this.ditchHeightList
								.get(this.ditchIndexOfMaximum) * 0.5)
						* this.ditchLength + ditchPipeDischaDerating);

		// The seconds are truncated to int in the same way as the hutch duration.
		this.ditchEmptyingDuration = new Duration((int) teDitch);
	}

	/**
	 * Calculates the water from total from hutch and ditch (V_ges, in cbm is
	 * the result).
	 * 
	 */
	protected void calcTotalVolume() {

		// Uses the same maximum hutch volume as the depth and the ditch height.
		this.totalVolume = this.ditchVolume
				+ (Double) this.hutchVolumeList.get(this.hutchIndexOfMaximum);
	}

	public double getDitchBreadth() {
		return ditchBreadth;
	}

	public void setDitchBreadth(double ditchBreadth) {
		this.ditchBreadth = ditchBreadth;
		log.debug(new StringBuffer().append("Attribute \"this.ditchBreadth\" set to: ").append(ditchBreadth).toString());
	}

	public boolean isDitchContainsPipe() {
		return ditchContainsPipe;
	}

	public void setDitchContainsPipe(boolean ditchContainsPipe) {
		this.ditchContainsPipe = ditchContainsPipe;
		log.debug(new StringBuffer().append("Attribute \"this.ditchContainsPipe\" set to: ").append(ditchContainsPipe).toString());
	}

	/**
	 * Returns the live list that the calc methods clear and refill.
	 */
	public List getDitchHeightList() {
		return ditchHeightList;
	}

	/**
	 * Replaces the reference. The next calcDitchHeight clears and fills the list passed in.
	 */
	public void setDitchHeightList(List ditchHeightList) {
		this.ditchHeightList = ditchHeightList;
		log.debug(new StringBuffer().append("Attribute \"this.ditchHeightList\" set to: ").append(ditchHeightList).toString());
	}

	public int getDitchIndexOfMaximum() {
		return ditchIndexOfMaximum;
	}

	public void setDitchIndexOfMaximum(int ditchIndexOfMaximum) {
		this.ditchIndexOfMaximum = ditchIndexOfMaximum;
		log.debug(new StringBuffer().append("Attribute \"this.ditchIndexOfMaximum\" set to: ").append(ditchIndexOfMaximum).toString());
	}

	public double getDitchLength() {
		return ditchLength;
	}

	public void setDitchLength(double ditchLength) {
		this.ditchLength = ditchLength;
		log.debug(new StringBuffer().append("Attribute \"this.ditchLength\" set to: ").append(ditchLength).toString());
	}

	public double getDitchPermeaCoeff() {
		return ditchPermeaCoeff;
	}

	public void setDitchPermeaCoeff(double ditchPermeaCoeff) {
		this.ditchPermeaCoeff = ditchPermeaCoeff;
		log.debug(new StringBuffer().append("Attribute \"this.ditchPermeaCoeff\" set to: ").append(ditchPermeaCoeff).toString());
	}

	public double getDitchPipeDiamInner() {
		return ditchPipeDiamInner;
	}

	public void setDitchPipeDiamInner(double ditchPipeDiamInner) {
		this.ditchPipeDiamInner = ditchPipeDiamInner;
		log.debug(new StringBuffer().append("Attribute \"this.ditchPipeDiamInner\" set to: ").append(ditchPipeDiamInner).toString());
	}

	public double getDitchPipeDiamOuter() {
		return ditchPipeDiamOuter;
	}

	public void setDitchPipeDiamOuter(double ditchPipeDiamOuter) {
		this.ditchPipeDiamOuter = ditchPipeDiamOuter;
		log.debug(new StringBuffer().append("Attribute \"this.ditchPipeDiamOuter\" set to: ").append(ditchPipeDiamOuter).toString());
	}

	public double getDitchPipeDischaDerating() {
		return ditchPipeDischaDerating;
	}

	public void setDitchPipeDischaDerating(double ditchPipeDischaDerating) {
		this.ditchPipeDischaDerating = ditchPipeDischaDerating;
		log.debug(new StringBuffer().append("Attribute \"this.ditchPipeDischaDerating\" set to: ").append(ditchPipeDischaDerating).toString());
	}

	public IRainDataTable getDitchRainTable() {
		return ditchRainTable;
	}

	public void setDitchRainTable(IRainDataTable ditchRainTable) {
		this.ditchRainTable = ditchRainTable;
		log.debug(new StringBuffer().append("Attribute \"this.ditchRainTable\" set to: ").append(ditchRainTable).toString());
	}

	public double getDitchStorageCoeff() {
		return ditchStorageCoeff;
	}

	public void setDitchStorageCoeff(double ditchStorageCoeff) {
		this.ditchStorageCoeff = ditchStorageCoeff;
		log.debug(new StringBuffer().append("Attribute \"this.ditchStorageCoeff\" set to: ").append(ditchStorageCoeff).toString());
	}

	public double getDitchStorageCoeffTotal() {
		return ditchStorageCoeffTotal;
	}

	public void setDitchStorageCoeffTotal(double ditchStorageCoeffTotal) {
		this.ditchStorageCoeffTotal = ditchStorageCoeffTotal;
		log.debug(new StringBuffer().append("Attribute \"this.ditchStorageCoeffTotal\" set to: ").append(ditchStorageCoeffTotal).toString());
	}

	public double getHutchDepth() {
		return hutchDepth;
	}

	public void setHutchDepth(double hutchDepth) {
		this.hutchDepth = hutchDepth;
		log.debug(new StringBuffer().append("Attribute \"this.hutchDepth\" set to: ").append(hutchDepth).toString());
	}

	public Duration getHutchEmptyingDuration() {
		return hutchEmptyingDuration;
	}

	public void setHutchEmptyingDuration(Duration hutchEmptyingDuration) {
		this.hutchEmptyingDuration = hutchEmptyingDuration;
		log.debug(new StringBuffer().append("Attribute \"this.hutchEmptyingDuration\" set to: ").append(hutchEmptyingDuration).toString());
	}

	public int getHutchIndexOfMaximum() {
		return hutchIndexOfMaximum;
	}

	public void setHutchIndexOfMaximum(int hutchIndexOfMaximum) {
		this.hutchIndexOfMaximum = hutchIndexOfMaximum;
		log.debug(new StringBuffer().append("Attribute \"this.hutchIndexOfMaximum\" set to: ").append(hutchIndexOfMaximum).toString());
	}

	public double getHutchPermeaCoeff() {
		return hutchPermeaCoeff;
	}

	public void setHutchPermeaCoeff(double hutchPermeaCoeff) {
		this.hutchPermeaCoeff = hutchPermeaCoeff;
		log.debug(new StringBuffer().append("Attribute \"this.hutchPermeaCoeff\" set to: ").append(hutchPermeaCoeff).toString());
	}

	public IRainDataTable getHutchRainTable() {
		return hutchRainTable;
	}

	public void setHutchRainTable(IRainDataTable hutchRainTable) {
		this.hutchRainTable = hutchRainTable;
		log.debug(new StringBuffer().append("Attribute \"this.hutchRainTable\" set to: ").append(hutchRainTable).toString());
	}

	public double getHutchSeepageAreaEstimated() {
		return hutchSeepageAreaEstimated;
	}

	public void setHutchSeepageAreaEstimated(double hutchSeepageAreaEstimated) {
		this.hutchSeepageAreaEstimated = hutchSeepageAreaEstimated;
		log.debug(new StringBuffer().append("Attribute \"this.hutchSeepageAreaEstimated\" set to: ").append(hutchSeepageAreaEstimated).toString());
	}

	public List getHutchVolumeList() {
		return hutchVolumeList;
	}

	/**
	 * Replaces the reference. The next calcHutchVolume clears and fills the list passed in, and
	 * calcDitchHeight then reads it.
	 */
	public void setHutchVolumeList(List hutchVolumeList) {
		this.hutchVolumeList = hutchVolumeList;
		log.debug(new StringBuffer().append("Attribute \"this.hutchVolumeList\" set to: ").append(hutchVolumeList).toString());
	}

	public Duration getDitchEmptyingDuration() {
		return ditchEmptyingDuration;
	}

	public void setDitchEmptyingDuration(Duration ditchEmptyingDuration) {
		this.ditchEmptyingDuration = ditchEmptyingDuration;
		log.debug(new StringBuffer().append("Attribute \"this.ditchEmptyingDuration\" set to: ").append(ditchEmptyingDuration).toString());
	}

	public double getDitchVolume() {
		return ditchVolume;
	}

	public void setDitchVolume(double ditchVolume) {
		this.ditchVolume = ditchVolume;
		log.debug(new StringBuffer().append("Attribute \"this.ditchVolume\" set to: ").append(ditchVolume).toString());
	}

	public double getTotalVolume() {
		return totalVolume;
	}

	public void setTotalVolume(double totalVolume) {
		this.totalVolume = totalVolume;
		log.debug(new StringBuffer().append("Attribute \"this.totalVolume\" set to: ").append(totalVolume).toString());
	}

}
