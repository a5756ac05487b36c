/*
 * Base class for WebWork actions that share one InputData bean and one Results bean. The
 * constructor stores the InputData and then calls loadInputData, which fills slots 16, 17 and 19
 * with text defaults wherever getInput reports -1. A ParseException from that step is dropped.
 * Because an override of loadInputData is called from this constructor, it runs before a
 * subclass's own field initializers. getWarningLevel turns the value in slot 17 into a level from
 * 0 to 3.
 */
package de.dallaria.pipejackingforce.action;

import de.dallaria.pipejackingforce.beans.view.InputData;
import de.dallaria.pipejackingforce.beans.view.Results;

import java.text.ParseException;

import org.apache.log4j.Logger;

import webwork.action.ActionSupport;

public abstract class BaseAction extends ActionSupport
  {
    public static final Logger log = Logger.getLogger(BaseAction.class);  
    
    private InputData _inputData;
    private Results   _results;
            
    public BaseAction(InputData inputData)
      {
        setInputData(inputData);
        
        try
          {
            // setInputData has already run, so getInputData inside loadInputData or an override
            // sees the bean passed in.
            loadInputData();
          }
        catch (java.text.ParseException ex)
          {
            /*
             * The default values for InputData are set in loadInputData, which an Action may override.
             * Parse errors while reading those values are ignored here.
             */
          }
      }

  
    public InputData getInputData()
      {
        return _inputData;
      }
    
    /**
     * Maps slot 17 to a level: -1 or exactly 100 gives 0, 80 up to but not including 100 gives 1,
     * above 100 gives 2, and below 80 gives 3. For example, 85 gives 1 and 120 gives 2. The -1
     * test comes first, so an unset slot never lands in the below-80 branch.
     */
    public int getWarningLevel() throws ParseException     // TODO use enum types !!!!!!!!!!!!
      {
        if (_inputData.getInput(17) != -1)
          {
            if (_inputData.getInput(17) == 100)
              {
                log.debug("WARNINGLEVEL: 0");
                return 0;
              }
            else if (_inputData.getInput(17) >= 80 &&
                     _inputData.getInput(17) < 100)
              {
                log.debug("WARNINGLEVEL: 1");
                return 1;
              }
            else if (_inputData.getInput(17) > 100)
              {
                log.debug("WARNINGLEVEL: 2");
                return 2;
              }
            else if (_inputData.getInput(17) < 80)
              {
                log.debug("WARNINGLEVEL: 3");
                return 3;
              }
            else
              {
                // Reached only when the value fails every comparison above.
                log.debug("WARNINGLEVEL: -1");
                return -1;
              }
          }
        else
          {
            log.debug("WARNINGLEVEL: 0");
            return 0;
          }
      }

    
    public Results getResults()
      {
        return _results;
      }
    
    public void setInputData(InputData inputData)
      {
        _inputData = inputData;
      }
    
    public void setResults(Results _results)
      {
        this._results = _results;
      }
    
    public void loadInputData() throws ParseException
      {   
        InputData inputs = getInputData();
        
        // A getInput result of -1 marks an empty slot, so only empty slots get a default and
        // values already entered are kept.
        if (inputs.getInput(16) == -1) inputs.setInput(16, "100");
        if (inputs.getInput(17) == -1) inputs.setInput(17, "100");
        if (inputs.getInput(19) == -1) inputs.setInput(19, "0,4");
        
        log.debug("INPUTS [16]: " + inputs.getInputFormatted(16));
        log.debug("INPUTS [17]: " + inputs.getInputFormatted(17));
        log.debug("INPUTS [19]: " + inputs.getInputFormatted(19));          
      }
  }
