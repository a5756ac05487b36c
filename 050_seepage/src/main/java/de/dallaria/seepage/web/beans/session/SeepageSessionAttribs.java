/*
 * Bundles the whole state of one user's seepage work into one serializable object. It holds one
 * input bean and one results bean per seepage type, plus the shared beans for connected areas,
 * rainfall statistics and rain data tables. Each bean is created together with this object, so a
 * fresh session can render any page straight away. Apart from inputLevel, only the pit type A and
 * B results can be replaced; every other bean is handed out by its getter and changed in place.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Everything the seepage pages keep in the HTTP session: the input level (0 connected areas,
 * 1 statistic choice, 2 type input, 4 results), the connected areas, the rainfall statistics and
 * the inputs and results of each seepage type. It lives in the session under its class name.
 */
public class SeepageSessionAttribs implements java.io.Serializable
{
  /**
   * Serializing this object writes every held bean with it, so each of them must be serializable
   * too for the session to be stored or moved.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Starts at 0; the web tests see it become 2 once a statistic has been chosen, and the
   * seepageInputLevel action sets it directly.
   */
  private int inputLevel;
  private SeepageConnectedAreasBean connectedAreas = new SeepageConnectedAreasBean();
  private SeepageRainfallStatsBean rainfallStatsBean = new SeepageRainfallStatsBean();
  private SeepageRainfallTablesBean rainfallTablesBean = new SeepageRainfallTablesBean();
  /**
   * The inputs and results of one type live in separate beans, so replacing or clearing one leaves
   * the other as it is.
   */
  private SeepageDitchInputsBean ditchInputs = new SeepageDitchInputsBean();
  private SeepageHutchInputsBean hutchInputs = new SeepageHutchInputsBean();
  private SeepageHutchAltInputsBean hutchAltInputs = new SeepageHutchAltInputsBean();
  private SeepageHutchDitchInputsBean hutchDitchInputs = new SeepageHutchDitchInputsBean();
  private SeepageHutchDitchAltInputsBean hutchDitchAltInputs = new SeepageHutchDitchAltInputsBean();
  private SeepagePitAInputsBean pitAInputs = new SeepagePitAInputsBean();
  private SeepagePitBInputsBean pitBInputs = new SeepagePitBInputsBean();
  private SeepageReservoirInputsBean reservoirInputs = new SeepageReservoirInputsBean();
  private SeepageAreaResultsBean areaResults = new SeepageAreaResultsBean();
  private SeepageDitchResultsBean ditchResults = new SeepageDitchResultsBean();
  private SeepageHutchResultsBean hutchResults = new SeepageHutchResultsBean();
  private SeepageHutchAltResultsBean hutchAltResults = new SeepageHutchAltResultsBean();
  private SeepageHutchDitchResultsBean hutchDitchResults = new SeepageHutchDitchResultsBean();
  private SeepageHutchDitchAltResultsBean hutchDitchAltResults = new SeepageHutchDitchAltResultsBean();
  private SeepageReservoirResultsBean reservoirResults = new SeepageReservoirResultsBean();
  /**
   * These two fields have setters, so a caller may swap in a new results bean; a null given there
   * would reach the view through the getter.
   */
  private SeepagePitAResultsBean pitTypeAResults = new SeepagePitAResultsBean();
  private SeepagePitBResultsBean pitTypeBResults = new SeepagePitBResultsBean();

  public int getInputLevel()
  {
    return inputLevel;
  }

  public void setInputLevel(int inputLevel)
  {
    this.inputLevel = inputLevel;
  }

  public SeepageConnectedAreasBean getConnectedAreas()
  {
    return connectedAreas;
  }

  public SeepageRainfallStatsBean getRainfallStatsBean()
  {
    return rainfallStatsBean;
  }

  public SeepageRainfallTablesBean getRainfallTablesBean()
  {
    return rainfallTablesBean;
  }

  public SeepageDitchInputsBean getDitchInputs()
  {
    return ditchInputs;
  }

  public SeepageHutchInputsBean getHutchInputs()
  {
    return hutchInputs;
  }

  public SeepageHutchAltInputsBean getHutchAltInputs()
  {
    return hutchAltInputs;
  }

  public SeepageHutchDitchInputsBean getHutchDitchInputs()
  {
    return hutchDitchInputs;
  }

  public SeepageHutchDitchAltInputsBean getHutchDitchAltInputs()
  {
    return hutchDitchAltInputs;
  }

  public SeepagePitAInputsBean getPitAInputs()
  {
    return pitAInputs;
  }

  public SeepagePitBInputsBean getPitBInputs()
  {
    return pitBInputs;
  }

  public SeepageReservoirInputsBean getReservoirInputs()
  {
    return reservoirInputs;
  }

  public SeepageAreaResultsBean getAreaResults()
  {
    return areaResults;
  }

  public SeepageDitchResultsBean getDitchResults()
  {
    return ditchResults;
  }

  public SeepageHutchResultsBean getHutchResults()
  {
    return hutchResults;
  }

  public SeepageHutchAltResultsBean getHutchAltResults()
  {
    return hutchAltResults;
  }

  public SeepageHutchDitchResultsBean getHutchDitchResults()
  {
    return hutchDitchResults;
  }

  public SeepageHutchDitchAltResultsBean getHutchDitchAltResults()
  {
    return hutchDitchAltResults;
  }

  public SeepageReservoirResultsBean getReservoirResults()
  {
    return reservoirResults;
  }

  public SeepagePitAResultsBean getPitTypeAResults()
  {
    return pitTypeAResults;
  }

  public SeepagePitBResultsBean getPitTypeBResults()
  {
    return pitTypeBResults;
  }

  public void setPitTypeAResults(SeepagePitAResultsBean pitTypeAResults)
  {
    this.pitTypeAResults = pitTypeAResults;
  }

  public void setPitTypeBResults(SeepagePitBResultsBean pitTypeBResults)
  {
    this.pitTypeBResults = pitTypeBResults;
  }

}
