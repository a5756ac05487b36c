/*
 * Drives editing of rain data tables that belong to the rainfall statistic currently in edit mode,
 * using the session's tables bean as scratch state. Editing an existing table works on a clone:
 * prepareRainDataTableEdit keeps the original as a backup and places the copy in the bean. A
 * commit swaps backup for copy in the statistic, and a cancel restores a clone of the backup. New
 * tables are built in the bean and attached by storeCreatedRainDataTable either to a newly created
 * statistic or to the current one, while overwriteRainDataTable replaces a table already stored
 * under the same key. The anualFrequency field is parsed with the locale, and a parse failure is
 * logged and ends the call before any session state changes.
 */
package de.dallaria.seepage.web.workflows;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainfallStatistic;
import de.dallaria.seepage.rainfallstats.SeepageIllegalRainDataTableStateException;
import de.dallaria.seepage.rainfallstats.SeepageIllegalRainfallStatisticStateException;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.web.actions.SeepageRainfallTableForm;
import de.dallaria.seepage.web.beans.session.SeepageSessionAttribs;
import de.dallaria.unitracc.util.NumberConversion;

import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RainDataTableEditController implements ISeepageRainDataTableEditWorkflow {
    private static final Log log;
    private SeepageSessionAttribs sessionAttribs;
    private Locale locale;
    private SeepageRainfallTableForm form;

    public RainDataTableEditController(SeepageSessionAttribs sessionAttribs, SeepageRainfallTableForm form, Locale locale) {
        this.sessionAttribs = sessionAttribs;
        this.form = form;
        this.locale = locale;
    }

    /**
     * With an edit active, the table is restored from the backup. Without one, the bean is reset
     * and the frequency field blanked, dropping whatever table was being built.
     */
    public void cancelRainDataTableChanges() {
        if (this.sessionAttribs.getRainfallTablesBean().isEditActive()) {
            // The backup is the instance taken from the statistic in prepareRainDataTableEdit, so
            // a clone of it is put back rather than the instance itself.
            IRainDataTable toRestore = (IRainDataTable) this.sessionAttribs.getRainfallTablesBean().getTableBackup().clone();
            this.sessionAttribs.getRainfallTablesBean().setTable(toRestore);
            this.sessionAttribs.getRainfallTablesBean().setTableBackup(null);
            this.sessionAttribs.getRainfallTablesBean().setEditActive(false);
            this.sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
        } else {
            this.sessionAttribs.getRainfallTablesBean().reset();
            this.form.setAnualFrequency(null);
            this.sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
        }
    }

    /**
     * Clears the rows of whatever table the bean currently holds and leaves row edit mode; the
     * edit flag and the backup are kept.
     */
    public void clearRainDataTable() {
        this.sessionAttribs.getRainfallTablesBean().getTable().clear();
        this.sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
    }

    /**
     * Requires prepareRainDataTableEdit to have run, because the backup it stored identifies the
     * table in the statistic that the edited copy replaces.
     */
    public void commitRainDataTableChanges()
            throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException {
        double anualFreq = 0.0D;
        try {
            anualFreq =
                    NumberConversion.parse(this.locale, this.form.getAnualFrequency());
        } catch (ParseException pe) {
            log.error("ParseException: " + pe.getMessage());
            return;
        }
        IRainfallStatistic stat = this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode();

        IRainDataTable old = this.sessionAttribs.getRainfallTablesBean().getTableBackup();
        IRainDataTable update = this.sessionAttribs.getRainfallTablesBean().getTable();
        // The frequency is written onto the copy before the swap, so changing the field from 5 to
        // 10 stores the copy with frequency 10 in place of the original.
        update.setAnualFrequency(anualFreq);
        stat.replaceRainDataTable(old, update);
        // Dropping the backup and both flags ends the edit. An exception from replaceRainDataTable
        // propagates before this point, leaving the edit active.
        this.sessionAttribs.getRainfallTablesBean().setTableBackup(null);
        this.sessionAttribs.getRainfallTablesBean().setEditActive(false);
        this.sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
    }

    /**
     * Looks the table up by the raw anualFrequency text rather than a parsed number. A missing
     * table propagates SeepageRainDataTableNotFoundException, while a detach state error is only
     * logged and leaves the bean unreset.
     */
    public void deleteRainDataTable() throws SeepageRainDataTableNotFoundException, SeepageIllegalRainfallStatisticStateException {
        IRainfallStatistic stat = this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode();
        IRainDataTable table = stat.getRainDataTable(this.form.getAnualFrequency());
        try {
            stat.detachRainDataTable(table);
        } catch (SeepageIllegalRainDataTableStateException e) {
            log.error("SeepageIllegalRainDataTableStateException: " + e.getMessage());
            return;
        }
        this.sessionAttribs.getRainfallTablesBean().reset();
    }

    /**
     * The original stays in the statistic and in the backup while the bean holds a clone, so
     * changes can be thrown away by cancel or applied by commit.
     */
    public void prepareRainDataTableEdit() throws SeepageRainDataTableNotFoundException {
        this.sessionAttribs.getRainfallTablesBean().setEditActive(true);

        IRainDataTable original = this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode().getRainDataTable(this.form.getAnualFrequency());

        IRainDataTable workingCopy = (IRainDataTable) original.clone();

        this.sessionAttribs.getRainfallTablesBean().setTableBackup(original);
        this.sessionAttribs.getRainfallTablesBean().setTable(workingCopy);
    }

    /**
     * Puts the statistic's own table into the bean without cloning it and without touching the
     * edit flag or the backup.
     */
    public void showRainDataTableDetails() throws SeepageRainDataTableNotFoundException {
        IRainDataTable table = this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode().getRainDataTable(this.form.getAnualFrequency());
        this.sessionAttribs.getRainfallTablesBean().setTable(table);
    }

    /**
     * Resetting the bean and blanking the frequency field gives the new table an empty starting
     * state.
     */
    public void prepareRainDataTableCreation() {
        this.sessionAttribs.getRainfallTablesBean().reset();
        this.form.setAnualFrequency(null);
    }

    /**
     * The frequency is set on the table before it is attached. A parse failure returns before
     * attaching and before the flags are cleared.
     */
    public void storeCreatedRainDataTable() throws SeepageIllegalRainDataTableStateException, SeepageIllegalRainfallStatisticStateException {
        IRainDataTable table = this.sessionAttribs.getRainfallTablesBean().getTable();
        double anualFreq = 0.0D;
        try {
            anualFreq = NumberConversion.parse(this.locale, this.form.getAnualFrequency());
            table.setAnualFrequency(anualFreq);
            // a non-empty statCreation means the table belongs to a statistic that is being created
            if (!this.form.getStatCreation().equals("")) {
                IRainfallStatistic newStat = this.sessionAttribs.getRainfallStatsBean().getNewRainfallStatistic();
                newStat.attachRainDataTable(table);
                // The new statistic is added to the list and made current, so later calls in this
                // controller that read getCurrentRainfallStatEditMode target it.
                this.sessionAttribs.getRainfallStatsBean().getRainfallStats().add(newStat);
                this.sessionAttribs.getRainfallStatsBean().setCurrentRainfallStatEditMode(newStat);
            } else {
                this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode().attachRainDataTable(table);
            }
        } catch (ParseException pe) {
            log.error("ParseException: " + pe.getMessage());
            return;
        }
        this.sessionAttribs.getRainfallTablesBean().setEditActive(false);
        this.sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
    }

    /**
     * Chooses its path by the edit flag. A table that is not an edited copy replaces the
     * statistic's table stored under its key, while an edited copy first has its original detached
     * before the replace. Every failure is logged and returns, so no checked exception leaves the
     * method.
     */
    public void overwriteRainDataTable() {
        IRainDataTable table = this.sessionAttribs.getRainfallTablesBean().getTable();

        IRainDataTable toOverwrite = null;

        double anualFreq = 0.0D;
        try {
            anualFreq = NumberConversion.parse(this.locale, this.form.getAnualFrequency());
        } catch (ParseException pe) {
            log.error("ParseException: " + pe.getMessage());
            return;
        }

        if (!this.sessionAttribs.getRainfallTablesBean().isEditActive()) {
            table.setAnualFrequency(anualFreq);
            try {
                // If no table is stored under that key, the overwrite stops with the statistic
                // unchanged, although the bean's table already carries the new frequency.
                toOverwrite = this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode().getRainDataTable(table.getKey());
            } catch (SeepageRainDataTableNotFoundException e) {
                log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
                return;
            }
            try {
                this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode().replaceRainDataTable(toOverwrite, table);
            } catch (SeepageIllegalRainDataTableStateException e) {
                log.error("SeepageIllegalRainDataTableStateException: " + e.getMessage());
                return;
            } catch (SeepageIllegalRainfallStatisticStateException e) {
                log.error("SeepageIllegalRainfallStatisticStateException: " + e.getMessage());
                return;
            }
        } else {
            IRainDataTable old = this.sessionAttribs.getRainfallTablesBean().getTableBackup();

            IRainfallStatistic stat = this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode();
            table.setAnualFrequency(anualFreq);

            // remove the original table, then replace the one stored under the edited table's key
            try {
                // Once this detach succeeds, a later failed lookup or replace returns with the
                // original already detached and both edit flags still set.
                stat.detachRainDataTable(old);
            } catch (SeepageIllegalRainDataTableStateException e) {
                log.error("SeepageIllegalRainDataTableStateException: " + e.getMessage());
                return;
            } catch (SeepageRainDataTableNotFoundException e) {
                log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
                return;
            } catch (SeepageIllegalRainfallStatisticStateException e) {
                log.error("SeepageIllegalRainfallStatisticStateException: " + e.getMessage());
                return;
            }
            try {
                toOverwrite = stat.getRainDataTable(table.getKey());
            } catch (SeepageRainDataTableNotFoundException e) {
                log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
                return;
            }
            try {
                stat.replaceRainDataTable(toOverwrite, table);
            } catch (SeepageIllegalRainDataTableStateException e) {
                log.error("SeepageIllegalRainDataTableStateException: " + e.getMessage());
                return;
            } catch (SeepageIllegalRainfallStatisticStateException e) {
                log.error("SeepageIllegalRainfallStatisticStateException: " + e.getMessage());
                return;
            }

            // Only this branch clears the edit flags; the backup reference is left in the bean.
            this.sessionAttribs.getRainfallTablesBean().setEditActive(false);
            this.sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
        }
    }

    /**
     * Copies the selected duration unit into the bean; no table values are converted here.
     */
    public void changeDurationUnit() {
        this.sessionAttribs.getRainfallTablesBean()
                .setDurationUnit(this.form.getDurationUnitSelect());
    }

    static {
        // Logger shared by all instances, used for parse and table-state failures.
        log = LogFactory.getLog(RainDataTableEditController.class);
    }
}
