/*
 * Web action for a combined hutch and ditch seepage calculation. It keeps the form's raw String
 * inputs, checks them field by field, and turns them into typed entries of the inherited input
 * map. Afterwards it turns the inherited result map into formatted values on session result beans.
 * doTypeSpecificValidation reports errors per form field and may default the pipe flag to "false".
 * doTypeSpecificInputsAssignment parses numbers with the current locale, scales pipe values by
 * 1/1000, looks up one rain data table per annual frequency selection, and mirrors the inputs into
 * the session's hutch-ditch input bean. doTypeSpecificResultsExport reads the "hd..." result keys
 * and fills two result table beans, the hutch-ditch results bean and the plausibility check
 * messages.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.Duration;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepageHutchDitchResultsBean;
import de.dallaria.seepage.web.beans.session.SeepageResultTableBean;
import de.dallaria.unitracc.util.MapUtil;
import de.dallaria.unitracc.util.NumberConversion;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class: SeepageHutchDitchAction part of: seepage/web
 */
public class SeepageHutchDitchAction extends SeepageBaseCalculationAction {
	private static final long			serialVersionUID	= 1785475474281702236L;

	/**
	 * Shared by all instances; the setters log each incoming value at debug level through it.
	 */
	private static final Log			log					= LogFactory
																	.getLog(de.dallaria.seepage.web.actions.SeepageHutchDitchAction.class);	;

	/* input levels */
	private static final int			INPUT_LEVEL_BACK	= 2;
	/**
	 * Returned by getInputLevelBack and getInputLevelContinue; no other code in this class reads
	 * these two values.
	 */
	private static final int			INPUT_LEVEL_CONTINUE= 4;

	/* form properties */
	private String						hutchPermeaCoeff;
	/**
	 * Not validated or parsed here; this selection string is only copied into the session's
	 * hutch-ditch inputs, as is ditchPermeaCoeffSelect below.
	 */
	private String						hutchPermeaCoeffSelect;
	private String						hutchSeepageArea;
	/**
	 * Holds both the "hutchAnualFrequency" and the "hutchRainFrequency" bean properties, because
	 * both setter pairs write this one field. The same holds for ditchAnualFrequencySelect.
	 */
	private String						hutchAnualFrequencySelect;
	private String						ditchPermeaCoeff;
	private String						ditchPermeaCoeffSelect;
	private String						ditchHeight;
	private String						ditchBreadth;
	private String						ditchStorageCoeff;
	private String						ditchAnualFrequencySelect;
	/**
	 * Kept as text ("true"/"false"); validation replaces an empty value with "false" before it is
	 * read as a boolean.
	 */
	private String						ditchContainsPipe;
	private String						ditchPipeDiamInner;
	private String						ditchPipeDiamOuter;
	private String						ditchPipeDischaDerating;

	/**
	 * Assigns properties type specific seepage calc inputs to input map
	 */
	protected void doTypeSpecificInputsAssignment() {
		// Parses the String form fields into local doubles, then puts them under fixed "hd..."
		// keys into the inherited input map. It also copies display versions back into the
		// session's hutch-ditch input bean. Every numeric local starts at 0.0, which is the value
		// that reaches the map for any field not parsed.
		Map inputs = getInputs();

		// parse decimals
		double hutchPermeaCoeffDouble = 0.0;
		double hutchSeepageAreaDouble = 0.0;
		double ditchPermeaCoeffDouble = 0.0;
		double ditchBreadth = 0.0;
		double ditchHeight = 0.0;
		double ditchStorageCoeff = 0.0;

		boolean ditchContainsPipeBool = false;
		double ditchPipeDiamInner = 0.0;
		double ditchPipeDiamOuter = 0.0;
		double ditchPipeDischaDerating = 0.0;

		// All parses share one try block. A ParseException on one field is only logged, and that
		// field plus every field after it in this block stay 0.0. For example, if ditchBreadth
		// fails, ditchHeight, ditchStorageCoeff and the pipe values also keep 0.0.
		try {
			// hutch
			hutchPermeaCoeffDouble = NumberConversion.parse(getLocale(), this.hutchPermeaCoeff.toUpperCase(getLocale()));
			hutchSeepageAreaDouble = NumberConversion.parse(getLocale(), this.hutchSeepageArea);

			// ditch
			ditchPermeaCoeffDouble = NumberConversion.parse(getLocale(), this.ditchPermeaCoeff.toUpperCase(getLocale()));
			ditchBreadth = NumberConversion.parse(getLocale(), this.ditchBreadth);
			ditchHeight = NumberConversion.parse(getLocale(), this.ditchHeight);
			ditchStorageCoeff = NumberConversion.parse(getLocale(), this.ditchStorageCoeff);

			// ditch pipe
			ditchContainsPipeBool = new Boolean(this.ditchContainsPipe)
					.booleanValue();
			// new Boolean(String) is true only for "true" in any letter case, and false for any
			// other text or null. The three pipe values are parsed only when the flag is true;
			// otherwise they remain 0.0.
			if (ditchContainsPipeBool) {
				ditchPipeDiamInner = NumberConversion.parse(getLocale(), this.ditchPipeDiamInner);
				ditchPipeDiamOuter = NumberConversion.parse(getLocale(), this.ditchPipeDiamOuter);
				ditchPipeDischaDerating = NumberConversion.parse(getLocale(), this.ditchPipeDischaDerating);
			}
		} catch (ParseException pe) {
			log.error("ParseException e: " + pe.getMessage());
		}

		/* In model the units are kept as meters
		 * Convert to meters from those cited in screen(mm) */
		ditchPipeDiamInner /= 1000;
		// Together with the line above and the line below, each pipe value is divided by 1000. An
		// entered 300 becomes 0.3, while an unparsed or absent pipe value stays 0.0.
		ditchPipeDiamOuter /= 1000;
		ditchPipeDischaDerating /= 1000;

		// find appropriate rain data table
		IRainDataTable hutchRainDataTable = null;
		IRainDataTable ditchRainDataTable = null;
		// Both tables come from the current rainfall statistics calculation mode, keyed by the
		// selected annual frequency string. If the hutch lookup throws, the ditch lookup is
		// skipped too, and both tables go into the map as null; if only the ditch lookup throws,
		// only the ditch table is null.
		try {
			hutchRainDataTable = getSessionAttribs().getRainfallStatsBean()
					.getCurrentRainfallStatCalcMode().getRainDataTable(
						this.hutchAnualFrequencySelect);
			ditchRainDataTable = getSessionAttribs().getRainfallStatsBean()
					.getCurrentRainfallStatCalcMode().getRainDataTable(
						this.ditchAnualFrequencySelect);
		} catch (SeepageRainDataTableNotFoundException e1) {
			log.error("SeepageRainDataTableNotFoundException: " + e1.getMessage());
		}

		// put seepage parameters in map
		inputs.put("hdRaindataTableHutch", hutchRainDataTable);
		// The map always receives every key below, even after a failed parse or lookup, so
		// consumers see 0.0 or null rather than a missing entry.
		inputs.put("hdPermeaCoeffHutch", new Double(hutchPermeaCoeffDouble));
		inputs.put("hdSeepageAreaEstimated", new Double(hutchSeepageAreaDouble));

		inputs.put("hdRaindataTableDitch", ditchRainDataTable);
		inputs.put("hdPermeaCoeffDitch", new Double(ditchPermeaCoeffDouble));
		inputs.put("hdDitchBreadth", new Double(ditchBreadth));
		inputs.put("hdDitchHeight", new Double(ditchHeight));
		inputs.put("hdDitchStorageCoeff", new Double(ditchStorageCoeff));

		// The pipe diameters and derating are stored whether or not a pipe exists; without a pipe
		// they are 0.0.
		inputs.put("hdDitchPipeExistence", new Boolean(ditchContainsPipeBool));
		inputs.put(
			"hdDitchPipeDiamInner",
			new Double(ditchPipeDiamInner));
		inputs.put(
			"hdDitchPipeDiamOuter",
			new Double(ditchPipeDiamOuter));
		inputs.put(
			"hdDitchPipeDischaDerating",
			new Double(ditchPipeDischaDerating));

		// The session input bean mostly receives the raw form strings as typed, so the screen can
		// show the user's own input again. The permeability coefficients are the exception.
		getSessionAttribs().getHutchDitchInputs()
				.setHutchSeepageArea(this.hutchSeepageArea);
		getSessionAttribs().getHutchDitchInputs()
				.setHutchPermeaCoeffSelect(this.hutchPermeaCoeffSelect);
		// The coefficient is stored reformatted in scientific notation from the parsed double
		// rather than as typed. An input that failed to parse is therefore shown as a formatted
		// 0.0.
		getSessionAttribs().getHutchDitchInputs()
				.setHutchPermeaCoeff(NumberConversion.formatScientific(
					getLocale(),
						hutchPermeaCoeffDouble,
						new SeepageFormatMask(getLocale())));
		getSessionAttribs().getHutchDitchInputs()
				.setHutchAnualFrequencySelect(this.hutchAnualFrequencySelect);
		getSessionAttribs().getHutchDitchInputs()
				.setDitchBreadth(this.ditchBreadth);
		getSessionAttribs().getHutchDitchInputs()
				.setDitchHeight(this.ditchHeight);
		getSessionAttribs().getHutchDitchInputs()
				.setDitchStorageCoeff(this.ditchStorageCoeff);
		// Stored as a Boolean built with the same rule as above, so any text other than "true" in
		// some letter case gives false.
		getSessionAttribs().getHutchDitchInputs()
				.setDitchContainsPipe(new Boolean(this.ditchContainsPipe));
		getSessionAttribs().getHutchDitchInputs()
				.setDitchPipeDiamInner(this.ditchPipeDiamInner);
		getSessionAttribs().getHutchDitchInputs()
				.setDitchPipeDiamOuter(this.ditchPipeDiamOuter);
		getSessionAttribs().getHutchDitchInputs()
				.setDitchPipeDischaDerating(this.ditchPipeDischaDerating);
		getSessionAttribs().getHutchDitchInputs()
				.setDitchPermeaCoeff(NumberConversion.formatScientific(
					getLocale(),
						ditchPermeaCoeffDouble,
						new SeepageFormatMask(getLocale())));
		getSessionAttribs().getHutchDitchInputs()
				.setDitchPermeaCoeffSelect(this.ditchPermeaCoeffSelect);
		getSessionAttribs().getHutchDitchInputs()
				.setDitchAnualFrequencySelect(this.ditchAnualFrequencySelect);
	}

	/**
	 * Assigns properties type specific seepage calc results from results map
	 * of the business object to screen
	 */
	protected void doTypeSpecificResultsExport() {
		// Reads the calculation output from the inherited result map and writes it into the
		// session's hutch-ditch results bean and its two result table beans. Numeric values are
		// formatted with the current locale and a SeepageFormatMask, and durations are formatted
		// as hours, minutes and seconds.
		SeepageHutchDitchResultsBean	resultsBean = getSessionAttribs().getHutchDitchResults();
		SeepageResultTableBean	ditchTableResultsBean = resultsBean.getDitchTableResults();
		SeepageResultTableBean	hutchTableResultsBean = resultsBean.getHutchTableResults();

		// copy results from results map to results bean

		// put result properties to screen
		Map results = getResults();
		// One try block covers every read and every bean update. A missing key, a failed cast or a
		// failed table lookup logs the exception and skips all the assignments that follow it, so
		// the beans can keep values from an earlier calculation.
		try {
			List hutchResultList = (List)MapUtil.getObject(
				results,
					"hdHutchVolumeList");
			// The index of the maximum row is handed to each table bean as its highlight index;
			// the hutch and ditch each have their own list and index.
			int hutchIndexOfMax = MapUtil.getInt(
				results,
					"hdHutchIndexOfMaximum");
			double hutchDepth = MapUtil.getDouble(results, "hdHutchDepth");
			Duration hutchEmptyingDuration = (Duration)MapUtil.getObject(
				results,
					"hdHutchEmptyingDuration");
			double hutchSeepageAreaNeeded = MapUtil.getDouble(
				results,
					"hdHutchSeepageAreaNeeded");

			List ditchResultList = (List)MapUtil.getObject(
				results,
					"hdDitchLengthList");
			int ditchIndexOfMax = MapUtil.getInt(
				results,
					"hdDitchIndexOfMaximum");
			double ditchTotalStorageCoeff = MapUtil.getDouble(
				results,
					"hdDitchStorageCoeffTotal");
			Duration ditchEmptyingDuration = (Duration)MapUtil.getObject(
				results,
					"hdDitchEmptyingDuration");
			double ditchVolume = MapUtil.getDouble(results, "hdDitchVolume");
			double totalVolume = MapUtil.getDouble(results, "hdTotalVolume");

			// The rain data tables are looked up again from the same selection strings used for
			// the inputs, so they match the tables the calculation received, provided the
			// selections were not changed in between.
			IRainDataTable hutchRainDataTable = getSessionAttribs()
					.getRainfallStatsBean().getCurrentRainfallStatCalcMode()
					.getRainDataTable(this.hutchAnualFrequencySelect);
			IRainDataTable ditchRainDataTable = getSessionAttribs()
					.getRainfallStatsBean().getCurrentRainfallStatCalcMode()
					.getRainDataTable(this.ditchAnualFrequencySelect);

			// hutch results
			hutchTableResultsBean.setLocale(getLocale());
			hutchTableResultsBean.setRainDataTable(hutchRainDataTable);
			hutchTableResultsBean.setSeepageCalcResultList(hutchResultList);
			hutchTableResultsBean.setHighlightIndex(hutchIndexOfMax);
			// Each new result list starts from a reset scroll offset instead of the position left
			// over from a previous result.
			hutchTableResultsBean.resetScrollOffset();

			// ditch results
			ditchTableResultsBean.setLocale(getLocale());
			ditchTableResultsBean.setRainDataTable(ditchRainDataTable);
			ditchTableResultsBean.setSeepageCalcResultList(ditchResultList);
			ditchTableResultsBean.setHighlightIndex(ditchIndexOfMax);
			ditchTableResultsBean.resetScrollOffset();

			// hutch results
			resultsBean.setHutchDepth(NumberConversion.format(
				getLocale(),
					hutchDepth,
					new SeepageFormatMask(getLocale())));
			// The Duration objects are read from the map by cast, and a null entry here throws
			// into the catch below.
			resultsBean.setHutchEmptyingDuration(hutchEmptyingDuration
					.getDurationHMSFormatted());
			resultsBean
					.setHutchAnualFrequency(this.hutchAnualFrequencySelect);
			resultsBean
					.setHutchSeepageAreaNeeded(NumberConversion.format(
						getLocale(),
							hutchSeepageAreaNeeded,
							new SeepageFormatMask(getLocale())));

			// ditch results
			resultsBean.setDitchStorageCoeffTotal(NumberConversion.format(
				getLocale(),
					ditchTotalStorageCoeff,
					new SeepageFormatMask(getLocale())));
			resultsBean.setDitchEmptyingDuration(ditchEmptyingDuration
					.getDurationHMSFormatted());
			resultsBean.setDitchVolume(NumberConversion.format(
				getLocale(),
					ditchVolume,
					new SeepageFormatMask(getLocale())));

			// total results
			resultsBean.setTotalVolume(NumberConversion.format(
				getLocale(),
					totalVolume,
					new SeepageFormatMask(getLocale())));
			// This is the last assignment in the try block, so any earlier failure leaves the
			// ditch frequency on the results bean unchanged.
			resultsBean
					.setDitchAnualFrequency(this.ditchAnualFrequencySelect);
		} catch (Exception e) {
			// Unlike the parse failures above, this logs the full stack trace along with the
			// message.
			log.error("Exception: " + e.getMessage(), e);
		}

		// plausi check messages
		ISeepagePlausiCheck	plausiCheck = getSeepagePlausiCheck();
		// These two lines sit outside the try block, so the plausibility messages are set even
		// when reading the results failed.
		resultsBean.setPlausiCheckMessagesPass(plausiCheck.getMessagesPassDisplay());
		resultsBean.setPlausiCheckMessagesFail(plausiCheck.getMessagesFailDisplay());
	}

	/**
	 * Validate scope specific properties
	 */
	protected void doTypeSpecificValidation() {
		// hutch
		if (ValidationUtil.isEmpty(this.hutchPermeaCoeff)) {
			addError(
				"hutchPermeaCoeff",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(
			this.hutchPermeaCoeff,
			ValidationUtil.POS_DOUBLE_STF)) {
			addError(
				"hutchPermeaCoeff",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.invalid"));
		}
		// Each field follows the same pattern: an empty value gives an "empty" message, otherwise
		// a value failing its format rule gives an "invalid" message, and never both. The
		// permeability coefficients use the POS_DOUBLE_STF rule and report an empty value with the
		// "select.empty" text; the other numeric fields use POS_DOUBLE and "value.empty".
		if (ValidationUtil.isEmpty(this.hutchSeepageArea)) {
			addError(
				"hutchSeepageArea",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(
			this.hutchSeepageArea,
			ValidationUtil.POS_DOUBLE)) {
			addError(
				"hutchSeepageArea",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.invalid"));
		}
		// The annual frequency selection must itself pass the POS_DOUBLE rule, so the selected
		// option strings have to be numeric. Its errors are keyed "hutchRainFrequencySelect",
		// matching the alias property name rather than the field name.
		if (ValidationUtil.isEmpty(this.hutchAnualFrequencySelect)) {
			addError(
				"hutchRainFrequencySelect",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(
			this.hutchAnualFrequencySelect,
			ValidationUtil.POS_DOUBLE)) {
			addError(
				"hutchRainFrequencySelect",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.select.invalid"));
		}

		// ditch
		if (ValidationUtil.isEmpty(this.ditchPermeaCoeff)) {
			addError(
				"ditchPermeaCoeff",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(
			this.ditchPermeaCoeff,
			ValidationUtil.POS_DOUBLE_STF)) {
			addError(
				"ditchPermeaCoeff",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.invalid"));
		}
		if (ValidationUtil.isEmpty(this.ditchHeight)) {
			addError(
				"ditchHeight",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(
			this.ditchHeight,
			ValidationUtil.POS_DOUBLE)) {
			addError(
				"ditchHeight",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.invalid"));
		}
		if (ValidationUtil.isEmpty(this.ditchBreadth)) {
			addError(
				"ditchBreadth",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(
			this.ditchBreadth,
			ValidationUtil.POS_DOUBLE)) {
			addError(
				"ditchBreadth",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.invalid"));
		}
		if (ValidationUtil.isEmpty(this.ditchStorageCoeff)) {
			addError(
				"ditchStorageCoeff",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(
			this.ditchStorageCoeff,
			ValidationUtil.POS_DOUBLE)) {
			addError(
				"ditchStorageCoeff",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.invalid"));
		}
		if (ValidationUtil.isEmpty(this.ditchAnualFrequencySelect)) {
			addError(
				"ditchRainFrequencySelect",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(
			this.ditchAnualFrequencySelect,
			ValidationUtil.POS_DOUBLE)) {
			addError(
				"ditchRainFrequencySelect",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.select.invalid"));
		}

		// ditch pipe
		boolean pipeParametersValid = true;
		// An empty pipe flag is overwritten with "false" here, which changes the form field
		// itself. The later input assignment then sees "false" and parses no pipe values.
		if (ValidationUtil.isEmpty(this.ditchContainsPipe)) {
			// set as default
			this.ditchContainsPipe = "false";
		}
		// A flag that fails the BOOLEAN rule reports one error on "ditchContainsPipe" and
		// suppresses all pipe field checks below.
		if (ValidationUtil.isInvalid(
			this.ditchContainsPipe,
			ValidationUtil.BOOLEAN)) {
			addError(
				"ditchContainsPipe",
				MessageTranslator.getString(
					getLocale(),
					"seepage.text.value.invalid"));
			pipeParametersValid = false;
		}
		if (pipeParametersValid) {
			// Pipe dimensions are required and checked only when the flag reads as true; with no
			// pipe, whatever text they hold is ignored.
			if (new Boolean(this.ditchContainsPipe).booleanValue()) {
				if (ValidationUtil.isEmpty(this.ditchPipeDiamInner)) {
					addError(
						"ditchPipeDiamInner",
						MessageTranslator.getString(
							getLocale(),
							"seepage.text.value.empty"));
				} else if (ValidationUtil.isInvalid(
					this.ditchPipeDiamInner,
					ValidationUtil.POS_DOUBLE)) {
					addError(
						"ditchPipeDiamInner",
						MessageTranslator.getString(
							getLocale(),
							"seepage.text.value.invalid"));
				}
				if (ValidationUtil.isEmpty(this.ditchPipeDiamOuter)) {
					addError(
						"ditchPipeDiamOuter",
						MessageTranslator.getString(
							getLocale(),
							"seepage.text.value.empty"));
				} else if (ValidationUtil.isInvalid(
					this.ditchPipeDiamOuter,
					ValidationUtil.POS_DOUBLE)) {
					addError(
						"ditchPipeDiamOuter",
						MessageTranslator.getString(
							getLocale(),
							"seepage.text.value.invalid"));
				}
				if (ValidationUtil.isEmpty(this.ditchPipeDischaDerating)) {
					addError(
						"ditchPipeDischaDerating",
						MessageTranslator.getString(
							getLocale(),
							"seepage.text.value.empty"));
				} else if (ValidationUtil.isInvalid(
					this.ditchPipeDischaDerating,
					ValidationUtil.POS_DOUBLE)) {
					addError(
						"ditchPipeDischaDerating",
						MessageTranslator.getString(
							getLocale(),
							"seepage.text.value.invalid"));
				}
			}
		}
	}

	/**
	 * 
	 * @return input level to go to if action is cancelled
	 */
	protected int getInputLevelBack() {
		// The returned constant is 2.
		return INPUT_LEVEL_BACK;
	}

	/**
	 * 
	 * @return input level to go to if action is continued
	 */
	protected int getInputLevelContinue() {
		// The returned constant is 4.
		return INPUT_LEVEL_CONTINUE;
	}

	/**
	 * @return Returns the ditchBreadth.
	 */
	public String getDitchBreadth() {
		return this.ditchBreadth;
	}

	/**
	 * @param ditchBreadth
	 *            The ditchBreadth to set.
	 */
	public void setDitchBreadth(String ditchBreadth) {
		this.ditchBreadth = ditchBreadth;
		// Every setter in this class stores the String unchanged and logs it at debug level; no
		// conversion or validation happens here.
		log.debug("Attribute \"this.ditchBreadth\" set to: " + ditchBreadth);
	}

	/**
	 * @return Returns the ditchContainsPipe.
	 */
	public String getDitchContainsPipe() {
		return this.ditchContainsPipe;
	}

	/**
	 * @param ditchContainsPipe
	 *            The ditchContainsPipe to set.
	 */
	public void setDitchContainsPipe(String ditchContainsPipe) {
		this.ditchContainsPipe = ditchContainsPipe;
		log.debug("Attribute \"this.ditchContainsPipe\" set to: "
				+ ditchContainsPipe);
	}

	/**
	 * @return Returns the ditchHeight.
	 */
	public String getDitchHeight() {
		return this.ditchHeight;
	}

	/**
	 * @param ditchHeight
	 *            The ditchHeight to set.
	 */
	public void setDitchHeight(String ditchHeight) {
		this.ditchHeight = ditchHeight;
		log.debug("Attribute \"this.ditchHeight\" set to: " + ditchHeight);
	}

	/**
	 * @return Returns the ditchPermeaCoeff.
	 */
	public String getDitchPermeaCoeff() {
		return this.ditchPermeaCoeff;
	}

	/**
	 * @param ditchPermeaCoeff
	 *            The ditchPermeaCoeff to set.
	 */
	public void setDitchPermeaCoeff(String ditchPermeaCoeff) {
		this.ditchPermeaCoeff = ditchPermeaCoeff;
		log.debug("Attribute \"this.ditchPermeaCoeff\" set to: "
				+ ditchPermeaCoeff);
	}

	/**
	 * @return Returns the ditchPermeaCoeffSelect.
	 */
	public String getDitchPermeaCoeffSelect() {
		return this.ditchPermeaCoeffSelect;
	}

	/**
	 * @param ditchPermeaCoeffSelect
	 *            The ditchPermeaCoeffSelect to set.
	 */
	public void setDitchPermeaCoeffSelect(String ditchPermeaCoeffSelect) {
		this.ditchPermeaCoeffSelect = ditchPermeaCoeffSelect;
		log.debug("Attribute \"this.ditchPermeaCoeffSelect\" set to: "
				+ ditchPermeaCoeffSelect);
	}

	/**
	 * @return Returns the ditchPipeDiamInner.
	 */
	public String getDitchPipeDiamInner() {
		return this.ditchPipeDiamInner;
	}

	/**
	 * @param ditchPipeDiamInner
	 *            The ditchPipeDiamInner to set.
	 */
	public void setDitchPipeDiamInner(String ditchPipeDiamInner) {
		this.ditchPipeDiamInner = ditchPipeDiamInner;
		log.debug("Attribute \"this.ditchPipeDiamInner\" set to: "
				+ ditchPipeDiamInner);
	}

	/**
	 * @return Returns the ditchPipeDiamOuter.
	 */
	public String getDitchPipeDiamOuter() {
		return this.ditchPipeDiamOuter;
	}

	/**
	 * @param ditchPipeDiamOuter
	 *            The ditchPipeDiamOuter to set.
	 */
	public void setDitchPipeDiamOuter(String ditchPipeDiamOuter) {
		this.ditchPipeDiamOuter = ditchPipeDiamOuter;
		log.debug("Attribute \"this.ditchPipeDiamOuter\" set to: "
				+ ditchPipeDiamOuter);
	}

	/**
	 * @return Returns the ditchPipeDischaDerating.
	 */
	public String getDitchPipeDischaDerating() {
		return this.ditchPipeDischaDerating;
	}

	/**
	 * @param ditchPipeDischaDerating
	 *            The ditchPipeDischaDerating to set.
	 */
	public void setDitchPipeDischaDerating(String ditchPipeDischaDerating) {
		this.ditchPipeDischaDerating = ditchPipeDischaDerating;
		log.debug("Attribute \"this.ditchPipeDischaDerating\" set to: "
				+ ditchPipeDischaDerating);
	}

	/**
	 * @return Returns the ditchRainFrequencySelect.
	 */
	public String getDitchRainFrequencySelect() {
		// Alias accessor for ditchAnualFrequencySelect; it reads the same field as
		// getDitchAnualFrequencySelect.
		return this.ditchAnualFrequencySelect;
	}

	/**
	 * @param ditchRainFrequencySelect
	 *            The ditchRainFrequencySelect to set.
	 */
	public void setDitchRainFrequencySelect(String ditchRainFrequencySelect) {
		// Writes the same field as setDitchAnualFrequencySelect, so if both properties are
		// submitted, whichever setter runs last decides the value.
		this.ditchAnualFrequencySelect = ditchRainFrequencySelect;
		log.debug("Attribute \"this.ditchRainFrequencySelect\" set to: "
				+ ditchRainFrequencySelect);
	}

	/**
	 * @return Returns the ditchStorageCoeff.
	 */
	public String getDitchStorageCoeff() {
		return this.ditchStorageCoeff;
	}

	/**
	 * @param ditchStorageCoeff
	 *            The ditchStorageCoeff to set.
	 */
	public void setDitchStorageCoeff(String ditchStorageCoeff) {
		this.ditchStorageCoeff = ditchStorageCoeff;
		log.debug("Attribute \"this.ditchStorageCoeff\" set to: "
				+ ditchStorageCoeff);
	}

	/**
	 * @return Returns the hutchPermeaCoeff.
	 */
	public String getHutchPermeaCoeff() {
		return this.hutchPermeaCoeff;
	}

	/**
	 * @param hutchPermeaCoeff
	 *            The hutchPermeaCoeff to set.
	 */
	public void setHutchPermeaCoeff(String hutchPermeaCoeff) {
		this.hutchPermeaCoeff = hutchPermeaCoeff;
		log.debug("Attribute \"this.hutchPermeaCoeff\" set to: "
				+ hutchPermeaCoeff);
	}

	/**
	 * @return Returns the hutchPermeaCoeffSelect.
	 */
	public String getHutchPermeaCoeffSelect() {
		return this.hutchPermeaCoeffSelect;
	}

	/**
	 * @param hutchPermeaCoeffSelect
	 *            The hutchPermeaCoeffSelect to set.
	 */
	public void setHutchPermeaCoeffSelect(String hutchPermeaCoeffSelect) {
		this.hutchPermeaCoeffSelect = hutchPermeaCoeffSelect;
		log.debug("Attribute \"this.hutchPermeaCoeffSelect\" set to: "
				+ hutchPermeaCoeffSelect);
	}

	/**
	 * @return Returns the hutchRainFrequencySelect.
	 */
	public String getHutchRainFrequencySelect() {
		return this.hutchAnualFrequencySelect;
	}

	/**
	 * @param hutchRainFrequencySelect
	 *            The hutchRainFrequencySelect to set.
	 */
	public void setHutchRainFrequencySelect(String hutchRainFrequencySelect) {
		this.hutchAnualFrequencySelect = hutchRainFrequencySelect;
		log.debug("Attribute \"this.hutchRainFrequencySelect\" set to: "
				+ hutchRainFrequencySelect);
	}

	/**
	 * @return Returns the hutchSeepageArea.
	 */
	public String getHutchSeepageArea() {
		return this.hutchSeepageArea;
	}

	/**
	 * @param hutchSeepageArea
	 *            The hutchSeepageArea to set.
	 */
	public void setHutchSeepageArea(String hutchSeepageArea) {
		this.hutchSeepageArea = hutchSeepageArea;
		log.debug("Attribute \"this.hutchSeepageArea\" set to: "
				+ hutchSeepageArea);
	}

	/**
	 * @return Returns the Ditch anual frequency.
	 */
	public String getDitchAnualFrequencySelect() {
		// Same field as the ditchRainFrequencySelect accessors above.
		return ditchAnualFrequencySelect;
	}
	/**
	 * @param ditchAnualFrequencySelect
	 *            Parameter to set the Ditch anualfequency
	 */
	public void setDitchAnualFrequencySelect(String ditchAnualFrequencySelect) {
		this.ditchAnualFrequencySelect = ditchAnualFrequencySelect;
		log.debug(
		"Attribute \"this.ditchAnualFrequencySelect\" set to: "
					+ ditchAnualFrequencySelect);
	}
	/**
	 * @return Returns the HUtch anual frequency.
	 */
	public String getHutchAnualFrequencySelect() {
		return hutchAnualFrequencySelect;
	}
	/**
	 * @param hutchAnualFrequencySelect Parameterto set the hutch anual frequency
	 */
	public void setHutchAnualFrequencySelect(String hutchAnualFrequencySelect) {
		// Same field as setHutchRainFrequencySelect; the later of the two calls wins.
		this.hutchAnualFrequencySelect = hutchAnualFrequencySelect;
		log.debug(
		"Attribute \"this.hutchAnualFrequencySelect\" set to: "
					+ hutchAnualFrequencySelect);
	}
}
