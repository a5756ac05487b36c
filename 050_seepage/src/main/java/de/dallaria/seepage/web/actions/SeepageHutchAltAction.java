/*
 * Runs the form step of the alternative hutch calculation, where the depth is entered and the
 * volume is computed, beside a permeability coefficient and an annual frequency. Validation checks
 * the three strings first. Input assignment parses depth and coefficient, finds the rain data
 * table for the frequency, fills the shared inputs map under hutchAlt keys and mirrors the entries
 * into the session's hutchAlt input bean. Results export takes volume, emptying duration and the
 * per-row list from the results map and writes them, locale-formatted, into the session's hutchAlt
 * result and table beans with the plausibility messages.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.Duration;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepageHutchAltResultsBean;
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

public class SeepageHutchAltAction extends SeepageBaseCalculationAction
{
	private static final long 	serialVersionUID 		= -6019694751644203216L;
	private static final Log 	log 					= LogFactory.getLog(SeepageHutchAltAction.class);
	
	/**
	 * Constant levels handed out by getInputLevelBack and getInputLevelContinue.
	 */
	private static final int	INPUT_LEVEL_BACK		= 2;
	private static final int	INPUT_LEVEL_CONTINUE	= 4;
	
	/**
	 * Form text exactly as submitted; it is parsed to a number only when the inputs are assigned.
	 */
	private String				depth;
	private String				permeaCoeff;
	private String				permeaCoeffSelect;
	private String				anualFrequencySelect;	
	
	protected void doTypeSpecificInputsAssignment()
	{
		final Map inputs		= getInputs();
		// Locals hide the fields of the same name; if parsing fails, the 0.0 defaults go into the
		// inputs map.
		double permeaCoeff		= 0.0;
		double depth			= 0.0;
		
		try
		{
			depth				= NumberConversion.parse(getLocale(), getDepth());
			// Upper-casing makes an exponent such as 3e-4 read as 3E-4, and toUpperCase needs a
			// non-null permeaCoeff.
			permeaCoeff			= NumberConversion.parse(getLocale(), getPermeaCoeff().toUpperCase(getLocale()));
		}
		catch(ParseException e)
		{
			// Because depth is parsed first, a bad depth also leaves the coefficient at 0.0, e.g.
			// depth "x" with coefficient "1E-5" yields 0.0 and 0.0.
			log.error("ParseException e: " + e.getMessage());
		}
		
		// A missing rain data table is only logged; the calculation then gets a null table.
		IRainDataTable rainTable = null;
		
		try
		{
			rainTable			= getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(anualFrequencySelect);
		}
		catch(SeepageRainDataTableNotFoundException e)
		{
			log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
		}

		// The calculation reads these keys; unlike the hutch form, the depth goes in under
		// hutchAltDepth.
		inputs.put("rainDataTable"				, rainTable							);
		inputs.put("permeaCoeff"				, new Double(permeaCoeff)			);
		inputs.put("hutchAltDepth"				, new Double(depth)					);
		
		getSessionAttribs().getHutchAltInputs().setPermeaCoeffSelect(permeaCoeffSelect);
		// The session keeps the coefficient reformatted in scientific notation, whereas the depth
		// below is kept as the raw string field via this.
		getSessionAttribs().getHutchAltInputs().setPermeaCoeff(NumberConversion.formatScientific(getLocale(), permeaCoeff, new SeepageFormatMask(getLocale())));
		getSessionAttribs().getHutchAltInputs().setAnualFrequencySelect(anualFrequencySelect);
		getSessionAttribs().getHutchAltInputs().setDepth(this.depth);
	}
	
	protected void doTypeSpecificResultsExport()
	{
		final SeepageHutchAltResultsBean		hutchAltResults		= getSessionAttribs().getHutchAltResults();
		final SeepageResultTableBean			tableResults		= hutchAltResults.getTableResults();
		final Map								results				= getResults();
		
		// A missing key, failed lookup or null duration inside this block ends it early with only
		// a log entry, leaving later setters unapplied.
		try
		{
			final List										seepageAreaList		= (List) 	 MapUtil.getObject(results, "hutchAltSeepageAreaList");
			final int										maxIndex			= MapUtil.getInt   (results, "indexOfMaximum"		   );
			final double									volume				= MapUtil.getDouble(results, "hutchAltVolume"		   );
			final Duration									dur					= (Duration) MapUtil.getObject(results, "hutchAltEmptyingDuration");
			// The rain table is looked up again with the same frequency string used for the
			// inputs.
			final IRainDataTable							rainData			= getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(anualFrequencySelect);
						
			tableResults.setLocale(getLocale());
			tableResults.setRainDataTable(rainData);
			tableResults.setSeepageCalcResultList(seepageAreaList);
			// The maximum row is highlighted, and the table's scroll offset is reset for the
			// freshly set list.
			tableResults.setHighlightIndex(maxIndex);
			tableResults.resetScrollOffset();
			
			hutchAltResults.setVolume(NumberConversion.format(getLocale(), volume, new SeepageFormatMask(getLocale())));
			hutchAltResults.setEmptyingDuration(dur.getDurationHMSFormatted());
			hutchAltResults.setAnualFrequency(anualFrequencySelect);
			// Sets the same table bean back on the results bean it was taken from.
			hutchAltResults.setTableResults(tableResults);
		}
		catch(Exception e)
		{
			log.error("Exception: " + e.getMessage());
		}
		
		// Outside the try, so the pass and fail messages are set even if the export above stopped
		// early.
		final ISeepagePlausiCheck plausiCheck = getSeepagePlausiCheck();
		
		hutchAltResults.setPlausiCheckMessagesPass(plausiCheck.getMessagesPassDisplay());
		hutchAltResults.setPlausiCheckMessagesFail(plausiCheck.getMessagesFailDisplay());
	}
	
	protected void doTypeSpecificValidation()
	{
		// Emptiness is tested first and validity only for non-empty text, so each field reports at
		// most one error; the coefficient uses POS_DOUBLE_STF, depth and frequency POS_DOUBLE.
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
		
		if(ValidationUtil.isEmpty(depth))
		{
			addError("depth",	 MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
		}
		else
		{
			if(ValidationUtil.isInvalid(depth, ValidationUtil.POS_DOUBLE))
			{
				addError("depth",	 MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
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
	
	public String getDepth()
	{
		return depth;
	}
	
	/**
	 * Setters keep the submitted text unchanged and log it at debug level.
	 */
	public void setDepth(final String depth)
	{
		this.depth = depth;
		log.debug("Attribute \"this.depth\" set to: " + depth);
	}

	public String getPermeaCoeff()
	{
		return permeaCoeff;
	}
	
	public void setPermeaCoeff(final String permeaCoeff)
	{
		this.permeaCoeff = permeaCoeff;
		log.debug("Attribute \"this.permeaCoeff\" set to: " + permeaCoeff);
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
