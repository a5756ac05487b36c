package de.dallaria.seepage.web.actions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Maps the submitted target onto a result name: "rainfallStats", "seepageCalc", or "error" for
 * anything else.
 */
public class SeepageForwardAction extends SeepageBaseAction
{
  /** Commons logging */
  private static final Log log = LogFactory.getLog(SeepageForwardAction.class);

  //static values
  private static String FORWARD_RAINFALLSTATS = "rainfallStats";
  private static String FORWARD_SEEPAGECALC = "seepageCalc";

  //internal values
  private String target;

  /**
   * determine forward target
   * 
   * return the forwarding target dependent on possible target values
   */
  public String execute()
  {
    // A null target matches no value and falls through to "error".
    if(FORWARD_RAINFALLSTATS.equals(target))
    {
      log.debug("Returned: " + FORWARD_RAINFALLSTATS);
      // Only ever lowers the input level. For example, 4 becomes 3 and 2 stays 2.
      if(getSessionAttribs().getInputLevel() > 3)
      {
        getSessionAttribs().setInputLevel(3);
      }
      return FORWARD_RAINFALLSTATS;
    }
    else if(FORWARD_SEEPAGECALC.equals(target))
    {
      log.debug("Returned: " + FORWARD_SEEPAGECALC);
      return FORWARD_SEEPAGECALC;
    }
    else
    {
      log.debug("Returned: error");
      return "error";
    }
  }

  /**
   * @return Returns the target.
   */
  public String getTarget()
  {
    return this.target;
  }

  /**
   * @param target The target to set.
   */
  public void setTarget(String target)
  {
    this.target = target;

    log.debug("Attribute \"this.target\" set to: " + target);
  }


}
