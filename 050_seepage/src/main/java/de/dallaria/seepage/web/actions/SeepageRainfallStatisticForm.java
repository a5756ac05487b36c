/*
 * Declares the form fields a rainfall statistic action exposes to the view, plus the two import
 * format values that SeepageRainfallStatisticAction.validate accepts.
 */
package de.dallaria.seepage.web.actions;

public interface SeepageRainfallStatisticForm extends SeepageActionForm {

    /**
     * Any import format other than these two strings, compared case-sensitively, gets a
     * "select.invalid" error.
     */
    String IMPORT_FORMAT_DEFAULT = "default";
    String IMPORT_FORMAT_KOSTRA = "kostra";

    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    /**
     * Holds the key looked up in the rainfall stats bean; a key with no match fails validation.
     */
    public String getStatSelect();

    public void setStatSelect(String statSelect);

    public String getImportFileName();

    public void setImportFileName(String importFileName);

    public String getImportFileFormat();

    public void setImportFileFormat(String importFileFormat);

}
