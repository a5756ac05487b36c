/*
 * Base for the WebWork actions, holding an InputData and two Results objects, a current one and an
 * older one. The constructor stores the input data and at once fills default strings into input
 * slots 16, 17 and 19 wherever they read -1, so subclasses start with those slots set.
 * getWarningLevel sorts slot 17 into a level from 0 to 3. getEmodulDataEnough compares the largest
 * sigma entered in the EModul data with that data's sigma maximum.
 */
package de.dallaria.pipejackingforceadv.action;

import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.beans.view.Results;

import java.text.ParseException;

import org.apache.log4j.Logger;

import webwork.action.ActionSupport;

public abstract class BaseAction extends ActionSupport
{
	/**
	 * Public logger for this class; EmodulAction declares its own field with the same name, which
	 * hides this one inside the subclass.
	 */
	public static final Logger log = Logger.getLogger(BaseAction.class);

    private InputData _inputData;

	private Results _results;

	/**
	 * Only stored and returned here; nothing in this class fills it.
	 */
	private Results _resultsOld;
	
    public BaseAction(InputData inputData)
    {
    	setInputData(inputData);
    	// A ParseException from loadInputData is caught and ignored, so the action is still
    	// constructed when preloading fails.
    	try
		{
			loadInputData();
		}
		catch (ParseException e)
		{
		}
    }
	
    public InputData getInputData()
    {
        return _inputData;
    }
	
	/**
	 * Slot 17 reading -1 counts as unset and gives 0. Otherwise: exactly 100 gives 0, 80 up to
	 * below 100 gives 1 (e.g. 85), above 100 gives 2 (e.g. 120), and below 80 gives 3 (e.g. 50 or
	 * -5).
	 */
	public int getWarningLevel() throws ParseException
	{
		if (_inputData.getInput(17) != -1)
		{
			if (_inputData.getInput(17) == 100)
			{
				log.debug("WARNINGLEVEL: 0");
				return 0;
			}
			else if ( (_inputData.getInput(17) >= 80 ) && (_inputData.getInput(17) < 100) )		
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

	/**
	 * True only when the biggest sigma entered strictly exceeds getSigmaMax; equal values give
	 * false.
	 */
	public boolean getEmodulDataEnough()
	{
		double biggestSigma = _inputData.getEModulData().getBiggestSigmaEntered();
		double sigma = _inputData.getEModulData().getSigmaMax();

		log.debug("BiggestSigma: " + biggestSigma);
		log.debug("SigmaMax: " + sigma);
		
		log.debug("EModulDataEnough: " + (biggestSigma > sigma));
		
		return (biggestSigma > sigma);
	}
	
    public Results getResults()
    {
        return _results;
    }
	
    public Results getResultsOld()
    {
        return _resultsOld;
    }
    
    public void setInputData(InputData inputData)
    {
        _inputData = inputData;
    }
	
    public void setResults(Results res)
    {
    	_results = res;
    } 

    public void setResultsOld(Results res)
    {
    	_resultsOld = res;
    }

	/**
	 * Writes a default only where a slot reads -1, so values already entered are never
	 * overwritten; it logs the three slots afterwards either way.
	 */
	public void loadInputData() throws ParseException
	{
		log.debug("PRELOADING INPUTS");
		
		InputData inputs = getInputData();

	    // default values for inputs that are not set yet
	    if (inputs.getInput(16) == -1)
	    {
	    	inputs.setInput(16, "100");
	    }
	    if (inputs.getInput(17) == -1)
	    {
	    	inputs.setInput(17, "100");
	    }
	    if (inputs.getInput(19) == -1)
	    {
	    	inputs.setInput(19, "0,4");
	    }
	 
		log.debug("INPUTS [16]: " + inputs.getInputFormatted(16));
		log.debug("INPUTS [17]: " + inputs.getInputFormatted(17));
		log.debug("INPUTS [19]: " + inputs.getInputFormatted(19));
	}
}
