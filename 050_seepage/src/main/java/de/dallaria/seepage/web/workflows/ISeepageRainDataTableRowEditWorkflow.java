/*
 * Contract for editing single rows of a rain data table, including switching the row input mode
 * and the duration unit.
 */
package de.dallaria.seepage.web.workflows;

public interface ISeepageRainDataTableRowEditWorkflow {

    public void createTableRow();

    public void updateTableRow();

    public void prepareTableRowEdit();

    public void deleteTableRow();

    public void changeRowInputMode();

    public void changeDurationUnit();
}
