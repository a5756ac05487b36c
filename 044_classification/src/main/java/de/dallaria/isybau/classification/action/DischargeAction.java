/*
 * Computes a discharge for the first indication of GlobalK's current section. It passes pipe
 * parameters to a FlowmasterFacade channel calculation and stores the resulting map in GlobalK.
 * execute validates first, and any recorded error returns "input" before the calculation starts.
 * ParameterCalculation derives diameter, depth, roughness and slope from the indication, and the
 * trimmed profile string selects the circular or ovoid shape.
 */
package de.dallaria.isybau.classification.action;

import de.dallaria.flowmaster.service.FlowmasterFacade;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.isybau.classification.beans.GlobalH;
import de.dallaria.isybau.classification.beans.GlobalK;
import de.dallaria.isybau.classification.statusflow.ParameterCalculation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DischargeAction extends BaseAction
{
	
	private static final long serialVersionUID = 1L;

	public final static Log log = LogFactory.getLog(DischargeAction.class);
  
  private SingleIndication singleIndication;
  
  public DischargeAction(GlobalK globals, GlobalH globalH)
	{
	  super(globals, globalH);

	}

  
  public String execute() throws Exception 
  { 
  	
  	ParameterCalculation pcalc = new ParameterCalculation();
  	
  	
    // Only the first indication of the section is used. The field must be set before validate
    // runs, because validate reads it.
    this.setSingleIndication((SingleIndication)this.getGlobalK().getCurrentSection().getSingleIndicationList().get(0));
    
    this.validate();
    
    if(this.getHasErrors())
    {
    	log.debug("Fehlerhafte Eingabe");
    	return "input";
    }
    
    
  	pcalc.setSingleIndication(this.getSingleIndication());

		Map inputMap = new HashMap();
		// Depth is derived from the diameter, so calcDiameter runs here and again on the next
		// line.
		inputMap.put("depth", new Double(pcalc.calcMaxDepth(pcalc.calcDiameter())));
		inputMap.put("diameter", new Double(pcalc.calcDiameter()));
		// Discharge goes in as 0, while "discharge" is also the quantity requested from
		// calculateChannel below.
		inputMap.put("discharge", new Double(0));
		inputMap.put("viscosity", new Double(1.15E-06));
		inputMap.put("roughness", new Double(pcalc.extractRoughness()));
		inputMap.put("slope", new Double(pcalc.calcSlop()));
		
		String profile = "";
		
		FlowmasterFacade ff = new FlowmasterFacade("statusflow");
		
		// validate has already required the trimmed profile to match one of these two constants,
		// so on this path profile is never left as the empty string.
		if(singleIndication.getProfile().trim().equals(ParameterCalculation.PROFILE_TYPE_CIRCULAR))
		{
			profile = "circular";
		}
		else if(singleIndication.getProfile().trim().equals(ParameterCalculation.PROFILE_TYPE_OVOID))
		{
			profile = "ovoid";
		}
		
		// The returned map replaces any earlier result stored in GlobalK.
		this.getGlobalK().setResultMap(ff.calculateChannel("discharge", profile, new Locale("de", "DE"), inputMap));
		

		log.debug("OutputMap:" + this.getGlobalK().getResultMap() );
		return "success";
  }
  
  
  /**
   * The else-if chain stops at the first missing value, so at most one error is added per run. The
   * profile check is reached only when all other fields are present.
   */
  public void validate()
  {
   	log.debug("Validierung der Eingaben");
    if(this.getSingleIndication() == null)
    {
      addError("", "Die Berechnung kann nicht ausgef\u00fchrt werden, da die Haltung leer ist");
    }
    else if(this.getSingleIndication().getProfileHeight() == null)
    {
      addError("", "Profilh\u00f6he wurde von den Kananstammdaten .h nicht eingelesen");
    }
    else if(this.getSingleIndication().getFromSlope() == null)
    {
      addError("", "\"Sohlh\u00f6he Von Schacht\"  wurde von den Kananstammdaten .k nicht eingelesen");
    }
    else if(this.getSingleIndication().getToSlope() == null)
    {
      addError("", "\"Sohlh\u00f6he Bis Schacht\"  wurde von den Kananstammdaten .k nicht eingelesen");
    }
    else if(this.getSingleIndication().getMaterial() == null)
    {
      addError("", "\"Material\"  wurde von den Kananstammdaten .h nicht eingelesen");
    }
    else if(this.getSingleIndication().getSectionLength() == null)
    {
      log.debug("Haltungslaenge ist null");
      addError("", "\"Haltungsl\u00e4nge\"  wurde von den Kananstammdaten .k nicht eingelesen");
    }
    else if(!this.checkProfileType(this.getSingleIndication().getProfile().trim()))
    {
      addError("", "Berechnung nur f\u00fcr Kreis-und Eiprofile m\u00f6glich");
    }    
  }
  
  
  private SingleIndication getSingleIndication()
  {
    return singleIndication;
  }


  private void setSingleIndication(SingleIndication singleIndication)
  {
    this.singleIndication = singleIndication;
  }
  
  /**
   * True only for the circular or ovoid constant. Both ifs run, but either match is enough.
   */
  private boolean checkProfileType(String profileType)
  {
    boolean okay = false;
    
    if(profileType.equals(ParameterCalculation.PROFILE_TYPE_CIRCULAR))
    {
      okay = true;
    }
    if(profileType.equals(ParameterCalculation.PROFILE_TYPE_OVOID))
    {
      okay = true;
    }
    
    return okay;
  }
  
}
