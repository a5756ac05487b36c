/*
 * Declares the getter and setter pairs for the string fields of the rainfall table row form;
 * SeepageRainfallTableRowsAction implements them and checks the values in validate.
 */
package de.dallaria.seepage.web.actions;

/**
 * Form for adding rows to rainfall tables.
 */
public interface SeepageRainfallTableRowsForm extends SeepageActionForm {

    public String getDuration();

    public void setDuration(String string);

    public String getRainfallHeight();

    public void setRainfallHeight(String string);

    public String getRainYieldFactor();

    public void setRainYieldFactor(String string);

    public String getIndex();

    public void setIndex(String string);

    public String getChangeInputModeSubmit();

    public void setChangeInputModeSubmit(String string);

    /**
     * The implementing action accepts only inputModeRainYieldFactor or inputModeRainfallHeight
     * here.
     */
    public String getInputModeSelect();

    public void setInputModeSelect(String string);

    public String getDurationUnitSelect();

    public void setDurationUnitSelect(String string);
}
