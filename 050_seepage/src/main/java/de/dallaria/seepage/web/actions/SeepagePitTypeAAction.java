package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepagePitAResultsBean;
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
 * Action to calculate the seepage for a pit of type A.
 * 
 * 
 */
public class SeepagePitTypeAAction extends SeepageBaseCalculationAction {

// ------------------------------------- Class Attributes ---------------------------------------

    /**
	 * The SVUID.
	 */
	private static final long serialVersionUID = 4954874720084910402L;

// ------------------------------------ Instance Attributes -------------------------------------

	/**
	 * Logger.
	 */
	private static final Log log = LogFactory.getLog(SeepagePitTypeAAction.class);

	/**
	 * Constant for next input level back in process.
	 */
	private static final int INPUT_LEVEL_BACK = 2;

	/**
	 * Constant for next input level for continuing in process.
	 */
	private static final int INPUT_LEVEL_CONTINUE = 4;

	/**
	 * Stores the value of the permeability coefficient.
	 * @see #getPermeaCoeff()
	 */
	private String permeaCoeff;
	
	/**
	 * Stores the value of the inner diameter.
	 * @see #getPitDiamInner()
	 */
	private String pitDiamInner;
	
	/**
	 * Stores the value of the outer diameter.
	 * @see #getPitDiamOuter()
	 */
	private String pitDiamOuter;
    
	/**
	 * Stores the value of the inflow depth.
	 * @see #getInflowDepth()
	 */
	private String inflowDepth;
    
	/**
	 * Stores the value of the min seepage line.
	 * @see #getMinSeepageLine()
	 */
	private String minSeepageLine;
    
	/**
	 * Stores the value of the filtering layer thickness.
	 * @see #getFilteringLayerThickness()
	 */
	private String filteringLayerThickness;
    
	/**
	 * Stores the value of the permeability coefficient selected from a list.
	 * @see #getPermeaCoeffSelect()
	 */
	private String permeaCoeffSelect;

	/**
	 * Stores the value of the annual frequency selected from a list.
	 * @see #getAnualFrequencySelect()
	 */
	private String anualFrequencySelect;

	/**
	 * Fills the member objects of the calculation with the input parameters. 
	 */
	protected void doTypeSpecificInputsAssignment() {
		// The map comes from the base action and is filled in place.
		Map inputs = this.getInputs();
		// Read input parameter and store them into the parameter bean.
		double permeaCoeff = 0.0;
		double pitDiamInner = 0.0;
		double pitDiamOuter = 0.0;
        double inflowDepth = 0.0;
        double minSeepageLine = 0.0;
        double filteringLayerThickness = 0.0;
		try {
			// Only the coefficient is upper-cased, using the request locale, before parsing. It is
			// also the only field validated as POS_DOUBLE_STF rather than POS_DOUBLE.
			permeaCoeff = NumberConversion.parse(this.getLocale(), this.permeaCoeff.toUpperCase(this.getLocale()));
			pitDiamInner = NumberConversion.parse(this.getLocale(), this.pitDiamInner);
			pitDiamOuter = NumberConversion.parse(this.getLocale(), this.pitDiamOuter);
			inflowDepth = NumberConversion.parse(this.getLocale(), this.inflowDepth);
			minSeepageLine = NumberConversion.parse(this.getLocale(), this.minSeepageLine);
			filteringLayerThickness = NumberConversion.parse(this.getLocale(), this.filteringLayerThickness);
		} catch (ParseException e) {
			log.error("ParseException: " + e.getMessage());
		}
		
		IRainDataTable rainTable = null;
		try {
			// If no table exists for the selected frequency, null is stored under "rainDataTable".
			rainTable = this.getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(this.anualFrequencySelect);
		} catch (SeepageRainDataTableNotFoundException e) {
			log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
		}

		// Fill the input objects.
		inputs.put("rainDataTable", rainTable);
		inputs.put("permeaCoeff", new Double(permeaCoeff));
		// Both diameters are divided by 1000 before the calculation, e.g. 1500 becomes 1.5. The
		// other lengths are passed unscaled, and the session keeps the unscaled text that was
		// typed.
		inputs.put("pitInnerDiameter", new Double(pitDiamInner / 1000.0));
		inputs.put("pitOuterDiameter",  new Double(pitDiamOuter / 1000.0));
		inputs.put("pitInflowDepth", new Double(inflowDepth));
		inputs.put("pitMinSeepageLine", new Double(minSeepageLine));
		inputs.put("pitFilteringLayerThickness", new Double(filteringLayerThickness));

		// Store the values read from client in the session bean.
		this.getSessionAttribs().getPitAInputs().setAnualFrequencySelect(this.anualFrequencySelect);
		// The coefficient is stored as the parsed number re-formatted in scientific notation, not
		// as typed. All other fields are stored as their raw strings, so a failed parse shows up
		// here as a formatted zero.
		this.getSessionAttribs().getPitAInputs().setPermeaCoeff(NumberConversion.formatScientific(this.getLocale(), permeaCoeff, new SeepageFormatMask(this.getLocale())));
		this.getSessionAttribs().getPitAInputs().setPermeaCoeffSelect(this.permeaCoeffSelect);
		this.getSessionAttribs().getPitAInputs().setInnerDiam(this.pitDiamInner);
		this.getSessionAttribs().getPitAInputs().setOuterDiam(this.pitDiamOuter);
		this.getSessionAttribs().getPitAInputs().setInflowDepth(this.inflowDepth);
		this.getSessionAttribs().getPitAInputs().setFilteringLayerThickness(this.filteringLayerThickness);
		this.getSessionAttribs().getPitAInputs().setMinSeepageLine(this.minSeepageLine);
	}

	/**
	 * Moves the result values of the calculation to the result objects which holds the results for view.
	 */
	protected void doTypeSpecificResultsExport() {

		// Note: From the calculation only double values (without separation characters) are given.
		// These have to be formated to the suitable displays through the class NumberConversion.
		
		// Get the results bean from session.
		SeepagePitAResultsBean pitAResults = this.getSessionAttribs().getPitTypeAResults();
		// The table bean is taken from the session results bean, changed in place and set back
		// below.
		SeepageResultTableBean tableResults = pitAResults.getTableResults();
		Map results = this.getResults();
		
		// Then fill the result objects with the result values to display.
		try {
			// These keys must match the ones the calculation writes into the results map.
			List depthList = (List)MapUtil.getObject(results, "pitDepthList");
			int maxIndex = MapUtil.getInt(results, "indexOfMaximum");
			double volume = MapUtil.getDouble(results, "pitVolume");
			double totalDepth = MapUtil.getDouble(results, "pitTotalDepth");
			double floorDistanceToGroundwater = MapUtil.getDouble(results, "pitFloorDistanceToGroundwater");
			// The rain table is looked up again with the same frequency. If it is not found, the
			// catch skips the rest of this block. The table and the volume, depth and distance
			// strings then keep the values of the previous calculation.
			IRainDataTable rainData = this.getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(this.anualFrequencySelect);
			
			tableResults.setLocale(this.getLocale());
			tableResults.setRainDataTable(rainData);
			tableResults.setSeepageCalcResultList(depthList);
			tableResults.setHighlightIndex(maxIndex);
			// When a new calculation is done, reset the scroll position to the top position.
			tableResults.resetScrollOffset();
			
			pitAResults.setVolume(NumberConversion.format(this.getLocale(), volume, new SeepageFormatMask(this.getLocale())));
			pitAResults.setTotalDepth(NumberConversion.format(this.getLocale(), totalDepth, new SeepageFormatMask(this.getLocale())));
			pitAResults.setFloorDistanceToGroundwater(NumberConversion.format(this.getLocale(), floorDistanceToGroundwater, new SeepageFormatMask(this.getLocale())));
			// Store results in session bean.
			pitAResults.setTableResults(tableResults);
			pitAResults.setAnualFrequency(this.anualFrequencySelect);
		} catch (Exception e) {
			// Any failure in this block, including a missing result key, is logged only at debug
			// level.
			log.debug(e.getMessage());
		}
		// This is outside the try, so the plausibility messages are updated even when the block
		// above failed.
		ISeepagePlausiCheck check = this.getSeepagePlausiCheck();
		pitAResults.setPlausiCheckMessagesPass(check.getMessagesPassDisplay());
		pitAResults.setPlausiCheckMessagesFail(check.getMessagesFailDisplay());

		// Store the filled result object in the session.
		this.getSessionAttribs().setPitTypeAResults(pitAResults);
	}

	/**
	 * Validation of input paramter.
	 */
	protected void doTypeSpecificValidation() {
		
		// select
		if (ValidationUtil.isEmpty(this.permeaCoeff)) {
			// Only the coefficient uses the select message when empty.
			this.addError("permeaCoeff", MessageTranslator.getString(this.getLocale(), "seepage.text.select.empty"));
		} else if (ValidationUtil.isInvalid(this.permeaCoeff, ValidationUtil.POS_DOUBLE_STF)) {
			this.addError("permeaCoeff", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
		}
		
		// textfield pitDiamInner
		if (ValidationUtil.isEmpty(this.pitDiamInner)) {
			// Emptiness is tested before format, so each field gets at most one error. Every field
			// is checked, so all errors are reported together.
			this.addError("pitDiamInner", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(this.pitDiamInner, ValidationUtil.POS_DOUBLE)) {
			this.addError("pitDiamInner", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
		}

		// textfield pitDiamOuter
		if (ValidationUtil.isEmpty(this.pitDiamOuter)) {
			this.addError("pitDiamOuter", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(this.pitDiamOuter, ValidationUtil.POS_DOUBLE)) {
			this.addError("pitDiamOuter", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
		}

		// textfield inflowDepth
		if (ValidationUtil.isEmpty(this.inflowDepth)) {
			this.addError("inflowDepth", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(this.inflowDepth, ValidationUtil.POS_DOUBLE)) {
			this.addError("inflowDepth", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
		}

		// textfield minSeepageLine
		if (ValidationUtil.isEmpty(this.minSeepageLine)) {
			this.addError("minSeepageLine", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(this.minSeepageLine, ValidationUtil.POS_DOUBLE)) {
			this.addError("minSeepageLine", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
		}

		// textfield filteringLayerThickness
		if (ValidationUtil.isEmpty(this.filteringLayerThickness)) {
			this.addError("filteringLayerThickness", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(this.filteringLayerThickness, ValidationUtil.POS_DOUBLE)) {
			this.addError("filteringLayerThickness", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
		}

	}

	/**
	 * Gets the input level back of the current process of this action.
	 */
	protected int getInputLevelBack() {
		// Type B extends this class without overriding these two methods, so both pit types use
		// back level 2 and continue level 4.
		return SeepagePitTypeAAction.INPUT_LEVEL_BACK;
	}

	/**
	 * Gets the input level continue of the current process of this action.
	 */
	protected int getInputLevelContinue() {
		return SeepagePitTypeAAction.INPUT_LEVEL_CONTINUE;
	}

// ------------------------------------ Getter and Setter ---------------------------------------

	/**
	 * @return Returns the filteringLayerThickness.
	 */
	public String getFilteringLayerThickness() {
		return this.filteringLayerThickness;
	}

	/**
	 * @param filteringLayerThickness The filteringLayerThickness to set.
	 */
	public void setFilteringLayerThickness(String filteringLayerThickness) {
		this.filteringLayerThickness = filteringLayerThickness;
		this.log.debug("Attribute \"this.filteringLayerThickness\" set to: " + filteringLayerThickness);
	}

	/**
	 * @return Returns the inflowDepth.
	 */
	public String getInflowDepth() {
		return this.inflowDepth;
	}

	/**
	 * @param inflowDepth The inflowDepth to set.
	 */
	public void setInflowDepth(String inflowDepth) {
		this.inflowDepth = inflowDepth;
		this.log.debug("Attribute \"this.inflowDepth\" set to: " + inflowDepth);
	}

	/**
	 * @return Returns the minSeepageLine.
	 */
	public String getMinSeepageLine() {
		return this.minSeepageLine;
	}

	/**
	 * @param minSeepageLine The minSeepageLine to set.
	 */
	public void setMinSeepageLine(String minSeepageLine) {
		this.minSeepageLine = minSeepageLine;
		this.log.debug("Attribute \"this.minSeepageLine\" set to: " + minSeepageLine);
	}

	/**
	 * @return Returns the permeaCoeff.
	 */
	public String getPermeaCoeff() {
		return this.permeaCoeff;
	}

	/**
	 * @param permeaCoeff The permeaCoeff to set.
	 */
	public void setPermeaCoeff(String permeaCoeff) {
		this.permeaCoeff = permeaCoeff;
		this.log.debug("Attribute \"this.permeaCoeff\" set to: " + permeaCoeff);
	}

	/**
	 * @return Returns the pitDiamInner.
	 */
	public String getPitDiamInner() {
		return this.pitDiamInner;
	}

	/**
	 * @param pitDiamInner The pitDiamInner to set.
	 */
	public void setPitDiamInner(String pitDiamInner) {
		this.pitDiamInner = pitDiamInner;
		this.log.debug("Attribute \"this.pitDiamInner\" set to: " + pitDiamInner);
	}

	/**
	 * @return Returns the pitDiamOuter.
	 */
	public String getPitDiamOuter() {
		return this.pitDiamOuter;
	}

	/**
	 * @param pitDiamOuter The pitDiamOuter to set.
	 */
	public void setPitDiamOuter(String pitDiamOuter) {
		this.pitDiamOuter = pitDiamOuter;
		this.log.debug("Attribute \"this.pitDiamOuter\" set to: " + pitDiamOuter);
	}

	/**
	 * This parameter contains the value of the anual frequency selected from a select.
	 * @return The anualFrequencySelect to get.
	 */
	public String getAnualFrequencySelect() {
		return this.anualFrequencySelect;
	}

	/**
	 * This parameter contains the value of the permeability coefficient selected from a select.
	 * @return The permeaCoeffSelect to get.
	 */
	public String getPermeaCoeffSelect() {
		return this.permeaCoeffSelect;
	}
	
	/**
	 * This parameter contains the value of the anual frequency selected from a select.
	 * @param anualFrequencySelect The anualFrequencySelect to set.
	 */
	public void setAnualFrequencySelect(String anualFrequencySelect) {
		this.anualFrequencySelect = anualFrequencySelect;
		this.log.debug("Attribute \"this.anualFrequencySelect\" set to: " + anualFrequencySelect);
	}

	/**
	 * This parameter contains the value of the permeability coefficient selected from a select.
	 * @param permeaCoeffSelect The permeaCoeffSelect to set.
	 */
	public void setPermeaCoeffSelect(String permeaCoeffSelect) {
		this.permeaCoeffSelect = permeaCoeffSelect;
		this.log.debug("Attribute \"this.permeaCoeffSelect\" set to: " + permeaCoeffSelect);
	}

}
