/*
 * Collects a material choice, a class choice and hand-entered strength values through setters, and
 * command methods copy them into numbered InputData slots. As a CommandDriven action,
 * doSetMaterial stores the choice in slot 6. doSetMatType reads slot 6 to fill slots 7 to 12 and
 * 15 from one of two concrete classes. doForward validates the input and, for hand-entered values,
 * computes slot 12 before returning "forward". Slot 6 is the shared state that steers these
 * commands, so both doSetMatType and doForward need it set to a non-null value first. doNew clears
 * every slot.
 */
package de.dallaria.pipejackingforce.action;

import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1988;
import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1_2001;
import de.dallaria.pipejackingforce.beans.view.InputData;
import de.dallaria.pipejackingforce.util.MessagesTranslator;
import de.dallaria.pipejackingforce.util.ValidationHelper;

import java.text.DecimalFormat;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class MaterialAction extends BaseAction implements CommandDriven
  {
    /**
     * Hides BaseAction.log, so messages logged here go under this class's logger name.
     */
    public static final Logger log = Logger.getLogger(MaterialAction.class);
    
    /**
     * The three value fields are read only for material "3", where doForward copies them into
     * slots 9 to 11.
     */
    private String _strengthChar;
    private String _strengthCalc;
    private String _strengthConfidenceCoeff;
    private String _emodul;
    /**
     * Material choice: validate rejects "0" and "", asks for a class for "1" and "2", and asks for
     * the three value fields for "3".
     */
    private String _pipeMatSel;
    /**
     * Class choice for materials "1" and "2". "0" means none, and any other value is parsed as an
     * int in doSetMatType.
     */
    private String _matTypeSel;
    private String _matTypeSubmit;

    
    public MaterialAction(InputData inputData)
      {
        super(inputData);
      }

    public String getStrengthChar()
      {
        return _strengthChar;
      }

    public String getStrengthCalc()
      {
        return _strengthCalc;
      }

    public String getStrengthConfidenceCoeff()
      {
        return _strengthConfidenceCoeff;
      }

    public String getEmodul()
      {
        return _emodul;
      }

    public String getPipeMatSel()
      {
        return _pipeMatSel;
      }

    public String getMatTypeSel()
      {
        return _matTypeSel;
      }
    
    public String getMatTypeSubmit()
      {
        return _matTypeSubmit;
      }    
    
    public void setStrengthChar(String strengthChar)
      {
         _strengthChar = strengthChar;
      }
    
    public void setStrengthCalc(String strengthCalc)
      {
        _strengthCalc = strengthCalc;
      }
    
    public void setStrengthConfidenceCoeff(String strengthConfidenceCoeff)
      {
        _strengthConfidenceCoeff = strengthConfidenceCoeff;
      }
    
    public void setEmodul(String emodul)
      {
        _emodul = emodul; 
      }
    
    public void setPipeMatSel(String pipeMatSel)
      {
        _pipeMatSel = pipeMatSel;
      }

    public void setMatTypeSel(String matTypeSel)
      {
        _matTypeSel = matTypeSel;
      }
    
    public void setMatTypeSubmit(String matTypeSubmit)
      {
        _matTypeSubmit = matTypeSubmit;
      }    

    
    /**
     * Adds field errors keyed by form field name. They accumulate on the action, and doForward
     * reads them through getHasErrors and getHasErrorMessages. getPipeMatSel must be non-null
     * here, and so must getMatTypeSel for materials "1" and "2", since both are compared with
     * equals.
     */
    public void validate()
      {
        log.debug("Entered validation method of MaterialAction.class");
        
        if (getPipeMatSel().equals("0") || getPipeMatSel().equals("")) { addError("pipeMatSel", MessagesTranslator.getString("material_req")); }
        
        if (getPipeMatSel().equals("1") || getPipeMatSel().equals("2"))
          {
            if (getMatTypeSel().equals("0"))
              {
                addError("matTypeSel", MessagesTranslator.getString("stability_class_req"));
              }
          }
        
        // Each of the three values is checked separately: an empty one gets a required message,
        // and a filled one that is not a positive double gets an invalid message, so there is at
        // most one error per field.
        if (getPipeMatSel().equals("3"))
          {
            if (ValidationHelper.isEmpty(getStrengthChar()))
              {
                addError("strengthChar", MessagesTranslator.getString("stability_req"));
              }
            else if (ValidationHelper.isInvalid(getStrengthChar(), ValidationHelper.POS_DOUBLE))
              {
                addError("strengthChar", MessagesTranslator.getString("stability_false"));
              }
  
            if (ValidationHelper.isEmpty(getStrengthConfidenceCoeff()))
              {
                addError("strengthConfidenceCoeff", MessagesTranslator.getString("savety_factor_req"));
              }
            else if (ValidationHelper.isInvalid(getStrengthConfidenceCoeff(), ValidationHelper.POS_DOUBLE))
              {
                addError("strengthConfidenceCoeff", MessagesTranslator.getString("savety_factor_false"));
              }
  
            if (ValidationHelper.isEmpty(getEmodul()))
              {
                addError("emodul", MessagesTranslator.getString("coefficient_req"));
              }
            else if (ValidationHelper.isInvalid(getEmodul(), ValidationHelper.POS_DOUBLE))
              {
                addError("emodul", MessagesTranslator.getString("coefficient_false"));
              }      
          }
        
        // Prints the collected errors and messages to standard error on every call, even when both
        // are empty.
        System.err.println("ERRORS " + this.getErrors());
        System.err.println("MESSAGES " + this.getErrorMessages());
      }

    
    /**
     * Writes null into each element of the array returned by getInputs. The defaults that
     * loadInputData put into slots 16, 17 and 19 are not put back here.
     */
    public String doNew() throws Exception
      {
        for (int i = 0; i < getInputData().getInputs().length; i++)
          {
            getInputData().getInputs()[i] = null;
          }
        return SUCCESS;
      }

    
    /**
     * Stores the new material choice in slot 6. For example, a stored "1" followed by a new "3"
     * clears the old slots, while "1" followed by "1" keeps the earlier class and values.
     */
    public String doSetMaterial() throws Exception
      {
        DecimalFormat df = new DecimalFormat("###.##");
        InputData inputs = getInputData();
        
        // A null slot 6 means there was no earlier choice, so nothing is cleared. On a change, the
        // classes and derived values of the old material are dropped so they cannot mix with the new
        // one.
        if (inputs.getInputFormatted(6) != null)          // remove special/non-default inputs when previous selection different from current selection
            {
              if (!inputs.getInputFormatted(6).equals(getPipeMatSel()))     
                {
                  // As doSetMatType shows, slot 7 holds the class for material "1" and slot 8 the
                  // class for material "2"; both return to "0".
                  inputs.setInput(7,  "0");
                  inputs.setInput(8,  "0");
                  inputs.setInput(9,  null);
                  inputs.setInput(10, null);
                  inputs.setInput(11, null);
                  inputs.setInput(12, null);
                  inputs.setInput(15, null);
                }
            }
          
        // Written only after the comparison above, which needs the previous choice still in slot
        // 6.
        inputs.setInput(6,  getPipeMatSel());
        
        log.debug("INPUTS [6]: " +  inputs.getInputFormatted(6));
        log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
        log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
        log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
        log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
        log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
        log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
        
        return SUCCESS;
      }
    
    
    /**
     * Material "2" keeps its class in slot 8 and sets slot 7 to "0", and material "1" does the
     * reverse. Any other material, or a null class choice, changes nothing. A class of "0" clears
     * slots 9 to 12 and 15, and any other class must be numeric, since it is passed to
     * Integer.parseInt.
     */
    public String doSetMatType() throws Exception
      {
        // The pattern keeps at most two fraction digits with no grouping, and uses the default
        // locale's decimal separator. For example, 1234.567 becomes "1234.57".
        DecimalFormat df = new DecimalFormat("###.##");
        InputData inputs = getInputData();
        
        if (inputs.getInputFormatted(6).equals("2") && getMatTypeSel() != null)                    // concrete per DIN 1045 (1988)
          {
            inputs.setInput(7, "0");
            inputs.setInput(8, getMatTypeSel());
            
            if (!getMatTypeSel().equals("0"))
              {
                // This class supplies only modulus and design strength, so slots 9 and 10 stay
                // null for material "2".
                ConcreteDIN1045_1988 bConc = new ConcreteDIN1045_1988(Integer.parseInt(getMatTypeSel()));
                
                inputs.setInput(9,  null);
                inputs.setInput(10, null);
                inputs.setInput(11, df.format(bConc.getEmodul()));
                inputs.setInput(12, df.format(bConc.getStrengthCalc()));
                inputs.setInput(15, "1,6");
              }
            else
              {
                inputs.setInput(9,  null);
                inputs.setInput(10, null);
                inputs.setInput(11, null);
                inputs.setInput(12, null);
                inputs.setInput(15, null);
              }
          
            log.debug("INPUTS [6]: " +  inputs.getInputFormatted(6));
            log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
            log.debug("INPUTS [8]: " +  inputs.getInputFormatted(8));
            log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
            log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
            log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
            log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
            log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
          }
        if (inputs.getInputFormatted(6).equals("1") && getMatTypeSel() != null)                    // concrete per DIN 1045-1 (2001)
          {
            inputs.setInput(7, getMatTypeSel());
            inputs.setInput(8, "0");
            
            if (!getMatTypeSel().equals("0"))
              {
                // This class supplies strength, confidence coefficient and modulus for slots 9 to
                // 11, and slot 12 comes from calcStrengthCalc.
                ConcreteDIN1045_1_2001 cConc = new ConcreteDIN1045_1_2001(Integer.parseInt(getMatTypeSel()));

                inputs.setInput(9,  df.format(cConc.getStrengthChar()));
                inputs.setInput(10, df.format(cConc.getStrengthConfidenceCoeff()));
                inputs.setInput(11, df.format(cConc.getEmodul()));
                double sc = cConc.calcStrengthCalc();
                inputs.setInput(12, df.format(sc));
                inputs.setInput(15, "1,6");
              }
            else
              {
                inputs.setInput(9,  null);
                inputs.setInput(10, null);
                inputs.setInput(11, null);
                inputs.setInput(12, null);
                inputs.setInput(15, null);
              }
          
            log.debug("INPUTS [6]: " +  inputs.getInputFormatted(6));
            log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
            log.debug("INPUTS [8]: " +  inputs.getInputFormatted(8));
            log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
            log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
            log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
            log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
            log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
          }        

        return SUCCESS;
      }    

    
    /**
     * Runs validate itself and returns SUCCESS whenever any field error or error message is
     * present, and "forward" otherwise. Slot 6 must be non-null, since its formatted value is
     * compared with equals.
     */
    public String doForward() throws Exception
      {        
        DecimalFormat df = new DecimalFormat("###.##");
        InputData inputs = getInputData();
        
        validate();
        
        if (inputs.getInputFormatted(6).equals("3"))                                // user-defined material values
          {  
            // Copied before the error check, so the entered text is stored in slots 9 to 11 even
            // when it fails validation.
            inputs.setInput(9,  getStrengthChar());
            inputs.setInput(10, getStrengthConfidenceCoeff());
            inputs.setInput(11, getEmodul());
            
            if (getHasErrors() || getHasErrorMessages())
              {
                return SUCCESS;                
              }
            else
              {
                // Slot 12 is slot 9 divided by slot 10, both read back from the text just stored.
                // For example, 30 and 1.5 give 20, stored as "20". This runs only when validation
                // found no errors.
                double sc = inputs.getInput(9) /
                            inputs.getInput(10);         
                
                inputs.setInput(12, df.format(sc));
                
                log.debug("INPUTS [6]: " +  inputs.getInputFormatted(6));
                log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
                log.debug("INPUTS [8]: " +  inputs.getInputFormatted(8));
                log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
                log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
                log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
                log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
                log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
                
                return "forward";
              }
          }
        else
          {
            // For other materials nothing is written here, and only the error check decides the
            // outcome.
            if (getHasErrors() || getHasErrorMessages()) return SUCCESS;
            return "forward";
          }
      }
    
  }
