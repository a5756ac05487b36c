/*
 * Handles the wizard step where the user enters the well radius in millimetres. WebWork fills the
 * string fields through the setters and then calls execute, which acts on whichever button field
 * is non-null. On going on, it copies the raw inputs into the session's InputData and runs
 * validate. Only if no error was added does it convert the radius to metres, store it on the
 * reference well of the session's Drawdown and prepare the lowering range for the next views.
 * Going back clears the stored inputs instead.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.well.Well;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class DrawdownWellRadiusAction extends GeneralDrawdownAction {
	private static final long serialVersionUID = 4935622813308927705L;
	
	/**
	 * The Class is resolved by name once and cached in drawdownWellRadiusActionClass; that field
	 * is still null when this initialiser runs, so the lookup happens here.
	 */
	public static final Logger log = Logger.getLogger(DrawdownWellRadiusAction.drawdownWellRadiusActionClass == null ? (DrawdownWellRadiusAction.drawdownWellRadiusActionClass = classForName("de.dallaria.drawdown.action.DrawdownWellRadiusAction")) : DrawdownWellRadiusAction.drawdownWellRadiusActionClass);

	private String goBack;
	private String goOn;
	private String wellRadiusChoice;
	private String wellRadiusChoiceSubmit;
	private String wellRadius;
	
	public String getGoBack() {
		return this.goBack;
	}
	
	public String getGoOn() {
		return this.goOn;
	}
	
	public String getWellRadius() {
		return this.wellRadius;
	}
	
	public String getWellRadiusChoice() {
		return this.wellRadiusChoice;
	}
	
	public String getWellRadiusChoiceSubmit() {
		return this.wellRadiusChoiceSubmit;
	}
	
	public void setGoBack(String goBack) {
		this.goBack = goBack;
	}
	
	public void setGoOn(String goOn) {
		this.goOn = goOn;
	}
	
	public void setWellRadius(String radius) {
		this.wellRadius = radius;
	}
	
	public void setWellRadiusChoice(String radiusChoice) {
		this.wellRadiusChoice = radiusChoice;
	}
	
	public void setWellRadiusChoiceSubmit(String radiusChoiceSubmit) {
		this.wellRadiusChoiceSubmit = radiusChoiceSubmit;
	}
	
	public String execute() {
		// goBack is checked first, so it wins when both buttons are set; the stored choice and
		// radius are blanked in the session data and no validation runs.
		if (this.goBack != null) {
			this.getInputData().put("wellRadiusChoice", "");
			this.getInputData().put("wellRadius", "");
	    	DrawdownWellRadiusAction.log.debug("returned GOBACK");
			return "GOBACK";
		}
		else if (this.goOn != null) {
			// The raw strings go into the session data before validation, so they are there even
			// when INPUT is returned.
			this.getInputData().put("wellRadiusChoice", this.wellRadiusChoice);
			this.getInputData().put("wellRadius", this.wellRadius);
		
			// validation:
			this.validate();
			if (!this.getHasErrors()) {
				
				// set user chosen radius (input in mm, stored in m):
				Well refWell = this.getDrawdown().getWellArrangement().getReferenceWell();
				try {
					// The entry is in millimetres and the well keeps metres: an entry of 150 is
					// stored as 0.15.
					refWell.setRadiusChosen(NumberConversion.getDouble(this.wellRadius) / 1000.0d);
				}
				catch (ParseException e) { /* nop */ }

				// prepare water table data for next views:
				double wellLoweringRange = getDrawdown().getBuildingPit().getBuildingGround().getGroundwaterDepthBuildingPitCenter();
				this.getInputData().put("wellLoweringRange", new Double(wellLoweringRange));
				this.getInputData().put("wellLoweringRangeFormatted", NumberConversion.getDoubleAsString(wellLoweringRange));
				DrawdownWellRadiusAction.log.debug("returned SUCCESS");
				return SUCCESS;
			}
		}
    	// Reached when neither button is set or when validate added an error.
    	DrawdownWellRadiusAction.log.debug("returned INPUT");
		return INPUT;
	}
	
	public void validate() {
		// The checks run in the order empty, positive number, at least the inner radius, so at
		// most one wellRadius error is added per call.
		if (ValidationUtils.isEmpty(this.wellRadius)) {
			this.addError("wellRadius", MessageTranslator.getString(this.getLocale(), "drawdown.error.required.wellradius"));
		}
		else if (ValidationUtils.isInvalid(this.wellRadius, ValidationUtils.POS_DOUBLE)) {
			this.addError("wellRadius", MessageTranslator.getString(this.getLocale(), "drawdown.error.invalid.wellradius"));
		}
		else {
			double radiusChosen = 0.0d;
			double radiusInner = 0.0d; 
			try {
				radiusChosen = NumberConversion.getDouble(this.wellRadius);
				// the entry is in mm, the well's inner radius in m
				radiusInner = this.getDrawdown().getWellArrangement().getReferenceWell().getRadiusInner() * 1000.0d;
			}
			catch (ParseException e) { /* nop */ }
			// Example: an inner radius of 0.2 m becomes 200, so an entry of 150 mm gets the
			// insufficient-radius error.
			if (radiusChosen < radiusInner) {
				this.addError("wellRadius", MessageTranslator.getString(this.getLocale(), "drawdown.error.insufficient.wellradius"));
			}
		}
	}

	static Class drawdownWellRadiusActionClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, so the static logger initialiser needs no
	 * checked exception handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
