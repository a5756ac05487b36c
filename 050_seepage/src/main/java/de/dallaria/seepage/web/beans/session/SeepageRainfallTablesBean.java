/*
 * Holds one rain data table with a backup slot, the flags and index of a table or row edit, and
 * the input settings of the row form. reset clears the table and the edit state, while editIndex,
 * durationUnit, rowInputMode and locale keep their values across it.
 */
package de.dallaria.seepage.web.beans.session;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.RainDataTable;

import java.util.Locale;

/**
 * The rain data table being shown, created or edited, with its editing state.
 */
public class SeepageRainfallTablesBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private IRainDataTable table = new RainDataTable();
  private IRainDataTable tableBackup;
  private boolean editActive;
  private boolean editRowActive;
  private int editIndex;
  private String durationUnit = "0";
  private String rowInputMode = "inputModeRainYieldFactor";
  private Locale locale;

  /**
   * Leaves a new empty table, with no edit going on.
   */
  public void reset()
  {
    // Assigns a fresh empty table rather than clearing the old one, so a backup or any other
    // holder of the old table still has its rows.
    table = new RainDataTable();
    tableBackup = null;
    editActive = false;
    editRowActive = false;
  }

  /**
   * True only for a valid zero-based row index: with three rows, 0 to 2 pass while -1 and 3 fail;
   * the table must not be null.
   */
  public boolean RowExists(int index)
  {
    return index >= 0 && index < table.getRowCount();
  }

  public IRainDataTable getTable()
  {
    return table;
  }

  public void setTable(IRainDataTable table)
  {
    this.table = table;
  }

  public IRainDataTable getTableBackup()
  {
    return tableBackup;
  }

  public void setTableBackup(IRainDataTable tableBackup)
  {
    this.tableBackup = tableBackup;
  }

  public boolean isEditActive()
  {
    return editActive;
  }

  public void setEditActive(boolean editActive)
  {
    this.editActive = editActive;
  }

  public boolean isEditRowActive()
  {
    return editRowActive;
  }

  public void setEditRowActive(boolean editRowActive)
  {
    this.editRowActive = editRowActive;
  }

  public int getEditIndex()
  {
    return editIndex;
  }

  public void setEditIndex(int editIndex)
  {
    this.editIndex = editIndex;
  }

  public String getDurationUnit()
  {
    return durationUnit;
  }

  public void setDurationUnit(String durationUnit)
  {
    this.durationUnit = durationUnit;
  }

  public String getRowInputMode()
  {
    return rowInputMode;
  }

  public void setRowInputMode(String rowInputMode)
  {
    this.rowInputMode = rowInputMode;
  }

  public Locale getLocale()
  {
    return locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
}
