/*
 * Sizes a combined hutch-and-ditch seepage system from two rain data tables. init loads inputs
 * from a map into fields. calcRainfallDependentMaxima then fills, one entry per table row, a list
 * of required hutch volumes and a list of ditch lengths, and records the index of the largest
 * entry in each. calcMaximaDependentVariables derives depth, emptying durations, area and volumes
 * from the entries at those two indices only, so it needs the first step's results. exportResults
 * copies everything into a HashMap under the keys in SeepageHutchDitchConstants; areaImperv and
 * additionalFactor are inherited fields of Seepage.
 */
package de.dallaria.seepage.seepagetypes.hutchditch;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.seepagetypes.Seepage;
import de.dallaria.seepage.util.Duration;
import de.dallaria.unitracc.util.MapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepageHutchDitch extends Seepage {

	private static final Log log = LogFactory.getLog(SeepageHutchDitch.class);

	/** Liste, die als Ergebnis die zuzuleitenden Wasservolumina für jede Dauer enthalten soll */
	private List hutchVolumeList = new Vector();

	/** Kf-Wert Mulde in m/s */
	private double hutchPermeaCoeff;

	/** Versickerungsfläche Mulde, in m<sup>2</sup> */
	private double hutchSeepageArea;

	/** Wassertiefe Mulde, in m */
	private double hutchDepth;

	/** Entleerungsdauer Mulde */
	private Duration hutchEmptyingDuration;

	/**
	 * Niederschlagsdatentabelle aus welcher ein sinnvolles Maximum gefunden werden soll, und welches im berechneten Wasservolumen
	 * zur Bestimmung der Muldenvolumens verwendet wird.
	 */
	private IRainDataTable hutchRainTable;

	/** Index, welcher angibt, bei welcher Regendauer das erforderliche Muldenvolumens sein Maximum erreicht */
	private int hutchIndexOfMaximum;

	/** Kf-Wert Graben in m/s */
	private double ditchPermeaCoeff;

	/** Liste, die als Ergebnis die Grabenlängen für jede Dauer enthalten soll */
	private List ditchLengthList = new Vector();

	/** Grabentiefe/Einstautiefe Graben, in m */
	private double ditchHeight;

	/** Sohlenbreite Graben, in m */
	private double ditchBreadth;

	/** Speicherkoeffizient des Grabens */
	private double ditchStorageCoeff;

	/** Gesamter Speicherkoeffizient des Grabens */
	private double ditchStorageCoeffTotal;

	/** Innendurchmesser Drosselrohr im Graben, in m */
	private double ditchPipeDiamInner;

	/** Außendurchmesser Drosselrohr im Graben, in m */
	private double ditchPipeDiamOuter;

	/** Entscheidung, ob ein Drosselrohr im Graben Verwendung findet (vorhanden/nicht vorhanden) */
	private boolean ditchPipeExistence;

	/** Abminderung der Einleitmenge durch das Drosselrohr */
	private double ditchPipeDischaDerating;

	/**
	 * Niederschlagsdatentabelle aus welcher ein sinnvolles Maximum gefunden werden soll, und welches im berechneten Wasservolumen
	 * zur Bestimmung der Grabenlänge verwendet wird.
	 */
	private IRainDataTable ditchRainTable;

	/** Index, welcher angibt, bei welcher Regendauer die erforderliche Grabenlänge ihr Maximum erreicht */
	private int ditchIndexOfMaximum;

	/** Berechnete, in der Seepageanlage vorzusehende Versickerungsfläche des Muldensystems, in m<sup>2</sup> */
	private double hutchSeepageAreaAvailable;

	/** Entleerungsdauer Graben */
	private Duration ditchEmptyingDuration;

	/** Berechnetes, für den Graben erforderliches Speichervolumen, in m<sup>3</sup> */
	private double ditchVolume;

	/** Berechnetes, für das gesamte Anlagensystem erforderliches Speichervolumen, in m<sup>3</sup> */
	private double totalVolume;

	/**
	 * Any exception thrown while reading or casting a value is wrapped in
	 * SeepageInitializationException. Fields set before the failing read keep their new values.
	 */
	protected void init(Map inputs) throws SeepageInitializationException {

		log.debug("*** Beginning with initialization of seepage object ***");

		try {
			this.hutchRainTable = (IRainDataTable) MapUtil.getObject(inputs, SeepageHutchDitchConstants.IN_HUTCH_RAINDATA_TABLE);
			this.ditchRainTable = (IRainDataTable) MapUtil.getObject(inputs, SeepageHutchDitchConstants.IN_DITCH_RAINDATA_TABLE);
			this.setAreaImperv(MapUtil.getDouble(inputs, "imperviousArea"));
			this.setDitchPermeaCoeff(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_DITCH_PERMEA_COEFF));
			this.setHutchPermeaCoeff(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_HUTCH_PERMEA_COEFF));
			this.setAdditionalFactor(MapUtil.getDouble(inputs, "additionalFactor"));
			this.setHutchSeepageArea(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_HUTCH_SEEPAGE_AREA_ESTIMATED));
			this.setDitchHeight(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_DITCH_HEIGHT));
			this.setDitchBreadth(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_DITCH_BREADTH));
			this.setDitchStorageCoeff(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_DITCH_STORAGE_COEFF));
			this.setDitchPipeExistence(MapUtil.getBoolean(inputs, SeepageHutchDitchConstants.IN_DITCH_PIPE_EXIST));

			// The pipe values are read only when the flag is true. Otherwise they keep their
			// previous values (0.0 on a fresh object), and the pipe term in
			// calcDitchStorageCoeffTotal is multiplied by a count of 0.
			if (this.isDitchPipeExistence()) {
				this.setDitchPipeDiamInner(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_DITCH_PIPE_DIAM_INNER));
				this.setDitchPipeDiamOuter(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_DITCH_PIPE_DIAM_OUTER));
				this.setDitchPipeDischaDerating(MapUtil.getDouble(inputs, SeepageHutchDitchConstants.IN_DITCH_PIPE_DISCHA_DERATING));
			}

		} catch (Exception e) {
			throw new SeepageInitializationException("Seepage object could not be initialized.", e);
		}

		log.debug("*** Initialization of seepage object done ***");
	}

	protected void calcRainfallDependentMaxima() {

		log.debug("*** Beginning with calculation of rainfall data dependent maxima ***");

		// Order matters: calcDitchLength reads the hutch volume at hutchIndexOfMaximum, which
		// calcHutchVolume sets, and its f3 uses ditchStorageCoeffTotal, which
		// calcDitchStorageCoeffTotal sets.
		this.calcHutchVolume();
		this.calcDitchStorageCoeffTotal();
		this.calcDitchLength();

		log.debug("*** Calculation of rainfall data dependent maxima done ***");
	}

	protected void calcMaximaDependentVariables() {

		log.debug("*** Beginning with calculation of maxima dependent target values ***");

		// calcHutchDepth must precede calcHutchEmptyingDuration, and calcDitchVolume must precede
		// calcDitchEmptyingDuration and calcTotalVolume, because each later step reads a field the
		// earlier one sets.
		this.calcHutchDepth();
		this.calcHutchEmptyingDuration();
		this.calcHutchSeepageAreaAvailable();
		this.calcDitchVolume();
		this.calcDitchEmptyingDuration();
		this.calcTotalVolume();

		log.debug("*** Calculation of maxima dependent target values done***");
	}

	/**
	 * The two lists go into the map by reference, so a later calcRainfallDependentMaxima, which
	 * clears and refills the same list objects, also changes a map returned earlier. Numbers are
	 * boxed as Integer and Double.
	 */
	protected HashMap exportResults() {

		log.debug("*** Beginning with export of result values ***");

		HashMap results = new HashMap();

		results.put(SeepageHutchDitchConstants.OUT_HUTCH_VOLUME_LIST, this.hutchVolumeList);
		results.put(SeepageHutchDitchConstants.OUT_DITCH_LENGTH_LIST, this.ditchLengthList);

		results.put(SeepageHutchDitchConstants.OUT_HUTCH_INDEX_OF_MAXIMUM, new Integer(this.hutchIndexOfMaximum));
		results.put(SeepageHutchDitchConstants.OUT_DITCH_INDEX_OF_MAXIMUM, new Integer(this.ditchIndexOfMaximum));
		results.put(SeepageHutchDitchConstants.OUT_DITCH_STORAGE_COEFF_TOTAL, new Double(this.ditchStorageCoeffTotal));

		results.put(SeepageHutchDitchConstants.OUT_HUTCH_DEPTH, new Double(this.hutchDepth));
		results.put(SeepageHutchDitchConstants.OUT_HUTCH_EMPTYING_DUR, this.hutchEmptyingDuration);
		results.put(SeepageHutchDitchConstants.OUT_HUTCH_SEEPAGE_AREA_NEEDED, new Double(this.hutchSeepageAreaAvailable));

		results.put(SeepageHutchDitchConstants.OUT_DITCH_EMPTYING_DUR, this.ditchEmptyingDuration);
		results.put(SeepageHutchDitchConstants.OUT_DITCH_VOLUME, new Double(this.ditchVolume));
		results.put(SeepageHutchDitchConstants.OUT_TOTAL_VOLUME, new Double(this.totalVolume));

		log.debug("*** Export of result values done ***");

		return results;
	}

	/**
	 * Computes f1·f2 = s/(b·h) · (b·h + π·n/4·(di²/s − do²)). Example with a pipe: b=0.5, h=0.4,
	 * s=0.3, di=0.1, do=0.12 gives f1=1.5 and f2=0.2+0.01487, so the total is about 0.3223.
	 */
	protected void calcDitchStorageCoeffTotal() {

		// With no pipe the count stays 0, f2 reduces to b·h and the total equals
		// ditchStorageCoeff.
		int ditchPipeCount = 0;

		if (this.isDitchPipeExistence()) {
			ditchPipeCount = 1;
		}

		double f1 = this.ditchStorageCoeff / (this.ditchBreadth * this.ditchHeight);

		double f2 = this.ditchBreadth * this.ditchHeight
			+ ((Math.PI * ditchPipeCount / 4) * ((1 / this.ditchStorageCoeff) * Math.pow(this.ditchPipeDiamInner, 2)
				- Math.pow(this.ditchPipeDiamOuter, 2)));

		this.ditchStorageCoeffTotal = f1 * f2;
	}

	/**
	 * For each row the volume is ((areaImperv + hutchSeepageArea)·1e-07·rainYieldFactor −
	 * hutchSeepageArea·kf/2) · minutes·60 · additionalFactor. Example: 1000 and 200 m², factor
	 * 100, kf 1e-5, 10 min, additionalFactor 1.2: (0.012 − 0.001)·720 = 7.92 m³.
	 */
	protected void calcHutchVolume() {

		//Liste der zu speichernden Wasservolumina leeren
		this.hutchVolumeList.clear();

		//Zwischenvariablen
		IRainDataTableRow row = null;
		double hutchVolume = 0;
		double hutchVolumeMax = 0;
		int index = 0;
		// Resetting to 0 keeps an index from an earlier run from outliving the refilled list.
		this.setHutchIndexOfMaximum(0);

		// An empty table leaves the list empty with index 0, so the later get(hutchIndexOfMaximum)
		// calls throw IndexOutOfBoundsException.
		for (Iterator iter = this.hutchRainTable.iterator(); iter.hasNext();) {

			row = (IRainDataTableRow) iter.next();
			hutchVolume =
				(((this.areaImperv + this.hutchSeepageArea) * 1e-07 * row.getRainYieldFactor()) - (this.hutchSeepageArea
					* this.hutchPermeaCoeff / 2))
					* row.getDurationInMinutes() * 60.0 * this.additionalFactor;

			//Volume zur Liste hinzufügen
			this.hutchVolumeList.add(new Double(hutchVolume));

			//Größtes Volumen für höchsten Index speichern
			if (hutchVolume >= hutchVolumeMax) {
				// The >= keeps the later of equal maxima. The running maximum starts at 0, so if
				// every volume is negative the index is never set here and stays at the 0 set
				// before the loop.
				this.setHutchIndexOfMaximum(index);
				hutchVolumeMax = hutchVolume;
			}

			index++;
		}
	}

	/**
	 * Per ditch-table row, the length is (f1 − f2)/(f3 + f4): inflow rate less pipe derating,
	 * minus the maximum hutch volume spread over the row's duration, divided by the ditch storage
	 * term plus its seepage term. The resulting index counts rows of ditchRainTable, which may
	 * differ from hutchRainTable.
	 */
	protected void calcDitchLength() {

		//Liste der Grabenlängen leeren
		this.ditchLengthList.clear();

		//Zwischenvariablen
		IRainDataTableRow row = null;
		double ditchPipeDischaDerating = 0;
		double ditchLength = 0;
		double ditchLengthMax = 0;
		int index = 0;
		// As in calcHutchVolume, a tie keeps the later row, and if no length is positive the index
		// stays 0.
		this.setDitchIndexOfMaximum(0);
		double f1 = 0;
		double f2 = 0;
		double f3 = 0;
		double f4 = 0;

		//Drosselrohr im Graben vorhanden?
		if (this.isDitchPipeExistence()) {

			// Without a pipe the derating stays 0, whatever the field holds.
			ditchPipeDischaDerating = this.getDitchPipeDischaDerating();
		}

		for (Iterator iter = this.ditchRainTable.iterator(); iter.hasNext();) {

			row = (IRainDataTableRow) iter.next();

			//Einzelne Faktoren für die Berechnung der Grabenlänge
			f1 = ((this.areaImperv + this.hutchSeepageArea) * 1e-07 * row.getRainYieldFactor())
				- ditchPipeDischaDerating;

			// The same maximum hutch volume is used for every row, not the volume of the matching
			// row, so the hutch list must be filled and non-empty first.
			f2 = ((Double) this.hutchVolumeList.get(this.hutchIndexOfMaximum)).doubleValue()
				/ (row.getDurationInMinutes() * 60.0 * this.additionalFactor);

			f3 = ((this.ditchBreadth * this.ditchHeight) * this.ditchStorageCoeffTotal)
				/ (row.getDurationInMinutes() * 60.0 * this.additionalFactor);

			f4 = (this.ditchBreadth + (this.ditchHeight / 2)) * this.ditchPermeaCoeff / 2;

			// Example: b=0.5, h=0.4, total storage 0.3, ditch kf 1e-4, no pipe, 10 min,
			// additionalFactor 1.2, hutch maximum 7.92: f1=0.012, f2=0.011, f3≈8.33e-5, f4=3.5e-5,
			// giving about 8.45 m.
			ditchLength = (f1 - f2) / (f3 + f4);

			//Grabenlänge zur Liste hinzufügen
			this.ditchLengthList.add(new Double(ditchLength));

			//Größte Grabenlänge für höchsten Index speichern
			if (ditchLength >= ditchLengthMax) {
				this.setDitchIndexOfMaximum(index);
				ditchLengthMax = ditchLength;
			}

			index++;
		}
	}

	/**
	 * Depth is the maximum hutch volume over the area length·breadth. Example: 7.92/(8.45·0.5) ≈
	 * 1.874 m. A zero length or breadth gives Infinity or NaN rather than an exception, since this
	 * is double division.
	 */
	protected void calcHutchDepth() {

		double hutchVolume = ((Double) this.hutchVolumeList.get(this.hutchIndexOfMaximum)).doubleValue();

		double ditchLength = ((Double) this.ditchLengthList.get(this.ditchIndexOfMaximum)).doubleValue();

		this.hutchDepth = hutchVolume / (ditchLength * this.ditchBreadth);
	}

	protected void calcHutchEmptyingDuration() {

		// 2·depth/kf is truncated toward zero by the int cast. Example: 2·1.874/1e-5 ≈ 374880. By
		// Java's narrowing rules, a NaN becomes 0 and values beyond the int range clamp to
		// Integer.MIN_VALUE or MAX_VALUE.
		this.hutchEmptyingDuration = new Duration((int) (2 * this.hutchDepth / this.hutchPermeaCoeff));
	}

	/**
	 * Stored apart from the estimated hutchSeepageArea input, which is not updated here even
	 * though the volume formulas used it. Example: 8.45·0.5 ≈ 4.225 m².
	 */
	protected void calcHutchSeepageAreaAvailable() {

		double ditchLengthMax = ((Double) this.ditchLengthList.get(this.ditchIndexOfMaximum)).doubleValue();

		this.hutchSeepageAreaAvailable = ditchLengthMax * this.ditchBreadth;
	}

	/**
	 * Example: 0.5·0.4·8.45·0.3 ≈ 0.507 m³.
	 */
	protected void calcDitchVolume() {

		this.ditchVolume =
			this.ditchBreadth * this.ditchHeight
				* ((Double) this.ditchLengthList.get(this.ditchIndexOfMaximum)).doubleValue() * this.ditchStorageCoeffTotal;
	}

	protected void calcDitchEmptyingDuration() {

		// Volume divided by the seepage rate plus the derating gives seconds, truncated by the int
		// cast. The derating is added only when the pipe flag is true, as in calcDitchLength; init
		// sets it only when the flag is true.
		double teDitch =
			this.ditchVolume / ((0.5 * this.ditchPermeaCoeff * (this.ditchBreadth + (this.ditchHeight * 0.5))
				* ((Double) this.ditchLengthList.get(this.ditchIndexOfMaximum)).doubleValue()) + (this.isDitchPipeExistence() ? this.ditchPipeDischaDerating : 0));

		// Example: 0.507/(0.5·1e-4·0.7·8.45 + 0) ≈ 1714.
		this.ditchEmptyingDuration = new Duration((int) teDitch);
	}

	/**
	 * Example: 0.507 + 7.92 ≈ 8.427 m³.
	 */
	protected void calcTotalVolume() {

		this.totalVolume = this.ditchVolume + ((Double) this.hutchVolumeList.get(this.hutchIndexOfMaximum)).doubleValue();
	}

	public double getDitchBreadth() {
		return this.ditchBreadth;
	}

	public void setDitchBreadth(double ditchBreadth) {
		this.ditchBreadth = ditchBreadth;
		log.debug("Attribute \"this.ditchBreadth\" set to: " + ditchBreadth);
	}

	public double getDitchHeight() {
		return this.ditchHeight;
	}

	public void setDitchHeight(double ditchHeight) {
		this.ditchHeight = ditchHeight;
		log.debug("Attribute \"this.ditchHeight\" set to: " + ditchHeight);
	}

	public List getDitchLengthList() {
		return this.ditchLengthList;
	}

	/**
	 * The list given here is the one calcDitchLength clears and fills, so a caller's list contents
	 * are replaced. A null list makes that call throw.
	 */
	public void setDitchLengthList(List ditchLengthList) {
		this.ditchLengthList = ditchLengthList;
		log.debug("Attribute \"this.ditchLengthList\" set to: " + ditchLengthList);
	}

	public double getDitchPipeDiamInner() {
		return this.ditchPipeDiamInner;
	}

	public void setDitchPipeDiamInner(double ditchPipeDiamInner) {
		this.ditchPipeDiamInner = ditchPipeDiamInner;
		log.debug("Attribute \"this.ditchPipeDiamInner\" set to: " + ditchPipeDiamInner);
	}

	public double getDitchPipeDiamOuter() {
		return this.ditchPipeDiamOuter;
	}

	public void setDitchPipeDiamOuter(double ditchPipeDiamOuter) {
		this.ditchPipeDiamOuter = ditchPipeDiamOuter;
		log.debug("Attribute \"this.ditchPipeDiamOuter\" set to: " + ditchPipeDiamOuter);
	}

	public double getDitchPipeDischaDerating() {
		return this.ditchPipeDischaDerating;
	}

	public void setDitchPipeDischaDerating(double ditchPipeDischaDerating) {
		this.ditchPipeDischaDerating = ditchPipeDischaDerating;
		log.debug("Attribute \"this.ditchPipeDischaDerating\" set to: " + ditchPipeDischaDerating);
	}

	public IRainDataTable getDitchRainTable() {
		return this.ditchRainTable;
	}

	public void setDitchRainTable(IRainDataTable ditchRainTable) {
		this.ditchRainTable = ditchRainTable;
		log.debug("Attribute \"this.ditchRainTable\" set to: " + ditchRainTable);
	}

	public double getDitchStorageCoeff() {
		return this.ditchStorageCoeff;
	}

	public void setDitchStorageCoeff(double ditchStorageCoeff) {
		this.ditchStorageCoeff = ditchStorageCoeff;
		log.debug("Attribute \"this.ditchStorageCoeff\" set to: " + ditchStorageCoeff);
	}

	public double getDitchStorageCoeffTotal() {
		return this.ditchStorageCoeffTotal;
	}

	/**
	 * Values set here for computed fields are overwritten by the next calculation run; only
	 * setters for inputs survive it.
	 */
	public void setDitchStorageCoeffTotal(double ditchStorageCoeffTotal) {
		this.ditchStorageCoeffTotal = ditchStorageCoeffTotal;
		log.debug("Attribute \"this.ditchStorageCoeffTotal\" set to: " + ditchStorageCoeffTotal);
	}

	public double getHutchDepth() {
		return this.hutchDepth;
	}

	public void setHutchDepth(double hutchDepth) {
		this.hutchDepth = hutchDepth;
		log.debug("Attribute \"this.hutchDepth\" set to: " + hutchDepth);
	}

	public Duration getHutchEmptyingDuration() {
		return this.hutchEmptyingDuration;
	}

	public void setHutchEmptyingDuration(Duration hutchEmptyingDuration) {
		this.hutchEmptyingDuration = hutchEmptyingDuration;
		log.debug("Attribute \"this.hutchEmptyingDuration\" set to: " + hutchEmptyingDuration);
	}

	public double getHutchPermeaCoeff() {
		return this.hutchPermeaCoeff;
	}

	public void setHutchPermeaCoeff(double hutchPermeaCoeff) {
		this.hutchPermeaCoeff = hutchPermeaCoeff;
		log.debug("Attribute \"this.hutchPermeaCoeff\" set to: " + hutchPermeaCoeff);
	}

	public IRainDataTable getHutchRainTable() {
		return this.hutchRainTable;
	}

	public void setHutchRainTable(IRainDataTable hutchRainTable) {
		this.hutchRainTable = hutchRainTable;
		log.debug("Attribute \"this.hutchRainTable\" set to: " + hutchRainTable);
	}

	public double getHutchSeepageArea() {
		return this.hutchSeepageArea;
	}

	public void setHutchSeepageArea(double hutchSeepageArea) {
		this.hutchSeepageArea = hutchSeepageArea;
		log.debug("Attribute \"this.hutchSeepageArea\" set to: " + hutchSeepageArea);
	}

	public List getHutchVolumeList() {
		return this.hutchVolumeList;
	}

	/**
	 * Same rule as setDitchLengthList: calcHutchVolume clears and refills this exact list.
	 */
	public void setHutchVolumeList(List hutchVolumeList) {
		this.hutchVolumeList = hutchVolumeList;
		log.debug("Attribute \"this.hutchVolumeList\" set to: " + hutchVolumeList);
	}

	public int getDitchIndexOfMaximum() {
		return this.ditchIndexOfMaximum;
	}

	/**
	 * The index is used directly in ditchLengthList.get, so it must lie within the list's size
	 * when the maxima-dependent steps run.
	 */
	public void setDitchIndexOfMaximum(int ditchIndexOfMaximum) {
		this.ditchIndexOfMaximum = ditchIndexOfMaximum;
		log.debug("Attribute \"this.ditchIndexOfMaximum\" set to: " + ditchIndexOfMaximum);
	}

	public int getHutchIndexOfMaximum() {
		return this.hutchIndexOfMaximum;
	}

	/**
	 * Used directly in hutchVolumeList.get by calcDitchLength, calcHutchDepth and calcTotalVolume,
	 * so it must lie within the list's size.
	 */
	public void setHutchIndexOfMaximum(int hutchIndexOfMaximum) {
		this.hutchIndexOfMaximum = hutchIndexOfMaximum;
		log.debug("Attribute \"this.hutchIndexOfMaximum\" set to: " + hutchIndexOfMaximum);
	}

	public boolean isDitchPipeExistence() {
		return this.ditchPipeExistence;
	}

	public void setDitchPipeExistence(boolean ditchPipeExistence) {
		this.ditchPipeExistence = ditchPipeExistence;
		log.debug("Attribute \"this.ditchPipeExistence\" set to: " + ditchPipeExistence);
	}

	public double getDitchPermeaCoeff() {
		return this.ditchPermeaCoeff;
	}

	public void setDitchPermeaCoeff(double ditchPermeaCoeff) {
		this.ditchPermeaCoeff = ditchPermeaCoeff;
		log.debug("Attribute \"this.ditchPermeaCoeff\" set to: " + ditchPermeaCoeff);
	}

	public double getHutchSeepageAreaAvailable() {
		return this.hutchSeepageAreaAvailable;
	}

	public void setHutchSeepageAreaAvailable(double hutchSeepageAreaAvailable) {
		this.hutchSeepageAreaAvailable = hutchSeepageAreaAvailable;
		log.debug("Attribute \"this.hutchSeepageAreaAvailable\" set to: " + hutchSeepageAreaAvailable);
	}

	public Duration getDitchEmptyingDuration() {
		return this.ditchEmptyingDuration;
	}

	public void setDitchEmptyingDuration(Duration ditchEmptyingDuration) {
		this.ditchEmptyingDuration = ditchEmptyingDuration;
		log.debug("Attribute \"this.ditchEmptyingDuration\" set to: " + ditchEmptyingDuration);
	}

	public double getTotalVolume() {
		return this.totalVolume;
	}

	public void setTotalVolume(double totalVolume) {
		this.totalVolume = totalVolume;
		log.debug("Attribute \"this.totalVolume\" set to: " + totalVolume);
	}

	public double getDitchVolume() {
		return this.ditchVolume;
	}

	public void setDitchVolume(double ditchVolume) {
		this.ditchVolume = ditchVolume;
		log.debug("Attribute \"this.ditchVolume\" set to: " + ditchVolume);
	}
}
