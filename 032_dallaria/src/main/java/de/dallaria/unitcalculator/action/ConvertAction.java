/*
 * Handles the unit conversion form, which holds up to five source values as strings plus a source
 * and a target unit. doSelect loads the unit menu for the current locale into GlobalOptions.
 * doCalculate validates the form, parses the non-blank values and converts them with
 * ConvertUnitService. format then lines the results up again with the five input fields and stores
 * them in GlobalOptions. doReset clears the value fields.
 */
package de.dallaria.unitcalculator.action;

import de.dallaria.unitcalculator.beans.GlobalOptions;
import de.dallaria.unitcalculator.helpers.ValidationHelpers;
import de.dallaria.unitcalculator.reader.UnitMenuReader;
import de.dallaria.unitcalculator.service.ConvertUnitService;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

 /*
  * This action converts between multiple units of similar type (distance, length, etc...)
  * 
  */
public class ConvertAction extends BasicAction implements CommandDriven {
    public static final Logger log = Logger.getLogger(ConvertAction.class);
    /**
     * Form values filled in from request parameters; validate, checkValue, doCalculate and format
     * all call trim on every one of them, so none may be null when those run.
     */
    private String sourceValue1, sourceValue2, sourceValue3, sourceValue4, sourceValue5;
    /**
     * A unit of "-" means no unit was chosen and is rejected in validate; appLocale is only stored
     * and returned.
     */
    private String sourceUnit, targetUnit, unitQuantity, appLocale;

    public ConvertAction(GlobalOptions globalOptions, MessageTranslator messageTranslator) {
        super(globalOptions, messageTranslator);
    }

    public String getAppLocale() {
        return appLocale;
    }

    public void setAppLocale(String appLocale) {
        this.appLocale = appLocale;
    }

    // Getter / Setter ... 
    public String getSourceUnit() {
        return sourceUnit;
    }

    public String getTargetUnit() {
        return targetUnit;
    }

    public String getUnitQuantity() {
        return unitQuantity;
    }

    public String getSourceValue1() {
        return sourceValue1;
    }

    public String getSourceValue2() {
        return sourceValue2;
    }

    public String getSourceValue3() {
        return sourceValue3;
    }

    public String getSourceValue4() {
        return sourceValue4;
    }

    public String getSourceValue5() {
        return sourceValue5;
    }

    public void setSourceUnit(String sourceUnit) {
        this.sourceUnit = sourceUnit;
    }

    public void setSourceValue1(String sourceValue1) {
        this.sourceValue1 = sourceValue1;
    }

    public void setSourceValue2(String sourceValue2) {
        this.sourceValue2 = sourceValue2;
    }

    public void setSourceValue3(String sourceValue3) {
        this.sourceValue3 = sourceValue3;
    }

    public void setSourceValue4(String sourceValue4) {
        this.sourceValue4 = sourceValue4;
    }

    public void setSourceValue5(String sourceValue5) {
        this.sourceValue5 = sourceValue5;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public void setUnitQuantity(String unitQuantity) {
        this.unitQuantity = unitQuantity;
    }

    public String doSelect() {
        log.debug(" *** Entered doSelect() in ConvertAction*** ");
        // Replaces the unit map held in the shared GlobalOptions with one read for the resolved
        // locale, so the menu follows the session or request language.
        getGlobalOptions().setUnitMap(new UnitMenuReader(getLocaleFromContext()).getUnitMap());
        return SUCCESS;
    }

    /**
     * Values are set to empty strings rather than null so the trim calls in validate and format
     * still work; the chosen units are kept.
     */
    public String doReset() {
        this.setSourceValue1("");
        this.setSourceValue2("");
        this.setSourceValue3("");
        this.setSourceValue4("");
        this.setSourceValue5("");
        return SUCCESS;
    }

    public String doCalculate() throws Exception {
        log.debug(" *** Entered doCalculate() in ConvertAction *** ");
        // Errors from validate accumulate through addErrorMessage and are tested below, so
        // conversion runs only when none were added; SUCCESS is returned either way.
        this.validate();
        GlobalOptions go = super.getGlobalOptions();
        ConvertUnitService cus = new ConvertUnitService(); // only allow max 5 conversions
        log.debug("sourceValue=" + this.getSourceValue1());
        log.debug("sourceUnit=" + this.getSourceUnit());
        log.debug("targetUnit=" + this.getTargetUnit());
        log.debug("Has errors=" + super.getHasErrors());

        if (super.getHasErrorMessages() == false) { // normal processing: no error occurred
            ArrayList sourceVal = new ArrayList();
            // Blank fields are skipped, so sourceVal holds only the filled values in field order;
            // with only fields 1 and 3 filled it has two elements.
            if (!getSourceValue1().trim().equals("") && this.getSourceValue1() != null) {
                // A comma is turned into a dot so "2,5" parses as 2.5; a parse failure escapes
                // doCalculate as an exception.
                sourceVal.add(new Double(getSourceValue1().replace(',', '.')));
            }
            if (!getSourceValue2().trim().equals("") && this.getSourceValue2() != null) {
                sourceVal.add(new Double(getSourceValue2().replace(',', '.')));
            }
            if (!getSourceValue3().trim().equals("") && this.getSourceValue3() != null) {
                sourceVal.add(new Double(getSourceValue3().replace(',', '.')));
            }
            if (!getSourceValue4().trim().equals("") && this.getSourceValue4() != null) {
                sourceVal.add(new Double(getSourceValue4().replace(',', '.')));
            }
            if (!getSourceValue5().trim().equals("") && this.getSourceValue5() != null) {
                sourceVal.add(new Double(getSourceValue5().replace(',', '.')));
            }

            // format reads this list as Doubles in the same order as sourceVal, one per non-blank
            // field.
            ArrayList result = cus.convertUnits(sourceVal.toArray(), this.getSourceUnit(), this.getTargetUnit());
            log.debug("Result unit conversion: " + result);
            go.setTargetValues(this.format(result));
        }
        return SUCCESS;

    }

    public void validate() {
        Locale locale = super.getLocaleFromContext();

        log.debug("Entered validate()");
        // Either unit still at the "-" placeholder adds the choose-unit message.
        if (getTargetUnit().trim().equals("-") || getSourceUnit().trim().equals("-")) {
            addErrorMessage(this.getMessageTranslator().getString(locale, "unitconversion.errors.chooseunit"));
        }
        // Each field is checked against the DOUBLE_2 rule, adding one invalid-value message per
        // failing field.
        if (ValidationHelpers.isInvalid(getSourceValue1().trim(), ValidationHelpers.DOUBLE_2)) {
            log.debug("Found error in sourceValue1");
            addErrorMessage(this.getMessageTranslator().getString(locale, "unitconversion.errors.invalidvalue"));
        }

        // At least one value has to be given        
        log.debug("checkValue() answer=" + checkValue());
        // checkValue returns true when every field is blank, which adds the one-value-required
        // message.
        if (this.checkValue()) {
            log.debug("values checked empty");
            addErrorMessage(this.getMessageTranslator().getString(locale, "unitconversion.errors.onevalue"));
        }            

        if (ValidationHelpers.isInvalid(getSourceValue2().trim(), ValidationHelpers.DOUBLE_2)) {
            log.debug("Found error in sourceValue2");
            addErrorMessage(this.getMessageTranslator().getString(locale, "unitconversion.errors.invalidvalue"));
        }
        if (ValidationHelpers.isInvalid(getSourceValue3().trim(), ValidationHelpers.DOUBLE_2)) {
            log.debug("Found error in sourceValue3");
            addErrorMessage(this.getMessageTranslator().getString(locale, "unitconversion.errors.invalidvalue"));
        }
        if (ValidationHelpers.isInvalid(getSourceValue4().trim(), ValidationHelpers.DOUBLE_2)) {
            log.debug("Found error in sourceValue4");
            addErrorMessage(this.getMessageTranslator().getString(locale, "unitconversion.errors.invalidvalue"));
        }
        if (ValidationHelpers.isInvalid(getSourceValue5().trim(), ValidationHelpers.DOUBLE_2)) {
            log.debug("Found error in sourceValue5");
            addErrorMessage(this.getMessageTranslator().getString(locale, "unitconversion.errors.invalidvalue"));
        }
    }

    /**
     * Returns false at the first field that is not blank after trimming and true only when all
     * five are blank.
     */
    public boolean checkValue() {
        log.debug("started checkvalue()");
        if (!getSourceValue1().trim().equals("")) {
            return false;
        }
        if (!getSourceValue2().trim().equals("")) {
            return false;
        }
        if (!getSourceValue3().trim().equals("")) {
            return false;
        }
        if (!getSourceValue4().trim().equals("")) {
            return false;
        }
        if (!getSourceValue5().trim().equals("")) {
            return false;
        }

        return true;
    }

    /**
     * Walks the five fields with the same blank test used in doCalculate. Each non-blank field
     * takes the next result, rounded to 4 places, and each blank field gets "", so the output
     * always has five entries. With fields 1 and 3 filled and results [a, b], it gives [round(a),
     * "", round(b), "", ""].
     */
    private ArrayList format(ArrayList result) throws Exception {
        ArrayList formattedResult = new ArrayList();
        // Points at the next unused entry in result and advances only for non-blank fields.
        int index = 0;
        
        if (!this.getSourceValue1().trim().equals("")) {
            formattedResult.add(de.dallaria.unitcalculator.helpers.NumberConversion.round(((Double) result.get(index++)).doubleValue(), 4));
        } else {
            formattedResult.add("");
        }
        log.debug("index an array size:" + index + "/" + result.size());
        if (!this.getSourceValue2().trim().equals("")) {
            formattedResult.add(de.dallaria.unitcalculator.helpers.NumberConversion.round(((Double) result.get(index++)).doubleValue(), 4));
        } else {
            formattedResult.add("");
        }
        log.debug("index an array size:" + index + "/" + result.size());
        if (!this.getSourceValue3().trim().equals("")) {
            formattedResult.add(de.dallaria.unitcalculator.helpers.NumberConversion.round(((Double) result.get(index++)).doubleValue(), 4));
        } else {
            formattedResult.add("");
        }
        log.debug("index an array size:" + index + "/" + result.size());
        if (!this.getSourceValue4().trim().equals("")) {
            formattedResult.add(de.dallaria.unitcalculator.helpers.NumberConversion.round(((Double) result.get(index++)).doubleValue(), 4));
        } else {
            formattedResult.add("");
        }
        log.debug("index an array size:" + index + "/" + result.size());
        if (!this.getSourceValue5().trim().equals("")) {
            formattedResult.add(de.dallaria.unitcalculator.helpers.NumberConversion.round(((Double) result.get(index++)).doubleValue(), 4));
        } else {
            formattedResult.add("");
        }
        log.debug("index an array size:" + index + "/" + result.size());
        return formattedResult;

    }
}
