/*
 * Keeps an area table together with a unit value, an edit index and an edit flag in one
 * serializable session object; areaExists checks an index against the table's current size.
 */
package de.dallaria.seepage.web.beans.session;

import de.dallaria.seepage.AreaConnectedTable;
import de.dallaria.seepage.IAreaConnectedTable;

/**
 * The connected areas of the session and the state of their editing.
 */
public class SeepageConnectedAreasBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * There is no setter, so the same table instance is kept for the bean's life and callers change
   * areas through the object returned by the getter.
   */
  private IAreaConnectedTable areaTable = new AreaConnectedTable();
  private int areaSizeUnit;
  private int editId;
  private boolean editConnectedArea;

  public IAreaConnectedTable getAreaTable()
  {
    return areaTable;
  }

  public int getAreaSizeUnit()
  {
    return areaSizeUnit;
  }

  public void setAreaSizeUnit(int areaSizeUnit)
  {
    this.areaSizeUnit = areaSizeUnit;
  }

  public int getEditId()
  {
    return editId;
  }

  public void setEditId(int editId)
  {
    this.editId = editId;
  }

  public boolean isEditConnectedArea()
  {
    return editConnectedArea;
  }

  public void setEditConnectedArea(boolean editConnectedArea)
  {
    this.editConnectedArea = editConnectedArea;
  }

  /**
   * With a table of size 3, indexes 0, 1 and 2 pass while 3 and -1 fail; on an empty table every
   * index fails.
   */
  public boolean areaExists(int index)
  {
    return index >= 0 && index < areaTable.size();
  }
}
