/*
 * Contract for working on a whole rain data table inside a rainfall statistic, from showing and
 * preparing an edit through storing, overwriting, committing or cancelling it. Operations that
 * look a table up declare the not-found exception, and those that change the statistic declare the
 * illegal-state exceptions. RainDataTableEditController implements it.
 */
package de.dallaria.seepage.web.workflows;

import de.dallaria.seepage.rainfallstats.SeepageIllegalRainDataTableStateException;
import de.dallaria.seepage.rainfallstats.SeepageIllegalRainfallStatisticStateException;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;

public interface ISeepageRainDataTableEditWorkflow {

    public void showRainDataTableDetails() throws SeepageRainDataTableNotFoundException;

    public void prepareRainDataTableEdit() throws SeepageRainDataTableNotFoundException;

    public void prepareRainDataTableCreation();

    public void storeCreatedRainDataTable() throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException;

    public void overwriteRainDataTable();

    public void cancelRainDataTableChanges();

    public void commitRainDataTableChanges() throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException;

    public void deleteRainDataTable() throws SeepageRainDataTableNotFoundException, SeepageIllegalRainfallStatisticStateException;

    public void clearRainDataTable();

    public void changeDurationUnit();
}
