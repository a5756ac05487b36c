/*
 * Applies rainfall table row input from the form to the rainfall table held in the session bean,
 * and changes the table's input mode and duration unit. Editing is two-step: prepareTableRowEdit
 * copies a row's values into the form as locale-formatted text and stores the edit index and an
 * edit-active flag in the session bean. updateTableRow then writes the parsed values back at that
 * stored index and clears the flag. The bean's row input mode string decides whether the rainfall
 * height or the rain yield factor is read. While an edit is active, the two change methods refill
 * the form from the stored row.
 */
package de.dallaria.seepage.web.workflows;

import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.web.actions.SeepageRainfallTableRowsForm;
import de.dallaria.seepage.web.beans.session.SeepageSessionAttribs;
import de.dallaria.unitracc.util.NumberConversion;

import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RainDataTableRowEditController
  implements ISeepageRainDataTableRowEditWorkflow
{
  /**
   * Used only to report parse failures, which are logged and not rethrown to the caller.
   */
  private static final Log log = LogFactory.getLog(RainDataTableRowEditController.class);

  private SeepageSessionAttribs sessionAttribs;
  /**
   * Used both to parse form text into doubles and to format row values back into form text.
   */
  private Locale locale;
  private SeepageRainfallTableRowsForm form;


  /**
   * Constructor
   * @param sessionAttribs
   * @param form
   * @param locale
   */
  public RainDataTableRowEditController(
    SeepageSessionAttribs sessionAttribs,
    SeepageRainfallTableRowsForm form,
    Locale locale)
  {
    super();
    this.sessionAttribs = sessionAttribs;
    this.form = form;
    this.locale = locale;
  }


  /*
   * (non-Javadoc)
   * 
   * @see de.dallaria.seepage.web.workflows.ISeepageRainDataTableRowEditWorkflow#createTableRow()
   */
  public void createTableRow()
  {
    double duration = 0.0;
    double rainfallHeight = 0.0;
    double rainYieldFactor = 0.0;
    try
    {
      // The duration is parsed first, so a bad duration skips both branches: no row is added and
      // the form keeps its text.
      duration = NumberConversion.parse(locale, form.getDuration());

      // The unit is kept as a string in the bean, and Integer.parseInt throws an unchecked
      // NumberFormatException that the ParseException handler below does not catch.
      int durationUnit = Integer.parseInt(sessionAttribs.getRainfallTablesBean()
        .getDurationUnit());

      if (sessionAttribs.getRainfallTablesBean().getRowInputMode().equals(
        "inputModeRainYieldFactor"))
      {
        rainYieldFactor = NumberConversion.parse(locale, form.getRainYieldFactor());
        sessionAttribs.getRainfallTablesBean().getTable()
          .addRowByRainYieldFactor(duration, durationUnit, rainYieldFactor);
        // Only the duration and the field of the active mode are cleared, so the other mode's
        // field keeps its text.
        form.setDuration(null);
        form.setRainYieldFactor(null);
      }
      else if (sessionAttribs.getRainfallTablesBean().getRowInputMode().equals(
        "inputModeRainfallHeight"))
      {
        rainfallHeight = NumberConversion.parse(locale, form.getRainfallHeight());
        sessionAttribs.getRainfallTablesBean().getTable()
          .addRowByRainfallHeight(duration, durationUnit, rainfallHeight);
        form.setDuration(null);
        form.setRainfallHeight(null);
      }
    }
    catch (ParseException e)
    {
      log.error("ParseException: " + e.getMessage());
    }
  }


  /*
   * (non-Javadoc)
   * 
   * @see de.dallaria.seepage.web.workflows.ISeepageRainDataTableRowEditWorkflow#deleteTableRow()
   */
  public void deleteTableRow()
  {
    // The index comes from the form here, whereas updateTableRow uses the index stored by
    // prepareTableRowEdit.
    int index = Integer.parseInt(form.getIndex());
    sessionAttribs.getRainfallTablesBean().getTable().deleteRow(index);
    // Any delete ends an edit in progress, even when a different row was deleted.
    sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
  }


  /*
   * (non-Javadoc)
   * 
   * @see de.dallaria.seepage.web.workflows.ISeepageRainDataTableRowEditWorkflow#updateTableRow()
   */
  public void updateTableRow()
  {
    int index = 0;
    double duration = 0.0;
    double rainfallHeight = 0.0;
    double rainYieldFactor = 0.0;
    try
    {
      // This relies on prepareTableRowEdit having stored the index earlier; the form's own index
      // field is not read.
      index = sessionAttribs.getRainfallTablesBean().getEditIndex();

      duration = NumberConversion.parse(locale, form.getDuration());

      int durationUnit = Integer.parseInt(sessionAttribs.getRainfallTablesBean()
        .getDurationUnit());

      if (sessionAttribs.getRainfallTablesBean().getRowInputMode().equals(
        "inputModeRainYieldFactor"))
      {
        rainYieldFactor = NumberConversion.parse(locale, form.getRainYieldFactor());
        sessionAttribs.getRainfallTablesBean().getTable()
          .setRowByRainYieldFactor(index, duration, durationUnit, rainYieldFactor);
      }
      else if (sessionAttribs.getRainfallTablesBean().getRowInputMode().equals(
        "inputModeRainfallHeight"))
      {
        rainfallHeight = NumberConversion.parse(locale, form.getRainfallHeight());
        sessionAttribs.getRainfallTablesBean().getTable()
          .setRowByRainfallHeight(index, duration, durationUnit, rainfallHeight);
      }
    }
    catch (ParseException e)
    {
      log.error("ParseException: " + e.getMessage());
      // On a parse failure the form text and the edit-active flag are left as they are, so the
      // user can correct the input and submit again.
      return;
    }
    // All three fields are cleared and the edit is ended even when the mode matched neither branch
    // and no row was written.
    form.setDuration(null);
    form.setRainfallHeight(null);
    form.setRainYieldFactor(null);
    sessionAttribs.getRainfallTablesBean().setEditRowActive(false);
  }


  /*
   * (non-Javadoc)
   * 
   * @see de.dallaria.seepage.web.workflows.ISeepageRainDataTableRowEditWorkflow#prepareTableRowEdit()
   */
  public void prepareTableRowEdit()
  {
    int index = Integer.parseInt(form.getIndex());
    int durationUnit = Integer.parseInt(sessionAttribs.getRainfallTablesBean()
      .getDurationUnit());
    IRainDataTableRow row = sessionAttribs.getRainfallTablesBean().getTable().getRow(
      index);
    // The duration is read converted into the bean's current unit, so the form shows it in the
    // unit currently selected.
    form.setDuration(NumberConversion.format(locale, row.getDuration(durationUnit), null));
    form.setRainfallHeight(NumberConversion.format(locale, row.getRainfallHeight(), null));
    form.setRainYieldFactor(NumberConversion.format(locale, row.getRainYieldFactor(), null));
    // The flag and the index set here are what updateTableRow and the two change methods read
    // later.
    sessionAttribs.getRainfallTablesBean().setEditRowActive(true);
    sessionAttribs.getRainfallTablesBean().setEditIndex(index);
  }


  /*
   * (non-Javadoc)
   * 
   * @see de.dallaria.seepage.web.workflows.ISeepageRainDataTableRowEditWorkflow#changeRowInputMode()
   */
  public void changeRowInputMode()
  {
    String inputMode = form.getInputModeSelect();

    // The mode is stored before refilling the form, so that later creates and updates read the new
    // mode.
    sessionAttribs.getRainfallTablesBean().setRowInputMode(inputMode);
    // A refill happens only during an edit, and it replaces any unsaved text in the form with the
    // stored row's values.
    if (sessionAttribs.getRainfallTablesBean().isEditRowActive())
    {
      int index = sessionAttribs.getRainfallTablesBean().getEditIndex();
      int durationUnit = Integer.parseInt(sessionAttribs.getRainfallTablesBean()
        .getDurationUnit());
      IRainDataTableRow row = sessionAttribs.getRainfallTablesBean().getTable().getRow(
        index);
      form.setDuration(NumberConversion.format(locale, row.getDuration(durationUnit), null));
      form.setRainfallHeight(NumberConversion.format(locale, row.getRainfallHeight(), null));
      form.setRainYieldFactor(NumberConversion.format(locale, row.getRainYieldFactor(), null));
    }
  }


  /*
   * (non-Javadoc)
   * 
   * @see de.dallaria.seepage.web.workflows.ISeepageRainDataTableRowEditWorkflow#changeDurationUnit()
   */
  public void changeDurationUnit()
  {
    // Parsing before storing means non-numeric input throws before the bean changes, and the
    // stored text is normalised, for example "05" becomes "5".
    int durationUnit = Integer.parseInt(form.getDurationUnitSelect());
    sessionAttribs.getRainfallTablesBean().setDurationUnit(String.valueOf(durationUnit));
    if (sessionAttribs.getRainfallTablesBean().isEditRowActive())
    {
      int index = sessionAttribs.getRainfallTablesBean().getEditIndex();
      IRainDataTableRow row = sessionAttribs.getRainfallTablesBean().getTable().getRow(
        index);
      // Only the duration depends on the new unit, but the height and factor are refilled as well,
      // which discards unsaved edits to them.
      form.setDuration(NumberConversion.format(locale, row.getDuration(durationUnit), null));
      form.setRainfallHeight(NumberConversion.format(locale, row.getRainfallHeight(), null));
      form.setRainYieldFactor(NumberConversion.format(locale, row.getRainYieldFactor(), null));
    }
  }
}
