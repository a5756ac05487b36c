/*
 * Lets the user pick the radius for a rectangular replacement well and then recomputes its range.
 * On "go on", the raw inputs go into the shared input map and are validated. The radius that
 * matches the radio choice is then taken either from a value an earlier step left in the results
 * map or from the user's own entry, and set on the replacement well of the shared drawdown model.
 * A level-two calculation then runs on that model, and the ratio, both range values and a
 * recommended range name are written back to the results map for the next page.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.well.ReplacementWellRect;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class DrawdownReplacementWellRectRadiusAction extends GeneralDrawdownAction
{
    // SERIALIZATION & DEBUGGING
    private static final long serialVersionUID = 4400202226996625941L;
    public static final Logger log = Logger.getLogger (DrawdownReplacementWellRectRadiusAction.class);

    /**
     * A new service is built on every "go on" request, so this field only keeps the one used for
     * the latest calculation.
     */
    private DrawdownCalculationService calcServ;
    
    // BUTTONS
	private String goBack;
    private String goOn;
    
    // INPUT
    private String replWellRadiusRadio;
    private String replWellRadius;
	
	// GETTERS
    public String getGoBack() {return this.goBack;}
    public String getGoOn() {return this.goOn;}
    public String getReplWellRadius() {return this.replWellRadius;}
    public String getReplWellRadiusRadio() {return this.replWellRadiusRadio;}
    
    // SETTERS
    public void setGoBack(String goBack) {this.goBack = goBack;}
    public void setGoOn(String goOn) {this.goOn = goOn;}
    public void setReplWellRadius(String replWellRadius) {this.replWellRadius = replWellRadius;}
    public void setReplWellRadiusRadio(String replWellRadiusRadio) {this.replWellRadiusRadio = replWellRadiusRadio;}
    
	/**
	 * The buttons are checked in order: "go back" wins if both are present, and a request with
	 * neither button only redisplays the page.
	 */
	public String execute()
    {
		if (this.goBack != null)
        {
			log.debug("returned GOBACK");
			return "GOBACK";
        }
		
        if (this.goOn != null)
        {
            //get input data
            getInputData().put("replWellRadiusRadio", this.replWellRadiusRadio);
            getInputData().put("replWellRadius", this.replWellRadius);

			// Validation only checks the "USER" choice, because the preset radii are read from
			// results an earlier step computed.
			validate();
			
			if (getHasErrors())
            {
				log.debug("returned INPUT");
				return "input";
			}
			
            // The cast requires the model's replacement well to be a ReplacementWellRect; any
            // other well type throws ClassCastException here.
            ReplacementWellRect replWellRect = (ReplacementWellRect) getDrawdown().getReplWell();
            
            //number to be chosen
            double replWellRadiusLengthEqBreadth = 0.0;
            double replWellRadiusLengthGtBreadth = 0.0;
            double replWellRadiusLengthMgtBreadth = 0.0;
            double replWellUser = 0.0;

            //enter radius for further calculation
            try
            {
                // The choice is upper-cased, so "eq" matches too. A choice that matches no branch
                // leaves the chosen radius on the well unchanged, but the calculation below still
                // runs.
                if (this.replWellRadiusRadio.toUpperCase().equals("EQ"))
                {
                    // The results map holds formatted strings, so the preset radius is parsed back
                    // into a double for the model, and the same string is copied into the input
                    // data as the chosen radius.
                    replWellRadiusLengthEqBreadth = NumberConversion.getDouble(getResults().get("replWellRadiusLengthEqBreadth").toString());
                    replWellRect.setRadiusChosen(replWellRadiusLengthEqBreadth);
                    getInputData().put("replWellRadiusChosen", getResults().get("replWellRadiusLengthEqBreadth").toString());
                }

                else if (this.replWellRadiusRadio.toUpperCase().equals("GT"))
                {
                    replWellRadiusLengthGtBreadth = NumberConversion.getDouble(getResults().get("replWellRadiusLengthGtBreadth").toString());
                    replWellRect.setRadiusChosen(replWellRadiusLengthGtBreadth);
                    getInputData().put("replWellRadiusChosen", getResults().get("replWellRadiusLengthGtBreadth").toString());
                }

                else if (this.replWellRadiusRadio.toUpperCase().equals("MGT"))
                {
                    replWellRadiusLengthMgtBreadth = NumberConversion.getDouble(getResults().get("replWellRadiusLengthMgtBreadth").toString());
                    replWellRect.setRadiusChosen(replWellRadiusLengthMgtBreadth);
                    getInputData().put("replWellRadiusChosen", getResults().get("replWellRadiusLengthMgtBreadth").toString());
                }

                else if (this.replWellRadiusRadio.toUpperCase().equals("USER"))
                {
                    // The user's value is parsed for the model, but the input data keeps the
                    // string exactly as typed.
                    replWellUser = NumberConversion.getDouble(this.replWellRadius);
                    replWellRect.setRadiusChosen(replWellUser);
                    getInputData().put("replWellRadiusChosen", this.replWellRadius);
                }
            }catch (ParseException e){}

            //calculate (level 2) with chosen radius
            this.calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_TWO);
            this.calcServ.calculate(getDrawdown());

			//get results from drawdown model to store in results map
			//ratio
			getResults().put("replWellRadiusRangeSichardtRatio", NumberConversion.getDoubleAsString(getDrawdown().getReplWell().getRadiusRangeRatio()));
			
			//calculated range
			getResults().put("replWellRangeSichardt", NumberConversion.getDoubleAsString(getDrawdown().getReplWell().getRange()));
			getResults().put("replWellRangeWeber", NumberConversion.getDoubleAsString(getDrawdown().getReplWell().getRangeCorr()));
			
			//Range to be recommended if SICHARDT
			if (getDrawdown().getReplWell().getRadiusRangeRatio() <= 0.4)
            {
				getResults().put("replWellRangeRecommend", "SICHARDT");
			}
			else
            {
				getResults().put("replWellRangeRecommend", "WEBER");
			}
			
			log.debug("returned SUCCESS");
			return "success";
		}
		
		log.debug("returned INPUT");
		return "input";
	}
	
	/**
	 * When the choice is "USER", the empty check comes first, so a blank field gets only the
	 * "required" error and never the "invalid" one as well.
	 */
	public void validate()
    {
		if (this.replWellRadiusRadio.toUpperCase().equals("USER"))
        {

            if (ValidationUtils.isEmpty(this.replWellRadius))
            {
                addError("replWellRadius", MessageTranslator.getString(getLocale(), "drawdown.error.required.replwellradius"));
            }

            else if (ValidationUtils.isInvalid(this.replWellRadius, ValidationUtils.POS_DOUBLE))
            {
                addError("replWellRadius", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.replwellradius"));
            }

        }
	}
}
