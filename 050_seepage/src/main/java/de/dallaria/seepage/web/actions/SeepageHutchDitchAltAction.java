/*
 * Handles a combined hutch-and-ditch seepage calculation form, working from raw string field
 * values that the public setters fill. doTypeSpecificValidation checks those strings and records
 * per-field errors. doTypeSpecificInputsAssignment parses them into numbers, booleans and rain
 * data tables, puts them into the shared inputs map under "hda..." keys, and copies the entered
 * text into the session's hutch/ditch input bean. doTypeSpecificResultsExport reads the "hda..."
 * entries of the results map and fills the two session result tables and the results bean with
 * locale-formatted text and plausibility messages.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.Duration;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepageHutchDitchAltResultsBean;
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
 * Supplies the hutch/ditch-specific steps to SeepageBaseCalculationAction; all form state is held
 * as unparsed strings in the fields below.
 */
public class SeepageHutchDitchAltAction extends SeepageBaseCalculationAction {
	private static final Log log = LogFactory
			.getLog(SeepageHutchDitchAltAction.class);

	private static final long serialVersionUID = -5411230560507539143L;

	/**
	 * Each field keeps the text exactly as entered, so number formats depend on getLocale() when
	 * they are parsed or validated.
	 */
	private String hutchPermeaCoeff;
	private String hutchPermeaCoeffSelect;
	private String hutchSeepageArea;
	private String hutchAnualFrequencySelect;
	private String ditchPermeaCoeff;
	private String ditchPermeaCoeffSelect;
	private String ditchLength;
	private String ditchBreadth;
	private String ditchStorageCoeff;
	private String ditchAnualFrequencySelect;
	/**
	 * Read with Boolean.valueOf, so only "true" in any letter case counts as true; null or any
	 * other text counts as false.
	 */
	private String ditchContainsPipe;
	private String ditchPipeDiamInner;
	private String ditchPipeDiamOuter;
	private String ditchPipeDischaDerating;

	/**
	 * Returned unchanged by getInputLevelBack and getInputLevelContinue.
	 */
	private static final int INPUT_LEVEL_BACK = 2;
	private static final int INPUT_LEVEL_CONTINUE = 4;

	/**
	 * Converts the validated strings to typed values and publishes them twice: into the inputs map
	 * for the calculation and into the session input bean for redisplay.
	 */
	protected void doTypeSpecificInputsAssignment() {
		Map inputs = getInputs();

		// These defaults are what reaches the inputs map when a parse fails or when the ditch has
		// no pipe.
		double hutchPermeaCoeff_process = 0;
		double hutchSeepageArea_process = 0;
		double ditchPermeaCoeff_process = 0;
		double ditchBreadth_process = 0;
		double ditchLength_process = 0;
		double ditchStorageCoeff_process = 0;
		boolean ditchContainsPipe_process = false;
		double ditchPipeInnerDiam_process = 0;
		double ditchPipeOuterDiam_process = 0;
		double ditchPipeDischaDerating_process = 0;

		// One ParseException ends the whole block, so every field after the failing one keeps its
		// default; for example, if ditchBreadth fails, ditch length, storage coefficient and all
		// pipe values stay 0 and the pipe flag stays false.
		try {
			// The text is upper-cased first, so a lower-case exponent such as "1e-5" is handed to
			// the parser as "1E-5".
			hutchPermeaCoeff_process = NumberConversion.parse(getLocale(),
					hutchPermeaCoeff.toUpperCase(getLocale()));
			hutchSeepageArea_process = NumberConversion.parse(getLocale(),
					hutchSeepageArea);
			ditchPermeaCoeff_process = NumberConversion.parse(getLocale(),
					ditchPermeaCoeff.toUpperCase(getLocale()));
			ditchBreadth_process = NumberConversion.parse(getLocale(),
					ditchBreadth);
			ditchLength_process = NumberConversion.parse(getLocale(),
					ditchLength);
			ditchStorageCoeff_process = NumberConversion.parse(getLocale(),
					ditchStorageCoeff);
			ditchContainsPipe_process = Boolean.valueOf(ditchContainsPipe)
					.booleanValue();
			// Pipe dimensions are parsed only when the pipe flag is true; otherwise they stay 0
			// and are still put into the map below.
			if (ditchContainsPipe_process) {
				ditchPipeInnerDiam_process = NumberConversion.parse(
						getLocale(), ditchPipeDiamInner);
				ditchPipeOuterDiam_process = NumberConversion.parse(
						getLocale(), ditchPipeDiamOuter);
				ditchPipeDischaDerating_process = NumberConversion.parse(
						getLocale(), ditchPipeDischaDerating);
			}
		} catch (ParseException e1) {
			log.error("ParseException e: " + e1.getMessage());
		}

		// If a lookup throws, the table stays null and null is put into the inputs map; when the
		// hutch lookup fails, the ditch lookup is not tried either.
		IRainDataTable hutchRainDataTable = null;
		IRainDataTable ditchRainDataTable = null;
		try {
			hutchRainDataTable = getSessionAttribs().getRainfallStatsBean()
					.getCurrentRainfallStatCalcMode().getRainDataTable(
							hutchAnualFrequencySelect);
			ditchRainDataTable = getSessionAttribs().getRainfallStatsBean()
					.getCurrentRainfallStatCalcMode().getRainDataTable(
							ditchAnualFrequencySelect);
		} catch (SeepageRainDataTableNotFoundException e) {
			log.error("SeepageRainDataTableNotFoundException: "
					+ e.getMessage());
		}
		// Hutch and ditch values go in under separate keys, and each side gets its own rain data
		// table chosen by its own annual frequency.
		inputs.put("hdaRaindataTableHutch", hutchRainDataTable);
		inputs.put("hdaPermeaCoeffHutch", new Double(hutchPermeaCoeff_process));
		inputs.put("hdaSeepageAreaEstimated", new Double(
				hutchSeepageArea_process));

		inputs.put("hdaRaindataTableDitch", ditchRainDataTable);
		inputs.put("hdaPermeaCoeffDitch", new Double(ditchPermeaCoeff_process));
		inputs.put("hdaDitchBreadth", new Double(ditchBreadth_process));
		inputs.put("hdaDitchLength", new Double(ditchLength_process));
		inputs.put("hdaDitchStorageCoeff", new Double(ditchStorageCoeff_process));
		inputs.put("hdaDitchPipeExistence", new Boolean(ditchContainsPipe_process));
		// The three pipe values are divided by 1000 before use, so an entry of 300 is stored as
		// 0.3; with no pipe they remain 0.0.
		inputs.put("hdaDitchPipeDiamInner", new Double(ditchPipeInnerDiam_process/1000.0));
		inputs.put("hdaDitchPipeDiamOuter", new Double(ditchPipeOuterDiam_process/1000.0));
		inputs.put("hdaDitchPipeDischaDerating", new Double(ditchPipeDischaDerating_process/1000.0));
		
		// Most values are stored as the raw text entered, but both permeability coefficients are
		// stored re-formatted in scientific notation from the parsed number, so a coefficient that
		// failed to parse is shown as a formatted 0.
		getSessionAttribs().getHutchDitchAltInputs().setHutchSeepageArea(
				hutchSeepageArea);
		getSessionAttribs().getHutchDitchAltInputs().setHutchPermeaCoeffSelect(
				hutchPermeaCoeffSelect);
		getSessionAttribs().getHutchDitchAltInputs().setHutchPermeaCoeff(
				NumberConversion.formatScientific(getLocale(),
						hutchPermeaCoeff_process,
						new SeepageFormatMask(getLocale())));
		getSessionAttribs().getHutchDitchAltInputs()
				.setHutchAnualFrequencySelect(hutchAnualFrequencySelect);

		getSessionAttribs().getHutchDitchAltInputs().setDitchBreadth(
				ditchBreadth);
		getSessionAttribs().getHutchDitchAltInputs().setDitchLength(
				ditchLength);
		getSessionAttribs().getHutchDitchAltInputs().setDitchStorageCoeff(
				ditchStorageCoeff);
		// Stored as a Boolean from Boolean.valueOf, so an invalid or missing value is kept as
		// false.
		getSessionAttribs().getHutchDitchAltInputs().setDitchContainsPipe(
				Boolean.valueOf(ditchContainsPipe));
		getSessionAttribs().getHutchDitchAltInputs().setDitchPipeDiamInner(ditchPipeDiamInner);
		getSessionAttribs().getHutchDitchAltInputs().setDitchPipeDiamOuter(ditchPipeDiamOuter);
		getSessionAttribs().getHutchDitchAltInputs().setDitchPipeDischaDerating(
				ditchPipeDischaDerating);
		getSessionAttribs().getHutchDitchAltInputs().setDitchPermeaCoeff(
				NumberConversion.formatScientific(getLocale(),
						ditchPermeaCoeff_process,
						new SeepageFormatMask(getLocale())));
		getSessionAttribs().getHutchDitchAltInputs().setDitchPermeaCoeffSelect(
				ditchPermeaCoeffSelect);
		getSessionAttribs().getHutchDitchAltInputs()
				.setDitchAnualFrequencySelect(ditchAnualFrequencySelect);
	}

	/**
	 * Turns the calculation's results map into display text held in the session results bean and
	 * its hutch and ditch result tables.
	 */
	protected void doTypeSpecificResultsExport() {
		SeepageHutchDitchAltResultsBean hutchDitchAltResultBean = getSessionAttribs()
				.getHutchDitchAltResults();

		SeepageResultTableBean ditchresulttbl = hutchDitchAltResultBean
				.getDitchTableResults();
		SeepageResultTableBean hutchresulttbl = hutchDitchAltResultBean
				.getHutchTableResults();

		Map results = getResults();

		// Any exception here, such as a missing result key, a null duration or a rain table not
		// found, skips the rest of the block; values already set on the beans stay as they are,
		// while older values on the others remain.
		try {
			// The hutch table is fed a volume list and the ditch table a height list, each with
			// the index of its maximum for highlighting.
			List hutchVolumeList = (List) MapUtil.getObject(results,
					"hdaHutchVolumeList");
			int hutchIndexOfMaximum = MapUtil.getInt(results,
					"hdaHutchIndexOfMaximum");
			double hutchDepth = MapUtil.getDouble(results, "hdaHutchDepth");
			Duration hutchEmptyingDuration = (Duration) MapUtil.getObject(
					results, "hdaHutchEmptyingDuration");

			List ditchHeightList = (List) MapUtil.getObject(results,
					"hdaDitchHeightList");
			int ditchIndexOfMaximum = MapUtil.getInt(results,
					"hdaDitchIndexOfMaximum");
			double ditchStorageCoeffTotal = MapUtil.getDouble(results,
					"hdaDitchStorageCoeffTotal");
			Duration ditchEmptyingDuration = (Duration) MapUtil.getObject(
					results, "hdaDitchEmptyingDuration");
			double ditchVolume = MapUtil.getDouble(results, "hdaDitchVolume");
			double totalVolume = MapUtil.getDouble(results, "hdaTotalVolume");

			// The rain data tables are looked up again from the current frequency selections; a
			// SeepageRainDataTableNotFoundException here is caught by the generic handler below.
			IRainDataTable hutchRainDataTable = getSessionAttribs()
					.getRainfallStatsBean().getCurrentRainfallStatCalcMode()
					.getRainDataTable(hutchAnualFrequencySelect);
			IRainDataTable ditchRainDataTable = getSessionAttribs()
					.getRainfallStatsBean().getCurrentRainfallStatCalcMode()
					.getRainDataTable(ditchAnualFrequencySelect);

			// Each table gets the locale, its rain data table, its result list and highlight
			// index, then has its scroll offset reset.
			hutchresulttbl.setLocale(getLocale());
			hutchresulttbl.setRainDataTable(hutchRainDataTable);
			hutchresulttbl.setSeepageCalcResultList(hutchVolumeList);
			hutchresulttbl.setHighlightIndex(hutchIndexOfMaximum);
			hutchresulttbl.resetScrollOffset();

			ditchresulttbl.setLocale(getLocale());
			ditchresulttbl.setRainDataTable(ditchRainDataTable);
			ditchresulttbl.setSeepageCalcResultList(ditchHeightList);
			ditchresulttbl.setHighlightIndex(ditchIndexOfMaximum);
			ditchresulttbl.resetScrollOffset();

			// Numbers are turned into text with SeepageFormatMask for the current locale, and
			// durations are turned into text with getDurationHMSFormatted.
			hutchDitchAltResultBean.setHutchDepth(NumberConversion.format(
					getLocale(), hutchDepth, new SeepageFormatMask(getLocale())));
			hutchDitchAltResultBean.setHutchEmptyingDuration(hutchEmptyingDuration.getDurationHMSFormatted());
			// The annual frequency is stored as the selected text, not as a parsed number.
			hutchDitchAltResultBean.setHutchAnualFrequency(hutchAnualFrequencySelect);

			hutchDitchAltResultBean.setDitchStorageCoeffTotal(NumberConversion.format(
					getLocale(), ditchStorageCoeffTotal, new SeepageFormatMask(
							getLocale())));
			hutchDitchAltResultBean.setDitchEmptyingDuration(ditchEmptyingDuration.getDurationHMSFormatted());
			hutchDitchAltResultBean.setDitchVolume(NumberConversion.format(getLocale(),
					ditchVolume, new SeepageFormatMask(getLocale())));
			hutchDitchAltResultBean.setTotalVolume(NumberConversion.format(getLocale(),
					totalVolume, new SeepageFormatMask(getLocale())));
			hutchDitchAltResultBean.setDitchAnualFrequency(ditchAnualFrequencySelect);
		} catch (Exception e) {
			log.error("Exception: " + e.getMessage());
		}

		// Outside the try block, so plausibility messages are set even when exporting the results
		// failed.
		ISeepagePlausiCheck plausi = getSeepagePlausiCheck();
		hutchDitchAltResultBean.setPlausiCheckMessagesPass(
				plausi.getMessagesPassDisplay());
		hutchDitchAltResultBean.setPlausiCheckMessagesFail(
				plausi.getMessagesFailDisplay());
	}

	/**
	 * Adds one error per field through addError, with empty and invalid checks in an if/else so a
	 * field never gets both.
	 */
	protected void doTypeSpecificValidation() {
		boolean ditchPipeExistenceOK = true;

		// hutch
		if (ValidationUtil.isEmpty(hutchPermeaCoeff)) {
			addError("hutchPermeaCoeff", MessageTranslator.getString(
					getLocale(), "seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(hutchPermeaCoeff,
				ValidationUtil.POS_DOUBLE_STF)) {
			addError("hutchPermeaCoeff", MessageTranslator.getString(
					getLocale(), "seepage.text.value.invalid"));
		}

		if (ValidationUtil.isEmpty(hutchSeepageArea)) {
			addError("hutchSeepageArea", MessageTranslator.getString(
					getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(hutchSeepageArea,
				ValidationUtil.POS_DOUBLE)) {
			addError("hutchSeepageArea", MessageTranslator.getString(
					getLocale(), "seepage.text.value.invalid"));
		}

		// Errors for the frequency selections are filed under "hutchRainFrequencySelect" and
		// "ditchRainFrequencySelect", not under the field names used by the setters.
		if (ValidationUtil.isEmpty(hutchAnualFrequencySelect)) {
			addError("hutchRainFrequencySelect", MessageTranslator.getString(
					getLocale(), "seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(hutchAnualFrequencySelect,
				ValidationUtil.POS_DOUBLE)) {
			addError("hutchRainFrequencySelect", MessageTranslator.getString(
					getLocale(), "seepage.text.select.invalid"));
		}

		// ditch
		if (ValidationUtil.isEmpty(ditchPermeaCoeff)) {
			addError("ditchPermeaCoeff", MessageTranslator.getString(
					getLocale(), "seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(ditchPermeaCoeff,
				ValidationUtil.POS_DOUBLE_STF)) {
			addError("ditchPermeaCoeff", MessageTranslator.getString(
					getLocale(), "seepage.text.value.invalid"));
		}
		
		if (ValidationUtil.isEmpty(ditchLength)) {
			addError("ditchLength", MessageTranslator.getString(
					getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(ditchLength,
				ValidationUtil.POS_DOUBLE)) {
			addError("ditchLength", MessageTranslator.getString(
					getLocale(), "seepage.text.value.invalid"));
		}
		
		if (ValidationUtil.isEmpty(ditchBreadth)) {
			addError("ditchBreadth", MessageTranslator.getString(
					getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(ditchBreadth,
				ValidationUtil.POS_DOUBLE)) {
			addError("ditchBreadth", MessageTranslator.getString(
					getLocale(), "seepage.text.value.invalid"));
		}

		if (ValidationUtil.isEmpty(ditchStorageCoeff)) {
			addError("ditchStorageCoeff", MessageTranslator.getString(
					getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(ditchStorageCoeff,
				ValidationUtil.POS_DOUBLE)) {
			addError("ditchStorageCoeff", MessageTranslator.getString(
					getLocale(), "seepage.text.value.invalid"));
		}

		if (ValidationUtil.isEmpty(ditchAnualFrequencySelect)) {
			addError("ditchRainFrequencySelect", MessageTranslator.getString(
					getLocale(), "seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(ditchAnualFrequencySelect,
				ValidationUtil.POS_DOUBLE)) {
			addError("ditchRainFrequencySelect", MessageTranslator.getString(
					getLocale(), "seepage.text.select.invalid"));
		}

		// This changes the field itself, so doTypeSpecificInputsAssignment and the session bean
		// later see "false" instead of an empty value.
		if (ValidationUtil.isEmpty(ditchContainsPipe)) {
			ditchContainsPipe = "false";
		}
		// When the flag is not a valid boolean, ditchPipeExistenceOK turns false and the pipe
		// dimensions are not checked at all.
		if (ValidationUtil.isInvalid(ditchContainsPipe, ValidationUtil.BOOLEAN)) {
			addError("ditchContainsPipe", MessageTranslator.getString(
					getLocale(), "seepage.text.value.invalid"));
			ditchPipeExistenceOK = false;
		}
		if (ditchPipeExistenceOK) {
			// Inner diameter, outer diameter and discharge derating are required only when the
			// pipe flag is true; with no pipe they are not checked.
			if (Boolean.valueOf(ditchContainsPipe).booleanValue()) {
				if (ValidationUtil.isEmpty(ditchPipeDiamInner)) {
					addError("ditchPipeDiamInner", MessageTranslator.getString(
							getLocale(), "seepage.text.value.empty"));
				} else if (ValidationUtil.isInvalid(ditchPipeDiamInner,
						ValidationUtil.POS_DOUBLE)) {
					addError("ditchPipeDiamInner", MessageTranslator.getString(
							getLocale(), "seepage.text.value.invalid"));
				}
				if (ValidationUtil.isEmpty(ditchPipeDiamOuter)) {
					addError("ditchPipeDiamOuter", MessageTranslator.getString(
							getLocale(), "seepage.text.value.empty"));
				} else if (ValidationUtil.isInvalid(ditchPipeDiamOuter,
						ValidationUtil.POS_DOUBLE)) {
					addError("ditchPipeDiamOuter", MessageTranslator.getString(
							getLocale(), "seepage.text.value.invalid"));
				}
				if (ValidationUtil.isEmpty(ditchPipeDischaDerating)) {
					addError("ditchPipeDischaDerating", MessageTranslator
							.getString(getLocale(), "seepage.text.value.empty"));
				} else if (ValidationUtil.isInvalid(ditchPipeDischaDerating,
						ValidationUtil.POS_DOUBLE)) {
					addError("ditchPipeDischaDerating", MessageTranslator
							.getString(getLocale(), "seepage.text.value.invalid"));
				}
			}
		}
	}

	/**
	 * Returns the constant 2.
	 */
	protected int getInputLevelBack() {
		return INPUT_LEVEL_BACK;
	}

	/**
	 * Returns the constant 4.
	 */
	protected int getInputLevelContinue() {
		return INPUT_LEVEL_CONTINUE;
	}

	public String getDitchAnualFrequencySelect() {
		return ditchAnualFrequencySelect;
	}

	/**
	 * Each setter stores the raw value and logs it at debug level.
	 */
	public void setDitchAnualFrequencySelect(String ditchAnualFrequencySelect) {
		this.ditchAnualFrequencySelect = ditchAnualFrequencySelect;
		log.debug("Attribute \"this.ditchAnualFrequencySelect\" set to: "
				+ ditchAnualFrequencySelect);
	}

	public String getDitchBreadth() {
		return ditchBreadth;
	}

	public void setDitchBreadth(String ditchBreadth) {
		this.ditchBreadth = ditchBreadth;
		log.debug("Attribute \"this.ditchBreadth\" set to: "
				+ ditchBreadth);
	}
	
	public String getDitchContainsPipe() {
		return ditchContainsPipe;
	}

	public void setDitchContainsPipe(String ditchContainsPipe) {
		this.ditchContainsPipe = ditchContainsPipe;
		log.debug("Attribute \"this.ditchContainsPipe\" set to: "
				+ ditchContainsPipe);
	}

	public String getDitchLength() {
		return ditchLength;
	}

	public void setDitchLength(String ditchLength) {
		this.ditchLength = ditchLength;
		log.debug("Attribute \"this.ditchLength\" set to: "
				+ ditchLength);
	}
	
	public String getDitchPermeaCoeff() {
		return ditchPermeaCoeff;
	}

	public void setDitchPermeaCoeff(String ditchPermeaCoeff) {
		this.ditchPermeaCoeff = ditchPermeaCoeff;
		log.debug("Attribute \"this.ditchPermeaCoeff\" set to: "
				+ ditchPermeaCoeff);
	}
	
	public String getDitchPermeaCoeffSelect() {
		return ditchPermeaCoeffSelect;
	}

	public void setDitchPermeaCoeffSelect(String ditchPermeaCoeffSelect) {
		this.ditchPermeaCoeffSelect = ditchPermeaCoeffSelect;
		log.debug("Attribute \"this.ditchPermeaCoeffSelect\" set to: "
				+ ditchPermeaCoeffSelect);
	}
	
	public String getDitchPipeDiamInner() {
		return ditchPipeDiamInner;
	}

	public void setDitchPipeDiamInner(String ditchPipeDiamInner) {
		this.ditchPipeDiamInner = ditchPipeDiamInner;
		log.debug("Attribute \"this.ditchPipeDiamInner\" set to: "
				+ ditchPipeDiamInner);
	}
	
	public String getDitchPipeDiamOuter() {
		return ditchPipeDiamOuter;
	}

	public void setDitchPipeDiamOuter(String ditchPipeDiamOuter) {
		this.ditchPipeDiamOuter = ditchPipeDiamOuter;
		log.debug("Attribute \"this.ditchPipeDiamOuter\" set to: "
				+ ditchPipeDiamOuter);
	}
	
	public String getDitchPipeDischaDerating() {
		return ditchPipeDischaDerating;
	}

	public void setDitchPipeDischaDerating(String ditchPipeDischaDerating) {
		this.ditchPipeDischaDerating = ditchPipeDischaDerating;
		log.debug("Attribute \"this.ditchPipeDischaDerating\" set to: "
				+ ditchPipeDischaDerating);
	}
	
	public String getDitchStorageCoeff() {
		return ditchStorageCoeff;
	}

	public void setDitchStorageCoeff(String ditchStorageCoeff) {
		this.ditchStorageCoeff = ditchStorageCoeff;
		log.debug("Attribute \"this.ditchStorageCoeff\" set to: "
				+ ditchStorageCoeff);
	}
	
	public String getHutchAnualFrequencySelect() {
		return hutchAnualFrequencySelect;
	}

	public void setHutchAnualFrequencySelect(String hutchAnualFrequencySelect) {
		this.hutchAnualFrequencySelect = hutchAnualFrequencySelect;
		log.debug("Attribute \"this.hutchAnualFrequencySelect\" set to: "
				+ hutchAnualFrequencySelect);
	}
	
	public String getHutchPermeaCoeff() {
		return hutchPermeaCoeff;
	}

	public void setHutchPermeaCoeff(String hutchPermeaCoeff) {
		this.hutchPermeaCoeff = hutchPermeaCoeff;
		log.debug("Attribute \"this.hutchPermeaCoeff\" set to: "
				+ hutchPermeaCoeff);
	}
	
	public String getHutchPermeaCoeffSelect() {
		return hutchPermeaCoeffSelect;
	}

	public void setHutchPermeaCoeffSelect(String hutchPermeaCoeffSelect) {
		this.hutchPermeaCoeffSelect = hutchPermeaCoeffSelect;
		log.debug("Attribute \"this.hutchPermeaCoeffSelect\" set to: "
				+ hutchPermeaCoeffSelect);
	}
	
	public String getHutchSeepageArea() {
		return hutchSeepageArea;
	}

	public void setHutchSeepageArea(String hutchSeepageArea) {
		this.hutchSeepageArea = hutchSeepageArea;
		log.debug("Attribute \"this.hutchSeepageArea\" set to: "
				+ hutchSeepageArea);
	}
}
