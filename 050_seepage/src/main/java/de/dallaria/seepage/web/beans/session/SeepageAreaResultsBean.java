/*
 * Holds one result-table bean per session; the field starts with its own table, so the getter
 * returns non-null unless the setter is later passed null.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Surface seepage results: the result table.
 */
public class SeepageAreaResultsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private SeepageResultTableBean tableResults = new SeepageResultTableBean();

  public SeepageResultTableBean getTableResults()
  {
    return tableResults;
  }

  public void setTableResults(SeepageResultTableBean tableResults)
  {
    this.tableResults = tableResults;
  }

}
