/*
 * Adds three string form fields, as getter and setter pairs, to the base action form;
 * SeepageRainfallTableAction implements this interface.
 */
package de.dallaria.seepage.web.actions;

public interface SeepageRainfallTableForm extends SeepageActionForm{

    public String getAnualFrequency();

    public void setAnualFrequency(String anualFrequency);

    public String getDurationUnitSelect();

    public void setDurationUnitSelect(String durationUnitSelect);

    public String getStatCreation();

    public void setStatCreation(String statCreation);

}
