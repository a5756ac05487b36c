/*
 * Holds a grid of table values. getValue returns the cell, or null when the grid is unset or
 * either index is out of range.
 */
package de.dallaria.rainfalltable.rainfallstats;

public class RainfallTableBean {
  private Object[][] tableData = null;

  public Object[][] getTableData() {
    return tableData;
  }

  public Object getValue(int x, int y) {
    Object o = null;
    try {
      o = this.getTableData()[x][y];
      return o;
    } catch (Exception ex) {
      return o;
    }
  }

  public void setTableData(Object[][] tableData) {
    this.tableData = tableData;
  }

}
