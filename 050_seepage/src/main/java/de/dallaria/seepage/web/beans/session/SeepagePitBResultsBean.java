/*
 * Pit type A results plus one more display string, reqPermeaCoeffFilter; every inherited field and
 * list is used unchanged.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Pit type B results, formatted for the view.
 */
public class SeepagePitBResultsBean extends SeepagePitAResultsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private String reqPermeaCoeffFilter;

  public String getReqPermeaCoeffFilter()
  {
    return reqPermeaCoeffFilter;
  }

  public void setReqPermeaCoeffFilter(String reqPermeaCoeffFilter)
  {
    this.reqPermeaCoeffFilter = reqPermeaCoeffFilter;
  }

}
