/*
 * Reads the reference well's inner radius and wall thickness, stores them in the shared drawdown
 * model and runs the level-five calculation. The page values are 1000 times the model values: they
 * are divided by 1000 on the way in and the computed radii are multiplied by 1000 on the way out.
 * After the calculation, a four-entry selection bean is built and placed in the input data. It
 * offers a placeholder, a user-entry choice and the computed outer and effective radii for the
 * next page to choose from.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.web.SimpleSelectionBean;
import de.dallaria.drawdown.web.ValueLabelBinding;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class DrawdownWellDimensionsAction extends GeneralDrawdownAction
{
	// SERIALIZATION & DEBUGGING
	private static final long serialVersionUID = 3957361957991010454L;
	public static final Logger log = Logger.getLogger (DrawdownWellDimensionsAction.class);

    /**
     * A new service is created on every "go on" request; this field holds only the latest one.
     */
    private DrawdownCalculationService calcServ;

    // BUTTONS
    private String goOn;
    private String goBack;

    // INPUT
    private String wellRadiusInner;
    private String wellWallThickness;

    // GETTERS
    public String getGoBack() {return this.goBack;}
    public String getGoOn() {return this.goOn;}
    public String getWellWallThickness() {return this.wellWallThickness;}
    public String getWellRadiusInner() {return this.wellRadiusInner;}

    // SETTERS
    public void setGoBack(String goBack) {this.goBack = goBack;}
    public void setGoOn(String goOn) {this.goOn = goOn;}
    public void setWellWallThickness(String thickness) {this.wellWallThickness = thickness;}
    public void setWellRadiusInner(String wellRadius) {this.wellRadiusInner = wellRadius;}

    public String execute()
    {
        // "Go back" is checked before "go on", so it takes precedence if both buttons are present.
        if (this.goBack != null)
        {
            log.debug("returned GOBACK");
            return "GOBACK";
        }

        if (this.goOn != null)
        {
            //get data from page and store in inputData
            getInputData().put("wellRadiusInner", this.wellRadiusInner);
            getInputData().put("wellWallThickness", this.wellWallThickness);

            // The two fields are validated independently, so both can report an error in the same
            // request.
            validate();

            if (getHasErrors())
            {
                log.debug("returned INPUT");
                return "input";
            }

            //write inner radius and wall thickness to model
            try
            {
                // Page values are scaled down by 1000 for the model; for example, 150 entered on
                // the page becomes 0.15.
                getDrawdown().getWellArrangement().getReferenceWell().setRadiusInner(
                        NumberConversion.getDouble(wellRadiusInner)/1000);
                getDrawdown().getWellArrangement().getReferenceWell().setWallThickness(
                        NumberConversion.getDouble(wellWallThickness)/1000);
            }catch (ParseException e){}

            //calculate (level 5)
            this.calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_FIVE);
            this.calcServ.calculate(getDrawdown());

            //calculate possible well radii
            String wellRadiusOuter = NumberConversion.getDoubleAsString(
                    getDrawdown().getWellArrangement().getReferenceWell().getRadiusOuter()*1000);

            String wellRadiusEffect = NumberConversion.getDoubleAsString(
                    getDrawdown().getWellArrangement().getReferenceWell().getRadiusEffect()*1000);

            SimpleSelectionBean wellRadiusSelBean = new SimpleSelectionBean();

            // The order of the bindings sets the order of the options: placeholder, user entry,
            // outer radius, effective radius. The last two carry their number after an "A_" or
            // "B_" prefix so each choice keeps its value.
            ValueLabelBinding[] bindings = new ValueLabelBinding[4];
            bindings[0] = new ValueLabelBinding("CHOOSE", MessageTranslator.getString(getLocale(), "drawdown.input.select.choose"));
            bindings[1] = new ValueLabelBinding("USER", MessageTranslator.getString(getLocale(), "drawdown.input.select.user"));
            bindings[2] = new ValueLabelBinding("A_"+wellRadiusOuter, wellRadiusOuter + " (" + MessageTranslator.getString(getLocale(), "drawdown.input.value"+
                    ".wellradiusouter") + ")");
            bindings[3] = new ValueLabelBinding("B_"+wellRadiusEffect, wellRadiusEffect + " (" + MessageTranslator.getString(getLocale(), "drawdown.input.value"+
                    ".wellradiuseffect") + ")");

            wellRadiusSelBean.setValueLabelBindings(bindings);

            // The bean is stored as an object in the input data rather than in the results, next
            // to the string entries.
            getInputData().put("wellRadiusSelectionBean", wellRadiusSelBean);

            log.debug("returned SUCCESS");
            return "success";
        }

        log.debug("returned INPUT");
        return "input";
    }

    /**
     * An empty field gets only the "required" error; the positive-decimal check runs only when the
     * field is not empty.
     */
    public void validate()
    {
        //check well geometry input (well radius inner)
        if (ValidationUtils.isEmpty(this.wellRadiusInner))
        {
            addError("wellRadiusInner", MessageTranslator.getString(getLocale(), "drawdown.error.required.wellradiusinner"));
        }
        else if (ValidationUtils.isInvalid(this.wellRadiusInner, ValidationUtils.POS_DOUBLE))
        {
            addError("wellRadiusInner", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.wellradiusinner"));
        }

        //check well wall thickness
        if (ValidationUtils.isEmpty(this.wellWallThickness))
        {
            addError("wellWallThickness", MessageTranslator.getString(getLocale(), "drawdown.error.required.wellwallthickness"));
        }
        else if (ValidationUtils.isInvalid(this.wellWallThickness, ValidationUtils.POS_DOUBLE))
        {
            addError("wellWallThickness", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.wellwallthickness"));
        }
    }
}
