package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepagePitBResultsBean;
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
 * Action to calculate the seepage for a pit of type B.
 * 
 * 
 */
public class SeepagePitTypeBAction extends SeepagePitTypeAAction {

// ------------------------------------- Class Attributes ---------------------------------------

    /**
	 * The SVUID.
	 */
	private static final long serialVersionUID = 26342509512789912L;

// ------------------------------------ Instance Attributes -------------------------------------

	/**
	 * Logger.
	 */
	private static final Log log = LogFactory.getLog(SeepagePitTypeBAction.class);

	/**
	 * Stores the value of the sand layer thickness.
	 * @see #getSandLayerThickness()
	 */
	private String sandLayerThickness;

	/**
	 * Fills the member objects of the calculation with the input parameters. 
	 */
	protected void doTypeSpecificInputsAssignment() {
		// This replaces the parent method entirely without calling super, so every type A input is
		// repeated here. A change to the type A inputs must be copied here too.
		Map inputs = this.getInputs();
		// Read input parameter and store them into the parameter bean.
		double permeaCoeff = 0.0;
		double pitDiamInner = 0.0;
		double pitDiamOuter = 0.0;
        double inflowDepth = 0.0;
        double minSeepageLine = 0.0;
        double filteringLayerThickness = 0.0;
        double sandLayerThickness = 0.0;
		try {
			// The parent's fields are private, so they are read through the getters.
			permeaCoeff = NumberConversion.parse(this.getLocale(), this.getPermeaCoeff().toUpperCase(this.getLocale()));
			pitDiamInner = NumberConversion.parse(this.getLocale(), this.getPitDiamInner());
			pitDiamOuter = NumberConversion.parse(this.getLocale(), this.getPitDiamOuter());
			inflowDepth = NumberConversion.parse(this.getLocale(), this.getInflowDepth());
			minSeepageLine = NumberConversion.parse(this.getLocale(), this.getMinSeepageLine());
			filteringLayerThickness = NumberConversion.parse(this.getLocale(), this.getFilteringLayerThickness());
	        // The sand layer is parsed last, so a failure in any earlier field leaves it at 0.0 as
	        // well.
	        sandLayerThickness = NumberConversion.parse(this.getLocale(), this.getSandLayerThickness());
		} catch (ParseException e) {
			log.error("ParseException: " + e.getMessage());
		}
		
		IRainDataTable rainTable = null;
		try {
			rainTable = this.getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(this.getAnualFrequencySelect());
		} catch (SeepageRainDataTableNotFoundException e) {
			log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
		}
		
		// Fill the input objects.
		inputs.put("rainDataTable", rainTable);
		inputs.put("permeaCoeff", new Double(permeaCoeff));
		inputs.put("pitInnerDiameter", new Double(pitDiamInner / 1000.0));
		inputs.put("pitOuterDiameter", new Double(pitDiamOuter / 1000.0));
		inputs.put("pitInflowDepth", new Double(inflowDepth));
		inputs.put("pitMinSeepageLine", new Double(minSeepageLine));
		inputs.put("pitFilteringLayerThickness", new Double(filteringLayerThickness));
		inputs.put("pitSandLayerThickness", new Double(sandLayerThickness));

		// Store the values read from client in the session bean.
		this.getSessionAttribs().getPitBInputs().setAnualFrequencySelect(this.getAnualFrequencySelect());
		this.getSessionAttribs().getPitBInputs().setPermeaCoeff(NumberConversion.formatScientific(this.getLocale(), permeaCoeff, new SeepageFormatMask(this.getLocale())));
		this.getSessionAttribs().getPitBInputs().setPermeaCoeffSelect(this.getPermeaCoeffSelect());
		this.getSessionAttribs().getPitBInputs().setInnerDiam(this.getPitDiamInner());
		this.getSessionAttribs().getPitBInputs().setOuterDiam(this.getPitDiamOuter());
		this.getSessionAttribs().getPitBInputs().setInflowDepth(this.getInflowDepth());
		this.getSessionAttribs().getPitBInputs().setFilteringLayerThickness(this.getFilteringLayerThickness());
		this.getSessionAttribs().getPitBInputs().setSandLayerThickness(this.getSandLayerThickness());
		this.getSessionAttribs().getPitBInputs().setMinSeepageLine(this.getMinSeepageLine());
	}

	/**
	 * Moves the result values of the calculation to the result objects which holds the results for view.
	 */
	protected void doTypeSpecificResultsExport() {

		// Note: From the calculation only double values (without separation characters) are given.
		// These have to be formated to the suitable displays through the class NumberConversion.
		
		// Get the results bean from session.
		SeepagePitBResultsBean pitBResults = this.getSessionAttribs().getPitTypeBResults();
		SeepageResultTableBean tableResults = pitBResults.getTableResults();
		Map results = this.getResults();
		
		// Then fill the result objects with the result values to display.
		try {
			List depthList = (List)MapUtil.getObject(results, "pitDepthList");
			int maxIndex = MapUtil.getInt(results, "indexOfMaximum");
			double volume = MapUtil.getDouble(results, "pitVolume");
			double totalDepth = MapUtil.getDouble(results, "pitTotalDepth");
			double floorDistanceToGroundwater = MapUtil.getDouble(results, "pitFloorDistanceToGroundwater");
			// This result is read only for type B. If reading it throws, the rest of the block is
			// skipped, including the table and all display strings.
			double reqPermeaCoeffFilter = MapUtil.getDouble(results, "pitPermeaCoeffFilter");
			IRainDataTable rainData = this.getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(this.getAnualFrequencySelect());
			
			tableResults.setLocale(this.getLocale());
			tableResults.setRainDataTable(rainData);
			tableResults.setSeepageCalcResultList(depthList);
			tableResults.setHighlightIndex(maxIndex);
			// When a new calculation is done, reset the scroll position to the top position.
			tableResults.resetScrollOffset();

			pitBResults.setVolume(NumberConversion.format(this.getLocale(), volume, new SeepageFormatMask(this.getLocale())));
			pitBResults.setTotalDepth(NumberConversion.format(this.getLocale(), totalDepth, new SeepageFormatMask(this.getLocale())));
			pitBResults.setFloorDistanceToGroundwater(NumberConversion.format(this.getLocale(), floorDistanceToGroundwater, new SeepageFormatMask(this.getLocale())));
			// This is formatted in scientific notation like the input coefficient, while volume
			// and depths use the plain format.
			pitBResults.setReqPermeaCoeffFilter(NumberConversion.formatScientific(this.getLocale(), reqPermeaCoeffFilter, new SeepageFormatMask(this.getLocale())));
			// Store results in session bean.
			pitBResults.setTableResults(tableResults);
			pitBResults.setAnualFrequency(this.getAnualFrequencySelect());
		} catch (Exception e) {
			// Logged at error level, where type A logs at debug.
			log.error(e.getMessage());
		}
		// This is outside the try, so the plausibility messages are updated even when the export
		// above failed.
		ISeepagePlausiCheck check = this.getSeepagePlausiCheck();
		pitBResults.setPlausiCheckMessagesPass(check.getMessagesPassDisplay());
		pitBResults.setPlausiCheckMessagesFail(check.getMessagesFailDisplay());
		
		// Store the filled result object in the session.
		this.getSessionAttribs().setPitTypeBResults(pitBResults);
	}

	/**
	 * Validation of input paramter.
	 * @see de.dallaria.seepage.web.actions.SeepagePitTypeAAction#doTypeSpecificValidation()
	 */
	protected void doTypeSpecificValidation() {

		// Do validation for the parent action.
		super.doTypeSpecificValidation();
		
		// textfield sandLayerThickness
		if (ValidationUtil.isEmpty(this.sandLayerThickness)) {
			// The sand layer is checked after the parent's fields, so its errors are added after
			// theirs.
			this.addError("sandLayerThickness", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
		} else if (ValidationUtil.isInvalid(this.sandLayerThickness, ValidationUtil.POS_DOUBLE)) {
			this.addError("sandLayerThickness", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
		}
		
	}
	
// ------------------------------------ Getter and Setter ---------------------------------------

	/**
	 * @return Returns the sandLayerThickness.
	 */
	public String getSandLayerThickness() {
		return this.sandLayerThickness;
	}

	/**
	 * @param sandLayerThickness The sandLayerThickness to set.
	 */
	public void setSandLayerThickness(String sandLayerThickness) {
		this.sandLayerThickness = sandLayerThickness;
		this.log.debug("Attribute \"this.sandLayerThickness\" set to: " + sandLayerThickness);
	}

}
