/*
 * Serves the results page: it computes results from the collected inputs, resets all inputs for a
 * new run, or goes back.
 */
package de.dallaria.pipejackingforceadv.action;

import de.dallaria.pipejackingforceadv.beans.service.PipeJackingForceService;
import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.beans.view.Results;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class ResultsAction
	extends BaseAction
	implements CommandDriven {

	public static final Logger log =
		Logger.getLogger(ResultsAction.class);

	public ResultsAction(InputData inputData) {
		super(inputData);
	}

	public String doOptimizeResults() throws Exception {
		InputData inputs = this.getInputData();
		Results resAfterOpt = new Results();
		Results resBeforeOpt = new Results();
        
		PipeJackingForceService pjfs = new PipeJackingForceService();
        
		// calculateAll runs twice on the same inputs; the run with the flag true becomes the
		// current results and the run with false is stored as resultsOld.
		resBeforeOpt = pjfs.calculateAll(inputs,false);
		resAfterOpt = pjfs.calculateAll(inputs,true);

		super.setResults(resAfterOpt);
		super.setResultsOld(resBeforeOpt);

		return "success";
	}
	
	public String doRestart() throws Exception {
		// Each slot is set to null in place in the array returned by getInputs; the e-modul rows
		// are then cleared and selSigma and sigmaMax are reset to -1.
		for(int i = 0; i < this.getInputData().getInputs().length; i++) {
			this.getInputData().getInputs()[i] = null;    
		}
		this.getInputData().getEModulData().clearRows();
		this.getInputData().getEModulData().setSelSigma(-1);        
		this.getInputData().getEModulData().setSigmaMax(-1);        
		return "restart";
	}

	public String doGoBack() throws Exception {
		return "back";
	}

	/**
	 * Adds no errors, so validation never blocks any of these commands.
	 */
	@Override
	public void validate() {
	}

}
