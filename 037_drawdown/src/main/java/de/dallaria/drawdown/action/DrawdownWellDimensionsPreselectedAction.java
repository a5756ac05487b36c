/*
 * Handles the wizard step where the user picks a standard filter pipe size and a filter thickness
 * for the reference well. execute branches on which button field the request set. The back button
 * returns at once. The continue button saves the raw inputs into the shared input data, runs
 * validate, and only when there are no errors writes inner radius, wall thickness and filter
 * thickness into the reference well. A USER pipe choice hands off to a manual-entry step; any
 * other choice runs the level-five calculation and offers the computed outer and effective radii
 * as a selection for the next step.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.web.SimpleSelectionBean;
import de.dallaria.drawdown.web.ValueLabelBinding;
import de.dallaria.drawdown.well.Well;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class DrawdownWellDimensionsPreselectedAction extends GeneralDrawdownAction {
	private static final long serialVersionUID = -7385859772187329767L;
	
	public static final Logger log = Logger.getLogger(DrawdownWellDimensionsPreselectedAction.class); //NOSONAR
	
	/**
	 * Allowed filter thickness range in millimetres, the unit the form field is entered in;
	 * validate rejects values below MIN or above MAX, so both bounds themselves pass.
	 */
	public static double FILTER_THICKNESS_MIN = 75;
	public static double FILTER_THICKNESS_MAX = 250;
	
	private DrawdownCalculationService calcServ;
	
	// Input fields
	private String goBack;
	/**
	 * Button fields: whichever one the submitted form sets to non-null decides the branch execute
	 * takes, and goBack is checked first, so it wins if both are set.
	 */
	private String goOn;

	private String wellFilterThicknessChoice;
	private String wellFilterThicknessChoiceSubmit;
	private String wellFilterThickness;
	
	private String wellFilteringPipeChoice;
	private String wellFilteringPipeChoiceSubmit;
	
	// Getter and Setter for Input fields
	public String getGoBack() {
		return goBack;
	}
	
	public String getGoOn() {
		return goOn;
	}
	
	public String getWellFilteringPipeChoice() {
		return wellFilteringPipeChoice;
	}
	
	public String getWellFilteringPipeChoiceSubmit() {
		return wellFilteringPipeChoiceSubmit;
	}

	public String getWellFilterThickness() {
		return wellFilterThickness;
	}

	public String getWellFilterThicknessChoice() {
		return wellFilterThicknessChoice;
	}

	public String getWellFilterThicknessChoiceSubmit() {
		return wellFilterThicknessChoiceSubmit;
	}

	public void setGoBack(String goBack) {
		this.goBack = goBack;
	}
	
	public void setGoOn(String goOn) {
		this.goOn = goOn;
	}
	
	public void setWellFilteringPipeChoice(String wellFilteringPipeChoice) {
		this.wellFilteringPipeChoice = wellFilteringPipeChoice;
	}
	
	public void setWellFilteringPipeChoiceSubmit(
			String wellFilteringPipeChoiceSubmit) {
		this.wellFilteringPipeChoiceSubmit = wellFilteringPipeChoiceSubmit;
	}

	public void setWellFilterThickness(String wellFilterThickness) {
		this.wellFilterThickness = wellFilterThickness;
	}

	public void setWellFilterThicknessChoice(String wellFilterThicknessChoice) {
		this.wellFilterThicknessChoice = wellFilterThicknessChoice;
	}

	public void setWellFilterThicknessChoiceSubmit(
			String wellFilterThicknessChoiceSubmit) {
		this.wellFilterThicknessChoiceSubmit = wellFilterThicknessChoiceSubmit;
	}
	
	/**
	 * Returns GOBACK, USER, success or input. The input result covers both a request with neither
	 * button set and a continue that failed validation, so the form is shown again with the saved
	 * values.
	 */
	public String execute() {
		if (goBack != null) {
			log.debug("returned GOBACK");
			return "GOBACK";
		} else if (goOn != null) {
			// persist user input
			getInputData().put("wellFilterThicknessChoice", wellFilterThicknessChoice);
			getInputData().put("wellFilterThickness", wellFilterThickness);
			getInputData().put("wellFilteringPipeChoice", wellFilteringPipeChoice);
			
			// Inputs are stored before validation so that a failed continue redisplays what the
			// user typed; validate records problems through addError, which getHasErrors then
			// reports.
			validate();
			if (!getHasErrors()) {
				// Pipe choices are matched ignoring case. Model values are in metres and the
				// echoed form values in millimetres: for example, DN200 sets radius 0.20 with
				// "200" and wall 0.0100 with "10". A choice matching none of the listed sizes,
				// including USER, leaves the well's radius and wall thickness as they were.
				Well refWell = getDrawdown().getWellArrangement().getReferenceWell();
				// set values
				if (wellFilteringPipeChoice.toUpperCase().equals("DN150")) {
					refWell.setRadiusInner(0.15);
					refWell.setWallThickness(0.0075);
					getInputData().put("wellRadiusInner", "150");
					getInputData().put("wellWallThickness", "7,5");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN175")) {
					refWell.setRadiusInner(0.175);
					refWell.setWallThickness(0.0085);
					getInputData().put("wellRadiusInner", "175");
					getInputData().put("wellWallThickness", "8,5");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN200")) {
					refWell.setRadiusInner(0.20);
					refWell.setWallThickness(0.0100);
					getInputData().put("wellRadiusInner", "200");
					getInputData().put("wellWallThickness", "10");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN250")) {
					refWell.setRadiusInner(0.25);
					refWell.setWallThickness(0.0125);
					getInputData().put("wellRadiusInner", "250");
					getInputData().put("wellWallThickness", "12,5");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN300")) {
					refWell.setRadiusInner(0.30);
					refWell.setWallThickness(0.0145);
					getInputData().put("wellRadiusInner", "300");
					getInputData().put("wellWallThickness", "14,5");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN350")) {
					refWell.setRadiusInner(0.35);
					refWell.setWallThickness(0.0175);
					getInputData().put("wellRadiusInner", "350");
					getInputData().put("wellWallThickness", "17,5");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN400")) {
					refWell.setRadiusInner(0.40);
					refWell.setWallThickness(0.0195);
					getInputData().put("wellRadiusInner", "400");
					getInputData().put("wellWallThickness", "19,5");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN500")) {
					refWell.setRadiusInner(0.50);
					refWell.setWallThickness(0.0200);
					getInputData().put("wellRadiusInner", "500");
					getInputData().put("wellWallThickness", "20,0");
				} else if (wellFilteringPipeChoice.toUpperCase().equals("DN600")) {
					refWell.setRadiusInner(0.60);
					refWell.setWallThickness(0.0185);
					getInputData().put("wellRadiusInner", "600");
					getInputData().put("wellWallThickness", "18,5");
				}
				// convert filter thickness (in mm) for further calculation
				try {
					// Runs for every pipe choice including USER and turns millimetres into metres,
					// so "100" becomes 0.1. validate has already checked the string; if parsing
					// still fails, the well keeps its previous filter thickness.
					refWell.setFilterThickness(NumberConversion.getDouble(wellFilterThickness)/1000);
				} catch (ParseException pExc) {
					// do nothing
				}
				// USER clears the echoed radius and wall values so the manual step starts empty,
				// and it skips the calculation because this step set no pipe dimensions on the
				// well.
				if (wellFilteringPipeChoice.toUpperCase().equals("USER")) {
					// reset well inner radius and wall thickness
					getInputData().put("wellRadiusInner", "");
					getInputData().put("wellWallThickness", "");
					log.debug("returned USER");
					return "USER";
				} else {
					// Level five runs after the pipe dimensions and filter thickness are set on
					// the reference well. The radii read back afterwards are multiplied by 1000 so
					// they share the millimetre unit of the echoed inner radius.
					calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_FIVE);
					calcServ.calculate(getDrawdown());
					// well outer radius and well effective radius
					String wellRadiusOuter = NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getReferenceWell().getRadiusOuter()*1000);
					String wellRadiusEffect = NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getReferenceWell().getRadiusEffect()*1000);
					// create selected Bean and put radii into Select [A] and [B]
					SimpleSelectionBean wellRadiusSelBean = new SimpleSelectionBean();
					// Four options: a placeholder, manual entry, then the two computed radii. The
					// A_ and B_ prefixes keep the two values distinct even when both radii format
					// to the same number, and the text after each prefix is the radius in
					// millimetres.
					ValueLabelBinding[] bindings = new ValueLabelBinding[4];
					bindings[0] = new ValueLabelBinding("CHOOSE", MessageTranslator.getString(getLocale(), "drawdown.input.select.choose"));
					bindings[1] = new ValueLabelBinding("USER", MessageTranslator.getString(getLocale(), "drawdown.input.select.user"));
					bindings[2] = new ValueLabelBinding("A_" + wellRadiusOuter, wellRadiusOuter + " (" + MessageTranslator.getString(getLocale(), "drawdown.input.value.wellradiusouter") + ")");
					bindings[3] = new ValueLabelBinding("B_" + wellRadiusEffect, wellRadiusEffect + " (" + MessageTranslator.getString(getLocale(), "drawdown.input.value.wellradiuseffect") +")");
					wellRadiusSelBean.setValueLabelBindings(bindings);
					getInputData().put("wellRadiusSelectionBean", wellRadiusSelBean);
					log.debug("returned SUCCESS");
					return "success";
				}
			}
		}
		log.debug("returned INPUT");
		return "input";
	}

	/**
	 * Checks the pipe choice and the filter thickness independently, so errors for both fields can
	 * be reported in one pass; CHOOSE is the unselected placeholder.
	 */
	public void validate() {
		// wellFilteringPipeChoice
		if (wellFilteringPipeChoice.equals("CHOOSE")) {
			addError("wellFilteringPipeChoice", MessageTranslator.getString(getLocale(), "drawdown.error.required.wellfilteringPipe"));
		} 
		// wellFilterThickness
		if (ValidationUtils.isEmpty(wellFilterThickness)) {
			addError("wellFilterThickness", MessageTranslator.getString(getLocale(), "drawdown.error.required.wellfilterthickness"));
		} else if (ValidationUtils.isInvalid(wellFilterThickness, ValidationUtils.POS_DOUBLE)) {
			addError("wellFilterThickness", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.wellfilterthickness"));
		} else {
			// Stays 0 if parsing fails, which then trips the lower-bound error instead of passing
			// silently. For example, "60" gives a below-minimum error naming 75, "250" passes and
			// "251" exceeds the maximum.
			double filterThickness = 0;
			try {
				filterThickness = NumberConversion.getDouble(wellFilterThickness);
			} catch (ParseException pExc) {
				// do nothing
			}
			if (filterThickness < FILTER_THICKNESS_MIN) {
				addError("wellFilterThickness", MessageTranslator.getString(getLocale(), "drawdown.error.limitundershoot.wellfilterthickness", 
					new Object[] { NumberConversion.getDoubleAsString(FILTER_THICKNESS_MIN)}));
			}
			if (filterThickness > FILTER_THICKNESS_MAX) {
				addError("wellFilterThickness", MessageTranslator.getString(getLocale(), "drawdown.error.limitexceed.wellfilterthickness", 
					new Object[] { NumberConversion.getDoubleAsString(FILTER_THICKNESS_MAX)}));
			}
		}
	}
}
