/*
 * Drives the EModul data page, where each do-method is a WebWork command that edits the EModulData
 * table inside the shared InputData and returns a result name. Rows come from one of three
 * built-in data sets, or from the user fields sigma, epsilEl and epsilPl. They can be removed one
 * at a time by index or all at once. Form values are copied into input slots 22 to 25 before
 * validation, and slots 23 to 25 are emptied again after a successful add. doRedirect either runs
 * the full PipeJackingForceService calculation and stores its Results in the base class, or
 * returns "back".
 */
package de.dallaria.pipejackingforceadv.action;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.pipejackingforceadv.beans.service.PipeJackingForceService;
import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.beans.view.Results;
import de.dallaria.pipejackingforceadv.util.MessagesTranslator;
import de.dallaria.pipejackingforceadv.util.NumberConversion;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;
import webwork.action.ServletActionContext;

public class EmodulAction extends BaseAction implements CommandDriven
{
	public static final Logger log = Logger.getLogger(EmodulAction.class);
	/**
	 * Raw data-set number from the form: validate rejects "0", and doLoadEmodulData parses it and
	 * stores it in slot 22.
	 */
	private String _dataSetNr;

	/**
	 * loadData, addRow and chooseSelSigma act as button flags; whichever is non-null decides which
	 * branch of validate runs.
	 */
	private String loadData;

	private String addRow;

	private String chooseSelSigma;

	private String sigma;

	private String selSigma;

	private String epsilEl;

	private String epsilPl;

	private Results results;

	/**
	 * goOn and goBack choose the branch in doRedirect; goOn is checked first.
	 */
	private String goOn;

	private String goBack;

	public EmodulAction(InputData inputData)
	{
		super(inputData);
	}

	public String getDataSetNr()
	{
		return _dataSetNr;
	}

	public String getEpsilEl()
	{
		return epsilEl;
	}

	public String getEpsilPl()
	{
		return epsilPl;
	}

	public String getSigma()
	{
		return sigma;
	}

	public String getLoadData()
	{
		return loadData;
	}

	public String getAddRow()
	{
		return addRow;
	}

	public String getSelSigma()
	{
		return selSigma;
	}

	public String getChooseSelSigma()
	{
		return chooseSelSigma;
	}

	public String getGoBack()
	{
		return goBack;
	}

	public String getGoOn()
	{
		return goOn;
	}

	public void setDataSetNr(String dataSetNr)
	{
		_dataSetNr = dataSetNr;
	}

	public void setEpsilEl(String epsilEl)
	{
		this.epsilEl = epsilEl;
	}

	public void setEpsilPl(String epsilPl)
	{
		this.epsilPl = epsilPl;
	}

	public void setSigma(String sigma)
	{
		this.sigma = sigma;
	}

	public void setLoadData(String loadData)
	{
		this.loadData = loadData;
	}

	public void setAddRow(String addRow)
	{
		this.addRow = addRow;
	}

	public void setSelSigma(String selSigma)
	{
		this.selSigma = selSigma;
	}

	public void setChooseSelSigma(String chooseSelSigma)
	{
		this.chooseSelSigma = chooseSelSigma;
	}

	public void setGoBack(String goBack)
	{
		this.goBack = goBack;
	}

	public void setGoOn(String goOn)
	{
		this.goOn = goOn;
	}

	/**
	 * Example: "2" passes validation, the table is cleared and the ten rows of case 2 are added,
	 * giving "success". If loadData is set, "0" fails validation and gives "input". Non-numeric
	 * text gives "input" with the same message, and any other number leaves the table empty with
	 * "success".
	 */
	public String doLoadEmodulData()
	{
		log.debug("dataSetNr: " + this.getDataSetNr());

		// Stored before validation, so slot 22 keeps the chosen number even when "input" is
		// returned.
		getInputData().setInput(22, getDataSetNr());

		validate();

		// Both checks are needed: addError with a field name records a field error, while
		// getHasErrorMessages covers action-level messages.
		if (!getHasErrors() && !getHasErrorMessages())
		{
			EModulData data = getInputData().getEModulData();

			int dataSetNr;
			try
			{
				dataSetNr = Integer.parseInt(getDataSetNr());
			}
			catch (NumberFormatException nfe)
			{
				addError("emodulDataSet", MessagesTranslator.getString("emodul_dataset_req"));
				return "input";
			}

			// Clearing first makes a load replace the table instead of appending to it.
			data.clearRows();

			log.debug("Gewählter Datensatz: " + getDataSetNr());

			switch(dataSetNr)
			{
				// Arguments follow the same order doAddRow uses: sigma, then epsilEl, then
				// epsilPl.
				case 1:
					data.addRow (4.41, 2.72, 1.28);
					data.addRow (6.56, 4.03, 3.97);
					data.addRow (8.68, 4.96, 7.04);
					data.addRow (11.03, 5.89, 8.58);
					data.addRow (14.02, 6.54, 11.78);
					data.addRow (16.81, 7.28, 14.71);
					data.addRow (20.6, 7.8, 18.29);
					data.addRow (25.19, 7.87, 21.83);
					data.addRow (31.28, 8.06, 25.71);
					break;

				case 2:
					data.addRow (3.36, 2.73, 1.27);
					data.addRow (4.79, 4.15, 3.85);
					data.addRow (6.35, 5.2, 6.8);
					data.addRow (7.83, 6.04, 9.96);
					data.addRow (9.48, 6.77, 13.23);
					data.addRow (11.42, 7.36, 16.64);
					data.addRow (13.63, 7.81, 20.19);
					data.addRow (16.42, 8.12, 23.88);
					data.addRow (19.95, 8.39, 27.61);
					data.addRow (24.43, 8.59, 31.41);
					break;

				case 3:
					data.addRow (3.38, 1.98, 1.16);
					data.addRow (3.43, 2.42, 3.87);
					data.addRow (3.56, 2.67, 6.76);
					data.addRow (3.72, 3.14, 9.44);
					data.addRow (4.16, 3.52, 12.21);
					data.addRow (4.48, 3.83, 15.03);
					data.addRow (4.97, 4.11, 17.9);
					data.addRow (5.44, 4.44, 20.72);
					data.addRow (5.89, 4.63, 23.67);
					data.addRow (6.42, 4.89, 26.56);
					data.addRow (7.03, 5.08, 29.51);
					data.addRow (7.88, 5.18, 32.56);
					data.addRow (8.66, 5.38, 35.5);
					data.addRow (9.77, 5.6, 38.43);
					data.addRow (11.42, 5.84, 41.33);
					data.addRow (13.18, 6.1, 44.21);
					data.addRow (15.23, 6.25, 47.21);
					data.addRow (17.24, 6.38, 50.22);
					data.addRow (20.08, 6.47, 53.27);
					data.addRow (23.51, 6.59, 56.3);
					data.addRow (27.47, 6.68, 59.36);
					data.addRow (34.3, 6.58, 62.6);
					data.addRow (45.03, 6.6, 65.73);
					break;					
			}
		}
		else
		{
			return "input";
		}
		return "success";
	}

	/**
	 * The row index comes straight from the "index" request parameter, not from a setter, and is
	 * parsed with Integer.parseInt before being handed to delRow.
	 */
	public String doRemoveRow()
	{
		HttpServletRequest request = ServletActionContext.getRequest();
		int index = Integer.parseInt(request.getParameter("index"));
		
		EModulData emd = getInputData().getEModulData();

		emd.delRow(index);

		return "success";
	}

	/**
	 * Resets everything the load and add commands touch: the rows, the selected sigma (set to -1),
	 * and slots 22 to 25.
	 */
	public String doClearAll()
	{
		InputData inputs = getInputData();

		inputs.getEModulData().clearRows();
		inputs.getEModulData().setSelSigma(-1);
		inputs.setInput(22, null);
		inputs.setInput(23, null); 
		inputs.setInput(24, null); 
		inputs.setInput(25, null); 

		return "success";
	}

	/**
	 * The three fields are copied into slots 23 to 25 before validating, so on "input" the typed
	 * text stays in the InputData. Only after a row is added are the slots set back to null.
	 */
	public String doAddRow()
	{
		InputData inputs = getInputData();
		EModulData emd = inputs.getEModulData();
		inputs.setInput(23, getSigma()); 
		inputs.setInput(24, getEpsilEl()); 
		inputs.setInput(25, getEpsilPl()); 

		validate();

		if (!getHasErrors() && !getHasErrorMessages())
		{
			double sig = 0;
			double epsEl = 0;
			double epsPl = 0;

			// addRow runs after all three conversions, so a ParseException on any one of them adds
			// no row and returns "error".
			try
			{
				sig = NumberConversion.getDouble(getSigma());
				epsEl = NumberConversion.getDouble(getEpsilEl());
				epsPl = NumberConversion.getDouble(getEpsilPl());

				emd.addRow(sig, epsEl, epsPl);
			}
			catch (ParseException pe)
			{
				return "error";
			}

			inputs.setInput(23, null); 
			inputs.setInput(24, null); 
			inputs.setInput(25, null);

			return "success";
		}
		else
		{
			return "input";
		}
	}

	/**
	 * Before calculating, it logs input slots 0 to 25 and result slots 0 to 10. If neither goOn
	 * nor goBack is set, it returns "error".
	 */
	public String doRedirect() throws ParseException
	{
		if (getGoOn() != null)
		{
			InputData inputs = getInputData();

			log.debug("INPUTS [0]: "  + inputs.getInputFormatted(0));
			log.debug("INPUTS [1]: "  + inputs.getInputFormatted(1));
			log.debug("INPUTS [2]: "  + inputs.getInputFormatted(2));
			log.debug("INPUTS [3]: "  + inputs.getInputFormatted(3));
			log.debug("INPUTS [4]: "  + inputs.getInputFormatted(4));
			log.debug("INPUTS [5]: "  + inputs.getInputFormatted(5));
			log.debug("INPUTS [6]: "  + inputs.getInputFormatted(6));
			log.debug("INPUTS [7]: "  + inputs.getInputFormatted(7));
			log.debug("INPUTS [8]: "  + inputs.getInputFormatted(8));
			log.debug("INPUTS [9]: "  + inputs.getInputFormatted(9));
			log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
			log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
			log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
			log.debug("INPUTS [13]: " + inputs.getInputFormatted(13));
			log.debug("INPUTS [14]: " + inputs.getInputFormatted(14));
			log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
			log.debug("INPUTS [16]: " + inputs.getInputFormatted(16));
			log.debug("INPUTS [17]: " + inputs.getInputFormatted(17));
			log.debug("INPUTS [18]: " + inputs.getInputFormatted(18));
			log.debug("INPUTS [19]: " + inputs.getInputFormatted(19));
			log.debug("INPUTS [20]: " + inputs.getInputFormatted(20));
			log.debug("INPUTS [21]: " + inputs.getInputFormatted(21));
			log.debug("INPUTS [22]: " + inputs.getInputFormatted(22));
			log.debug("INPUTS [23]: " + inputs.getInputFormatted(23));
			log.debug("INPUTS [24]: " + inputs.getInputFormatted(24));
			log.debug("INPUTS [25]: " + inputs.getInputFormatted(25));

			//Triggere die Berechnungen
			PipeJackingForceService pjfs = new PipeJackingForceService();
			Results results = pjfs.calculateAll(inputs, false);
			// Stored through the base class, so getResults returns it; the older Results is left
			// unchanged.
			super.setResults(results);

			log.debug("RESULTS [0]: "  + results.getResult(0));
			log.debug("RESULTS [1]: "  + results.getResult(1));
			log.debug("RESULTS [2]: "  + results.getResult(2));
			log.debug("RESULTS [3]: "  + results.getResult(3));
			log.debug("RESULTS [4]: "  + results.getResult(4));
			log.debug("RESULTS [5]: "  + results.getResult(5));
			log.debug("RESULTS [6]: "  + results.getResult(6));
			log.debug("RESULTS [7]: "  + results.getResult(7));
			log.debug("RESULTS [8]: "  + results.getResult(8));
			log.debug("RESULTS [9]: "  + results.getResult(9));
			log.debug("RESULTS [10]: " + results.getResult(10));

			return "result";
		}
		else if (getGoBack() != null)
		{
			return "back";
		}
		else
		{
			return "error";
		}
	}

	/**
	 * The branches are exclusive in priority order: loadData, then addRow, then chooseSelSigma, so
	 * one request checks only one group. For each field, an empty value adds the "_req" message;
	 * otherwise a value that fails POS_DOUBLE adds a "_false" message, giving at most one error
	 * per field.
	 */
	public void validate()
	{
		if (getLoadData() != null)
		{
			// "0".equals is null-safe and rejects only the exact string "0"; other non-numeric
			// input is caught later by parseInt in doLoadEmodulData.
			if ( "0".equals(getDataSetNr()) )
			{
				addError("emodulDataSet", MessagesTranslator.getString("emodul_dataset_req"));
			}
		}
		else if (getAddRow() != null)
		{

			// -------------------------- Sigma ---------------------------------
			if (ValidationHelper.isEmpty(sigma))
			{
				addError("sigma", MessagesTranslator.getString("sigma_req"));
			}
			else if (ValidationHelper.isInvalid(sigma, ValidationHelper.POS_DOUBLE))
			{
				addError("sigma", MessagesTranslator.getString("sigma_false"));
			}
			
			// -------------------------- EpsilEl -------------------------------
			if (ValidationHelper.isEmpty(epsilEl))
			{
				addError("epsilEl", MessagesTranslator.getString("epsilel_req"));
			}
			else if (ValidationHelper.isInvalid(epsilEl, ValidationHelper.POS_DOUBLE))
			{
				addError("epsilEl", MessagesTranslator.getString("epsilel_false"));
			}
			
			// -------------------------- EpsilPl -------------------------------
			if (ValidationHelper.isEmpty(epsilPl))
			{
				addError("epsilPl", MessagesTranslator.getString("epsilpl_req"));
			}
			else if (ValidationHelper.isInvalid(epsilPl, ValidationHelper.POS_DOUBLE))
			{
				addError("epsilPl", MessagesTranslator.getString("epsilpl_false"));
			}
		}
		else if (chooseSelSigma != null)
		{
			// -------------------------- SelSigma ------------------------------
			if (ValidationHelper.isEmpty(selSigma))
			{
				addError("selSigma", MessagesTranslator.getString("selsigma_req"));
			}
			else if  (ValidationHelper.isInvalid(selSigma, ValidationHelper.POS_DOUBLE))
			{
				addError("selSigma", MessagesTranslator.getString("sigma_false"));
			}
		}
	}
}
