package de.dallaria.seepage.web.beans.session;

/**
 * Pit type B form values as entered, to show the form again.
 */
public class SeepagePitBInputsBean extends SeepagePitAInputsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private String sandLayerThickness;

  public String getSandLayerThickness()
  {
    return sandLayerThickness;
  }

  public void setSandLayerThickness(String sandLayerThickness)
  {
    this.sandLayerThickness = sandLayerThickness;
  }

}
