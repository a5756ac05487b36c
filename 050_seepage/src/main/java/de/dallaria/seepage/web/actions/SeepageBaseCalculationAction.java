package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.seepagetypes.SeepageConstants;
import de.dallaria.seepage.seepagetypes.SeepageFactory;
import de.dallaria.seepage.seepagetypes.SeepagePlausiCheck;
import de.dallaria.seepage.seepagetypes.ditch.SeepageDitchPlausiCheck;
import de.dallaria.seepage.seepagetypes.hutchditch.SeepageHutchDitchPlausiCheck;
import de.dallaria.seepage.seepagetypes.hutchditchalt.SeepageHutchDitchAltPlausiCheck;
import de.dallaria.seepage.seepagetypes.pit.SeepagePitTypeAPlausiCheck;
import de.dallaria.seepage.SeepagePlausiCheckMessage;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the design actions of the seepage types. execute() goes back (goBack) or validates the
 * form, fills the inputs map, calculates the type of the action and checks it for plausibility,
 * and has the subclass copy the results into the session. A critical plausibility message is
 * shown as an error and keeps the user on the form.
 */
public abstract class SeepageBaseCalculationAction extends SeepageBaseAction
{
  private static final Log log = LogFactory.getLog(SeepageBaseCalculationAction.class);

  /** Factor f_z of the seepage calculations; the value of the examples in the seepage types */
  private static final double ADDITIONAL_FACTOR = 1.2;

  private Map inputs = new HashMap();
  private Map results = new HashMap();
  private ISeepagePlausiCheck seepagePlausiCheck;

  private String goBack;

  public String execute()
  {
    if (goBack != null)
    {
      getSessionAttribs().setInputLevel(getInputLevelBack());
      return SUCCESS;
    }
    validate();
    if (getHasErrors())
    {
      return INPUT;
    }
    doTypeSpecificInputsAssignment();
    inputs.put(SeepageConstants.IN_IMPERVIOUS_AREA,
      new Double(getSessionAttribs().getConnectedAreas().getAreaTable().getImperviousAreaInSquareMeters()));
    inputs.put(SeepageConstants.IN_ADDITIONAL_FACTOR, new Double(ADDITIONAL_FACTOR));
    seepagePlausiCheck = createPlausiCheck();
    seepagePlausiCheck.setLocale(getLocale());
    try
    {
      results = SeepageFactory.createInstance(getSeepageType()).calculateResults(inputs);
      seepagePlausiCheck.checkPlausibility(inputs);
    }
    catch (Exception e)
    {
      // e.g. no rain data table for the chosen frequency, or no rows in it
      log.error("Calculation failed: " + e);
      addError("calculation", MessageTranslator.getString(getLocale(), "seepage.text.calculation.failed"));
      return INPUT;
    }
    doTypeSpecificResultsExport();
    for (Iterator i = seepagePlausiCheck.getMessagesCriticalDisplay().iterator(); i.hasNext();)
    {
      addErrorMessage(((SeepagePlausiCheckMessage) i.next()).getMessage());
    }
    if (getHasErrorMessages())
    {
      return INPUT;
    }
    getSessionAttribs().setInputLevel(getInputLevelContinue());
    return SUCCESS;
  }

  /**
   * Validates the form; a calculation needs a chosen rainfall statistic.
   */
  public void validate()
  {
    if (getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode() == null)
    {
      addError("rainfallStat", MessageTranslator.getString(getLocale(), "seepage.text.chooserainfallstat"));
    }
    doTypeSpecificValidation();
  }

  /** the seepage type that the action designs, from its class */
  private String getSeepageType()
  {
    Class c = getClass();
    if (c == SeepageDitchAction.class) return SeepageConstants.SEEPAGE_TYPE_DITCH;
    if (c == SeepageHutchAction.class) return SeepageConstants.SEEPAGE_TYPE_HUTCH;
    if (c == SeepageHutchAltAction.class) return SeepageConstants.SEEPAGE_TYPE_HUTCH_ALT;
    if (c == SeepageHutchDitchAction.class) return SeepageConstants.SEEPAGE_TYPE_HUTCH_DITCH;
    if (c == SeepageHutchDitchAltAction.class) return SeepageConstants.SEEPAGE_TYPE_HUTCH_DITCH_ALT;
    if (c == SeepagePitTypeAAction.class) return SeepageConstants.SEEPAGE_TYPE_PIT_A;
    if (c == SeepagePitTypeBAction.class) return SeepageConstants.SEEPAGE_TYPE_PIT_B;
    if (c == SeepageReservoirAction.class) return SeepageConstants.SEEPAGE_TYPE_RESERVOIR;
    return SeepageConstants.SEEPAGE_TYPE_AREA;
  }

  /** the plausibility check of the seepage type; types without rules get one that finds nothing */
  private ISeepagePlausiCheck createPlausiCheck()
  {
    String type = getSeepageType();
    if (type.equals(SeepageConstants.SEEPAGE_TYPE_DITCH)) return new SeepageDitchPlausiCheck();
    if (type.equals(SeepageConstants.SEEPAGE_TYPE_HUTCH_DITCH)) return new SeepageHutchDitchPlausiCheck();
    if (type.equals(SeepageConstants.SEEPAGE_TYPE_HUTCH_DITCH_ALT)) return new SeepageHutchDitchAltPlausiCheck();
    if (type.equals(SeepageConstants.SEEPAGE_TYPE_PIT_A) || type.equals(SeepageConstants.SEEPAGE_TYPE_PIT_B))
    {
      return new SeepagePitTypeAPlausiCheck();
    }
    return new SeepagePlausiCheck()
    {
      public void checkPlausibility(Map params)
      {
      }
    };
  }

  protected abstract void doTypeSpecificInputsAssignment();

  protected abstract void doTypeSpecificResultsExport();

  protected abstract void doTypeSpecificValidation();

  protected abstract int getInputLevelBack();

  protected abstract int getInputLevelContinue();

  public Map getInputs()
  {
    return inputs;
  }

  public Map getResults()
  {
    return results;
  }

  public ISeepagePlausiCheck getSeepagePlausiCheck()
  {
    return seepagePlausiCheck;
  }

  public String getGoBack()
  {
    return goBack;
  }

  public void setGoBack(String goBack)
  {
    this.goBack = goBack;
  }
}
