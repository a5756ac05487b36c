/*
 * Contract for row-level editing of a connected-areas table, including switching the area size
 * unit; ConnectedAreasEditController implements it.
 */
package de.dallaria.seepage.web.workflows;

public abstract interface ISeepageConnectedAreasTableEditWorkflow {

    public abstract void createTableRow();

    public abstract void updateTableRow();

    public abstract void prepareTableRowEdit();

    public abstract void deleteTableRow();

    public abstract void clearTableRows();

    public abstract void changeAreaSizeUnit();
}
