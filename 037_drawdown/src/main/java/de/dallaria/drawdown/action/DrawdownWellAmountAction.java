/*
 * Takes the number of wells the user wants, checks it against the minimum count the model computed
 * earlier, and writes it into the well arrangement. After that, a level-seven calculation runs on
 * the shared drawdown model, and the minimum and average well distances are published to the
 * results map. Well positions are then computed from the same model. The minimum count depends on
 * the drawdown mode, and mode 2 also requires an even count.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.well.coordination.WellArrangementService;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class DrawdownWellAmountAction extends GeneralDrawdownAction
{
    // SERIALIZATION & DEBUGGING
    private static final long serialVersionUID = -1947325789111276294L;
    public static final Logger log = Logger.getLogger (DrawdownWellAmountAction.class);

    private DrawdownCalculationService calcServ;

    // BUTTONS
    private String goBack;
    private String goOn;

    // INPUT
    private String wellAmountChoice;
    private String wellAmountSubmit;
    private String wellAmount;

    // GETTERS
    public String getGoBack() {return this.goBack;}
    public String getGoOn() {return this.goOn;}
    public String getWellAmount() {return this.wellAmount;}
    public String getWellAmountChoice() {return this.wellAmountChoice;}
    public String getWellAmountSubmit() {return this.wellAmountSubmit;}

    // SETTERS
    public void setGoBack(String goBack) {this.goBack = goBack;}
    public void setGoOn(String goOn) {this.goOn = goOn;}
    public void setWellAmount(String wellAmount) {this.wellAmount = wellAmount;}
    public void setWellAmountChoice(String wellAmountChoice) {this.wellAmountChoice = wellAmountChoice;}
    public void setWellAmountSubmit(String wellAmountSubmit) {this.wellAmountSubmit = wellAmountSubmit;}

    public String execute()
    {
        if (this.goBack != null)
        {
            // Going back blanks both entries, so the page shows no earlier choice when the user
            // returns to it.
            getInputData().put("wellAmountChoice", "");
            getInputData().put("wellAmount", "");
            log.debug("returned GOBACK");
            return "GOBACK";
        }

        if (this.goOn != null)
        {
            // The raw strings are stored before validation so they can be shown again on the input
            // page.
            getInputData().put("wellAmountChoice", this.wellAmountChoice);
            getInputData().put("wellAmount", this.wellAmount);

            validate();

            if (getHasErrors()){
                log.debug("returned INPUT");
                return "input";
            }

            //write well amount to model
            try
            {
                // Validation has already accepted the value as a positive integer before it
                // reaches the model.
                getDrawdown().getWellArrangement().setWellCountChosen(NumberConversion.getInt(this.wellAmount));
            }catch (ParseException e){}

            // The level-seven calculation must run after the chosen count is set, because the
            // distances read next come from its results.
            this.calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_SEVEN);
            this.calcServ.calculate(getDrawdown());

            //getting well distances
            getResults().put("wellDistanceMin", NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getDistanceMin()));
            getResults().put("wellDistanceAvg", NumberConversion.getDoubleAsString(getDrawdown().getWellArrangement().getDistanceAverage()));

            // place the chosen number of wells around the pit for the results page
            new WellArrangementService().calculateWellPositions(getDrawdown());

            log.debug("returned SUCCESS");
            return "success";
        }

        log.debug("returned INPUT");
        return "input";
    }

    /**
     * The checks run in order: empty, then positive-integer format, and only then the comparison
     * with the required count, so each request gets at most one of the first two errors.
     */
    public void validate()
    {
        //check well amount chosen
        if (ValidationUtils.isEmpty(this.wellAmount))
        {
            addError("wellAmount", MessageTranslator.getString(getLocale(), "drawdown.error.required.wellamount"));
        }
        else if (ValidationUtils.isInvalid(this.wellAmount, ValidationUtils.POS_INTEGER))
        {
            addError("wellAmount", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.wellamount"));
        }
        else
        {
            //check well amount chosen needed
            int wellAmountNeeded = 0;

            if (getDrawdown().getDrawdownMode() == 1)
            {
                wellAmountNeeded = getDrawdown().getWellArrangement().getWellCountInt();
            }

            else if (getDrawdown().getDrawdownMode() == 2)
            {
                wellAmountNeeded = getDrawdown().getWellArrangement().getWellCountIntSym();
            }

            int wellAmountChosen = 0;
            try{wellAmountChosen = NumberConversion.getInt(this.wellAmount);}catch (ParseException e){}

            // Example: if the required count is 6, a choice of 5 gives the "insufficient" error;
            // in mode 2 a choice of 7 passes this check but fails the symmetry check below.
            if ( wellAmountChosen < wellAmountNeeded)
            {
                addError("wellAmount", MessageTranslator.getString(getLocale(), "drawdown.error.insufficient.wellamount"));
            }

            else
            {
                // The symmetry check only runs when the count is sufficient, and its error is
                // filed under the key "symmetry" rather than under the field name.
                if ( getDrawdown().getDrawdownMode() == 2 && (wellAmountChosen%2 == 1))
                {
                    addError("symmetry", MessageTranslator.getString(getLocale(), "drawdown.error.symmetry.wellamount"));
                }
            }
        }


    }
}
