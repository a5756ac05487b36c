/*
 * Handles the step where the user enters an inner radius for the reference well by hand. On
 * continue it saves the raw input and validates it against the inner radius the reference well
 * already holds. On success it runs the level-five calculation and puts the well's outer and
 * effective radii, in millimetres, into the results map. Going back clears this step's saved
 * input.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.well.Well;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class DrawdownWellInnerRadiusAction extends GeneralDrawdownAction {

	private static final long serialVersionUID = -8339221548245343863L;

	public static final Logger log = Logger.getLogger(DrawdownWellInnerRadiusAction.class); //NOSONAR
	
	private DrawdownCalculationService calcServ;
	
	// Input fields
	private String goOn;
	private String goBack;
	
	private String wellRadiusInnerChoice;
	private String wellRadiusInnerChoiceSubmit;
	private String wellRadiusInner;
	
	// Getter and Setter
	public String getGoBack() {
		return goBack;
	}
	
	public String getGoOn() {
		return goOn;
	}
	
	public String getWellRadiusInner() {
		return wellRadiusInner;
	}

	public String getWellRadiusInnerChoice() {
		return wellRadiusInnerChoice;
	}

	public String getWellRadiusInnerChoiceSubmit() {
		return wellRadiusInnerChoiceSubmit;
	}

	public void setGoBack(String goBack) {
		this.goBack = goBack;
	}
	
	public void setGoOn(String goOn) {
		this.goOn = goOn;
	}
	
	public void setWellRadiusInner(String radiusInner) {
		this.wellRadiusInner = radiusInner;
	}

	public void setWellRadiusInnerChoice(String radiusInnerChoice) {
		this.wellRadiusInnerChoice = radiusInnerChoice;
	}

	public void setWellRadiusInnerChoiceSubmit(String radiusInnerChoiceSubmit) {
		this.wellRadiusInnerChoiceSubmit = radiusInnerChoiceSubmit;
	}
	
	/**
	 * Returns GOBACK, success or input; input covers both a request with no button set and a
	 * continue that failed validation.
	 */
	public String execute() {
		if (goBack != null) {
			// Clearing both keys keeps a stale manual value from reappearing when the user comes
			// back to this step.
			getInputData().put("wellRadiusInnerChoice", "");
			getInputData().put("wellRadiusInner", "");
			log.debug("returned GOBACK");
			return "GOBACK";
		} else if (goOn != null) {
			// persist user input
			getInputData().put("wellRadiusInnerChoice", wellRadiusInnerChoice);
			getInputData().put("wellRadiusInner", wellRadiusInner);			
			// validate
			validate();
			// perform calculation if no errors occured
			if (!getHasErrors()) {
				Well refWell = getDrawdown().getWellArrangement().getReferenceWell();
				// start calculation
				calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_FIVE);
				calcServ.calculate(getDrawdown());
				// write results to output
				getResults().put("wellRadiusOuter", NumberConversion.getDoubleAsString(refWell.getRadiusOuter()*1000));
				getResults().put("wellRadiusEffect", NumberConversion.getDoubleAsString(refWell.getRadiusEffect()*1000));
				log.debug("returned SUCCESS");
				return "success";
			}
		}
		log.debug("returned INPUT");
		return "input";
	}

	/**
	 * Requires a non-empty positive number that is not smaller than the reference well's current
	 * inner radius.
	 */
	public void validate() {
		// wellRadiusInner
		if (ValidationUtils.isEmpty(wellRadiusInner)) {
			addError("wellRadiusInner", MessageTranslator.getString(getLocale(), "drawdown.error.required.wellradiusinner"));
		} else if (ValidationUtils.isInvalid(wellRadiusInner, ValidationUtils.POS_DOUBLE)) {
			addError("wellRadiusInner", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.wellradiusinner"));
		} else {
			// A parse failure leaves 0, which fails the comparison below whenever the well's
			// stored radius is above 0.
			double radiusInnerChosen = 0;
			try {
				radiusInnerChosen = NumberConversion.getDouble(wellRadiusInner);
			} catch (ParseException pExc) {
				// do nothing
			}
			// The minimum is the well's current inner radius in millimetres. With 0.20 m stored,
			// entering 180 fails and the message names 200, while 200 or more passes.
			double radiusInner = getDrawdown().getWellArrangement().getReferenceWell().getRadiusInner()*1000;
			if (radiusInnerChosen < radiusInner) {
				addError("wellRadiusInner", MessageTranslator.getString(getLocale(), "drawdown.error.insufficient.wellradiusinner", 
						                                          new String[] { NumberConversion.getDoubleAsString(radiusInner) } ));
			}
		}
	}
}
