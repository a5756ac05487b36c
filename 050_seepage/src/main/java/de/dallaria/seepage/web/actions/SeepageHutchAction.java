/*
 * Runs the form step of a hutch seepage calculation that takes a seepage area, a permeability
 * coefficient and an annual frequency as text. Validation checks the three strings. Input
 * assignment parses the numbers, looks up the rain data table for the chosen frequency, puts all
 * three into the shared inputs map and copies them into the session's hutch input bean. Results
 * export reads depth, emptying duration and the per-row list from the results map and writes them,
 * formatted for the current locale, into the session's hutch result and table beans together with
 * the plausibility messages.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.Duration;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepageHutchResultsBean;
import de.dallaria.seepage.web.beans.session.SeepageResultTableBean;
import de.dallaria.unitracc.util.MapUtil;
import de.dallaria.unitracc.util.NumberConversion;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepageHutchAction extends SeepageBaseCalculationAction
{
	private static final long 	serialVersionUID 		= -1036546497702758591L;
	private static final Log 	log 					= LogFactory.getLog(SeepageHutchAction.class);
	
	/**
	 * Fixed levels returned by getInputLevelBack and getInputLevelContinue; they do not depend on
	 * any entered value.
	 */
	private static final int	INPUT_LEVEL_BACK		= 2;
	private static final int	INPUT_LEVEL_CONTINUE	= 4;
	
	/**
	 * Raw form text as entered; validation works on these strings, and only
	 * doTypeSpecificInputsAssignment parses them.
	 */
	private String				seepageArea;
	private String				permeaCoeff;
	private String				permeaCoeffSelect;
	private String				anualFrequencySelect;			
	
	protected void doTypeSpecificInputsAssignment()
	{
		final Map inputs		= getInputs();
		// These locals hide the string fields of the same name and start at 0.0, which is the
		// value passed on when parsing fails, because the ParseException is only logged.
		double permeaCoeff		= 0.0;
		double seepageArea		= 0.0;
		
		try
		{
			seepageArea			= NumberConversion.parse(getLocale(), getSeepageArea());
			// toUpperCase turns a lowercase exponent such as 1e-5 into 1E-5 before parsing, so
			// permeaCoeff must not be null at this point.
			permeaCoeff			= NumberConversion.parse(getLocale(), getPermeaCoeff().toUpperCase(getLocale()));
		}
		catch(ParseException e)
		{
			// A failed area parse also skips the coefficient parse, e.g. area "abc" with
			// coefficient "2E-5" leaves both values at 0.0.
			log.error("ParseException e: " + e.getMessage());
		}
		
		// A missing rain data table is only logged; the calculation then gets a null table.
		IRainDataTable rainTable = null;
		
		try
		{
			// The selected frequency string is the key for the table in the current rainfall
			// calculation mode.
			rainTable			= getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(anualFrequencySelect);
		}
		catch(SeepageRainDataTableNotFoundException e)
		{
			log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
		}
		
		// These keys are what the calculation reads from the inputs map; rainDataTable may be null
		// here.
		inputs.put("rainDataTable"				, rainTable			);
		inputs.put("permeaCoeff"				, new Double(permeaCoeff));
		inputs.put("hutchSeepageArea"			, new Double(seepageArea));
		
		getSessionAttribs().getHutchInputs().setPermeaCoeffSelect(permeaCoeffSelect);
		// The session stores the parsed coefficient redrawn in scientific notation, not the typed
		// text, so after a failed parse it shows 0.0.
		getSessionAttribs().getHutchInputs().setPermeaCoeff(NumberConversion.formatScientific(getLocale(), permeaCoeff, new SeepageFormatMask(getLocale())));
		getSessionAttribs().getHutchInputs().setAnualFrequencySelect(anualFrequencySelect);
		// this. picks the raw string field rather than the local double, so the area is kept
		// exactly as typed.
		getSessionAttribs().getHutchInputs().setSeepageArea(this.seepageArea);
	}
	
	protected void doTypeSpecificResultsExport()
	{
		final SeepageHutchResultsBean			hutchResults	= getSessionAttribs().getHutchResults();
		final SeepageResultTableBean			tableResults	= hutchResults.getTableResults();
		final Map								results			= getResults();
		
		// Any failure in this block, such as a missing result key, a failed table lookup or a null
		// duration, skips the remaining setters and is only logged.
		try
		{
			final List										volumeList		= (List) 	 MapUtil.getObject(results, "hutchSeepageAreaList");
			final int										maxIndex		= MapUtil.getInt   (results, "indexOfMaximum"		   );
			final double									depth			= MapUtil.getDouble(results, "hutchDepth"			   );
			final Duration									dur				= (Duration) MapUtil.getObject(results, "hutchEmptyingDur"	   );
			// The table is looked up again with the same frequency; if that fails,
			// SeepageRainDataTableNotFoundException lands in the catch below.
			final IRainDataTable							rainData		= getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(anualFrequencySelect);
			
			tableResults.setLocale(getLocale());
			tableResults.setRainDataTable(rainData);
			tableResults.setSeepageCalcResultList(volumeList);
			// indexOfMaximum marks the row to highlight, and the scroll offset is reset for the
			// new list.
			tableResults.setHighlightIndex(maxIndex);
			tableResults.resetScrollOffset();
			
			hutchResults.setDepth(NumberConversion.format(getLocale(), depth, new SeepageFormatMask(getLocale())));
			hutchResults.setEmptyingDur(dur.getDurationHMSFormatted());
			hutchResults.setAnualFrequency(anualFrequencySelect);
		}
		catch(Exception e)
		{
			log.error("Exception: " + e.getMessage());
		}
		
		// This runs outside the try, so the plausibility messages are copied even when the export
		// above failed.
		final ISeepagePlausiCheck plausiCheck = getSeepagePlausiCheck();
		
		hutchResults.setPlausiCheckMessagesPass(plausiCheck.getMessagesPassDisplay());
		hutchResults.setPlausiCheckMessagesFail(plausiCheck.getMessagesFailDisplay());
	}
	
	protected void doTypeSpecificValidation()
	{
		// Each field gets at most one error, because the invalid check runs only on non-empty
		// text; the frequency selection must itself pass as a positive double.
		if(ValidationUtil.isEmpty(permeaCoeff))
		{
			addError("permeaCoeff",	 MessageTranslator.getString(getLocale(), "seepage.text.select.empty"));
		}
		else
		{
			if(ValidationUtil.isInvalid(permeaCoeff, ValidationUtil.POS_DOUBLE_STF))
			{
				addError("permeaCoeff",	 MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
			}
		}
		
		if(ValidationUtil.isEmpty(seepageArea))
		{
			addError("seepageArea",	 MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
		}
		else
		{
			if(ValidationUtil.isInvalid(seepageArea, ValidationUtil.POS_DOUBLE))
			{
				addError("seepageArea",	 MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
			}
		}		
		
		if(ValidationUtil.isEmpty(anualFrequencySelect))
		{
			addError("anualFrequencySelect",	 MessageTranslator.getString(getLocale(), "seepage.text.select.empty"));
		}
		else
		{
			if(ValidationUtil.isInvalid(anualFrequencySelect, ValidationUtil.POS_DOUBLE))
			{
				addError("anualFrequencySelect",	 MessageTranslator.getString(getLocale(), "seepage.text.select.invalid"));
			}
		}
	}

	protected int getInputLevelBack()
	{
		return INPUT_LEVEL_BACK;
	}

	protected int getInputLevelContinue()
	{
		return INPUT_LEVEL_CONTINUE;
	}
	
	public String getPermeaCoeff()
	{
		return permeaCoeff;
	}
	
	/**
	 * Setters store the form text unchanged and log it at debug level.
	 */
	public void setPermeaCoeff(final String permeaCoeff)
	{
		this.permeaCoeff = permeaCoeff;
		log.debug("Attribute \"this.permeaCoeff\" set to: " + permeaCoeff);
	}
	
	public String getSeepageArea()
	{
		return seepageArea;
	}
	
	public void setSeepageArea(final String seepageArea)
	{
		this.seepageArea = seepageArea;
		log.debug("Attribute \"this.seepageArea\" set to: " + seepageArea);
	}

	public String getAnualFrequencySelect()
	{
		return anualFrequencySelect;
	}

	public void setAnualFrequencySelect(final String anualFrequencySelect)
	{
		this.anualFrequencySelect = anualFrequencySelect;
		log.debug("Attribute \"this.anualFrequencySelect\" set to: " + anualFrequencySelect);
	}

	public String getPermeaCoeffSelect()
	{
		return permeaCoeffSelect;
	}

	public void setPermeaCoeffSelect(final String permeaCoeffSelect)
	{
		this.permeaCoeffSelect = permeaCoeffSelect;
		log.debug("Attribute \"this.permeaCoeffSelect\" set to: " + permeaCoeffSelect);
	}
}
