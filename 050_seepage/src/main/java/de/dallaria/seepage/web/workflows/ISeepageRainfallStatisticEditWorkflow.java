/*
 * Contract for the lifecycle of rainfall statistics, covering import, display, editing, creation,
 * export and deletion. Deleting, showing, preparing an edit and exporting declare
 * SeepageRainfallStatisticNotFoundException. The two import variants declare an import exception
 * and export also declares an export exception. Commit, cancel and the two creation steps declare
 * no checked exceptions.
 */
package de.dallaria.seepage.web.workflows;

import de.dallaria.seepage.rainfallstats.SeepageRainfallStatisticNotFoundException;
import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticExportException;
import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticImportException;

public abstract interface ISeepageRainfallStatisticEditWorkflow {

    public abstract void importRainfallStatisticInCalcMode() throws SeepageRainfallStatisticImportException;
    
    public abstract void importRainfallStatisticInEditMode() throws SeepageRainfallStatisticImportException;

    public abstract void deleteRainfallStatistic() throws SeepageRainfallStatisticNotFoundException;

    public abstract void showRainfallStatisticDetails() throws SeepageRainfallStatisticNotFoundException;

    public abstract void prepareRainfallStatisticEdit() throws SeepageRainfallStatisticNotFoundException;

    public abstract void exportRainfallStatistic() throws SeepageRainfallStatisticNotFoundException, SeepageRainfallStatisticExportException;

    public abstract void commitRainfallStatisticChanges();

    public abstract void cancelRainfallStatisticChanges();

    public abstract void prepareRainfallStatisticCreation();
    
    public abstract void createRainfallStatistic();

}
