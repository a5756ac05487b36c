/*
 * Handles the step where the user enters the water lowering for the reference well. On continue it
 * saves the input and checks that it is a positive number below the lowering range held in the
 * input data. It then writes the value to the reference well's Sbr and runs calculation levels six
 * and seven in turn. Between the two levels it sets the chosen well count from the drawdown mode,
 * and all results go to the results map as formatted strings.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class DrawdownWellLoweringAction extends GeneralDrawdownAction {

	private static final long serialVersionUID = -7046431041565904794L;
	
	public static final Logger log = Logger.getLogger(DrawdownWellLoweringAction.class); //NOSONAR
	
	private DrawdownCalculationService calcServ;
	
	// Input fields
	private String goOn;
	private String goBack;
	
	private String wellLowering;
	
	// Getter and Setter for Input fields
	public String getWellLowering() {
		return wellLowering;
	}

	public String getGoBack() {
		return goBack;
	}
	
	public String getGoOn() {
		return goOn;
	}
	
	public void setWellLowering(String wellLowering) {
		this.wellLowering = wellLowering;
	}
	
	public void setGoBack(String goBack) {
		this.goBack = goBack;
	}
	
	public void setGoOn(String goOn) {
		this.goOn = goOn;
	}
	
	/**
	 * Returns GOBACK, success or input; input covers both a request with no button set and a
	 * continue that failed validation.
	 */
	public String execute() {
		if (goBack != null) {
			// Going back clears the lowering and its choice so the step starts empty on return.
			getInputData().put("wellLoweringChoice", "");
			getInputData().put("wellLowering", "");
			log.debug("returned GOBACK");
			return "GOBACK";
		} else if (goOn != null) {
			// persist user input
			getInputData().put("wellLowering", wellLowering);
			
			// validate input
			validate();
			
			// perform calculation if no errors occured
			if (!getHasErrors()) {
				// set water lowering
				try {
					// Validation has already passed, so a parse failure is not expected here; if
					// one happens, Sbr keeps its earlier value and the calculation still runs.
					getDrawdown().getWellArrangement().getReferenceWell().setSbr(NumberConversion.getDouble(wellLowering));
				} catch (ParseException pExc) {
					// do nothing
				}
				// start calculation
				calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_SIX);
				calcServ.calculate(getDrawdown());
				// write results to output
				getResults().put("wellFillingLevel", NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getReferenceWell().getFillingLevel()));
				// Capacity is formatted in scientific notation; the other results are plain
				// decimals or integers.
				getResults().put("wellCapacity", NumberConversion.getScientific(getDrawdown().getWellArrangement().getReferenceWell().getCapacity()));
				getResults().put("wellCount", NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getWellCount()));
				int wellCountInt = getDrawdown().getWellArrangement().getWellCountInt();
				int wellCountIntSym = getDrawdown().getWellArrangement().getWellCountIntSym();
				getResults().put("wellCountInt", String.valueOf(wellCountInt));
				getResults().put("wellCountIntSym", String.valueOf(wellCountIntSym));
				// pre-set either wellCountIntSym or wellCountInt for further calculation, depending on drawdown mode
				if (getDrawdown().getDrawdownMode() == 2) {
					getDrawdown().getWellArrangement().setWellCountChosen(wellCountIntSym);
				} else if (getDrawdown().getDrawdownMode() == 1) {
					getDrawdown().getWellArrangement().setWellCountChosen(wellCountInt);
				}
				// start calculation of minimum and average distances between wells
				calcServ.setCalculationLevel(DrawdownCalculationService.LEVEL_SEVEN);
				calcServ.calculate(getDrawdown());
				// write minimum and average distance between wells to output
				getResults().put("wellDistanceMin", NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getDistanceMin()));
				getResults().put("wellDistanceAvg", NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getDistanceAverage()));

				log.debug("returned SUCCESS");
				return "success";
			}
		}
		log.debug("returned INPUT");
		return "input";
	}

	/**
	 * Requires a non-empty positive number strictly below the lowering range stored under
	 * wellLoweringRange, which must already be in the input data.
	 */
	public void validate() {
		// wellLowering
		if (ValidationUtils.isEmpty(wellLowering)) {
			addError("wellLowering", MessageTranslator.getString(getLocale(), "drawdown.error.required.welllowering"));
		} else if (ValidationUtils.isInvalid(wellLowering, ValidationUtils.POS_DOUBLE)) {
			addError("wellLowering", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.welllowering"));
		} else {
			// Both values stay 0 if parsing fails, so a failed range parse makes every lowering
			// fail the check below, since any parsed lowering is 0 or more.
			double lowering = 0;
			double loweringRange = 0;
			try {
				lowering = NumberConversion.getDouble(wellLowering);
				loweringRange = NumberConversion.getDouble(getInputData().get("wellLoweringRange").toString());
			} catch (ParseException pExc) {
				// do nothing
			}
			// The bound is strict: with a range of 3, a lowering of 3 fails and the message names
			// 3, while 2.9 passes.
			if (lowering >= loweringRange) {
				addError("wellLowering", MessageTranslator.getString(getLocale(), "drawdown.error.limitexceeded.welllowering", 
						new Object[] { NumberConversion.getDoubleAsString(loweringRange) }));
			}
		}
	}
}
