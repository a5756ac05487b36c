package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.Duration;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepageDitchResultsBean;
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

/**
 * Action for the ditch form. It keeps each field as the raw submitted string, validates it,
 * converts it into the calculation inputs map, and copies results and plausibility messages into
 * the session ditch beans.
 */
public class SeepageDitchAction extends SeepageBaseCalculationAction
{
  /** Serial version UID */
  private static final long serialVersionUID = -6019694751644203216L;

  /** Apache commons log */
  private static final Log log = LogFactory.getLog(SeepageDitchAction.class);

  //define static final values
  private static final int INPUT_LEVEL_BACK = 2;
  /**
   * Values handed to the base class through getInputLevelBack() and getInputLevelContinue().
   */
  private static final int INPUT_LEVEL_CONTINUE = 4;

  //class member attributes as Strings, validated before conversion
  private String breadth;
  /**
   * Kept as strings so the session beans can show the values exactly as entered. Only the inputs
   * map receives parsed numbers.
   */
  private String height;
  private String dischaDerating;
  private String storageCoeff;

  private String containsPipes;
  private String pipeCountSelect;
  private String pipeDiamInner;
  private String pipeDiamOuter;
  private String pipeOutflowArea;

  private String permeaCoeff;
  private String permeaCoeffSelect;
  private String anualFrequencySelect;

  /**
   * specific initialization and object member files assignment
   */
  @Override
  protected void doTypeSpecificInputsAssignment()
  {
    //general assignments
    Map inputs = getInputs();

    //convert strings
    double permeaCoeffDouble = 0.0;
    // These defaults stand for any field not reached. A ParseException stops the remaining
    // parsing, is only logged, and the later values go into the inputs map as 0.
    double breadthDouble = 0.0;
    double heightDouble = 0.0;
    double dischaDeratingDouble = 0.0;
    double storageCoeffDouble = 0.0;

    boolean pipeExistenceBoolean = false;
    int pipeCountInt = 0;
    double pipeDiamInnerDouble = 0.0;
    double pipeDiamOuterDouble = 0.0;
    double pipeOutflowAreaDouble = 0.0;

    //parse Strings from inputs to float values
    try
    {
      //General
      permeaCoeffDouble = NumberConversion.parse(getLocale(), permeaCoeff.toUpperCase(getLocale()));
      breadthDouble = NumberConversion.parse(getLocale(), breadth);
      heightDouble = NumberConversion.parse(getLocale(), height);
      dischaDeratingDouble = NumberConversion.parse(getLocale(), dischaDerating);
      storageCoeffDouble = NumberConversion.parse(getLocale(), storageCoeff);

      //Pipe specific
      pipeExistenceBoolean = Boolean.valueOf(containsPipes);
      // Without pipes the pipe fields stay unparsed, but their 0 defaults are still put into the
      // inputs map below.
      if(pipeExistenceBoolean)
      {
        // Integer.parseInt throws NumberFormatException, which is not a ParseException and so is
        // not caught here.
        pipeCountInt = Integer.parseInt(pipeCountSelect);
        pipeDiamInnerDouble = NumberConversion.parse(getLocale(), pipeDiamInner);
        pipeDiamOuterDouble = NumberConversion.parse(getLocale(), pipeDiamOuter);
        pipeOutflowAreaDouble = NumberConversion.parse(getLocale(), pipeOutflowArea);
      }
    }
    catch(ParseException pe)
    {
      log.error("ParseException: " + pe.getMessage(), pe);
    }

    //rain data table
    IRainDataTable rainDataTable = null;
    // A missing table is only logged. The inputs map then receives a null rainDataTable.
    try
    {
      //retrieve rain data table
      rainDataTable = getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(anualFrequencySelect);
    }
    catch(SeepageRainDataTableNotFoundException srdtnfe)
    {
      log.error("SeepageRainDataTableNotFoundException: " + srdtnfe.getMessage());
    }

    //General
    inputs.put("rainDataTable", rainDataTable); //set rainDataTable instead of anualFrequency
    inputs.put("permeaCoeff", new Double(permeaCoeffDouble));
    inputs.put("ditchBreadth", new Double(breadthDouble));
    inputs.put("ditchHeight", new Double(heightDouble));
    //DischaDerating - unit conversion for calculation
    inputs.put("ditchDischaDerating", new Double(dischaDeratingDouble / 1000.0));
    inputs.put("ditchStorageCoeff", new Double(storageCoeffDouble));

    //Pipe specific
    inputs.put("ditchPipeExistence", new Boolean(pipeExistenceBoolean));
    inputs.put("ditchPipeCount", new Integer(pipeCountInt));
    //unit conversions for calculation, of course setting them in objects without conversion
    inputs.put("ditchPipeDiamInner", new Double(pipeDiamInnerDouble / 1000.0));
    inputs.put("ditchPipeDiamOuter", new Double(pipeDiamOuterDouble / 1000.0));
    inputs.put("ditchPipeOutflowArea", new Double(pipeOutflowAreaDouble));

    //obtain from selects
    getSessionAttribs().getDitchInputs().setPermeaCoeffSelect(permeaCoeffSelect);
    // Unlike the other fields, this is reformatted from the parsed double in scientific notation,
    // so a failed parse shows as 0 here.
    getSessionAttribs().getDitchInputs().setPermeaCoeff(NumberConversion.formatScientific(getLocale(), permeaCoeffDouble, new SeepageFormatMask(getLocale())));
    getSessionAttribs().getDitchInputs().setAnualFrequencySelect(anualFrequencySelect);

    //obtain from input values
    getSessionAttribs().getDitchInputs().setBreadth(breadth);
    getSessionAttribs().getDitchInputs().setHeight(height);
    getSessionAttribs().getDitchInputs().setDischaDerating(dischaDerating);
    getSessionAttribs().getDitchInputs().setStorageCoeff(storageCoeff);
    // Stored as a Boolean, using the same valueOf rule as the parsing above.
    getSessionAttribs().getDitchInputs().setContainsPipes(Boolean.valueOf(containsPipes));
    getSessionAttribs().getDitchInputs().setPipeCountSelect(pipeCountSelect);
    getSessionAttribs().getDitchInputs().setPipeDiamInner(pipeDiamInner);
    getSessionAttribs().getDitchInputs().setPipeDiamOuter(pipeDiamOuter);
    getSessionAttribs().getDitchInputs().setPipeOutflowArea(pipeOutflowArea);
  }

  /**
   * specific results export
   */
  @Override
  protected void doTypeSpecificResultsExport()
  {
    //general assignments
    SeepageDitchResultsBean ditchResults = getSessionAttribs().getDitchResults();
    SeepageResultTableBean resultTableBean = ditchResults.getTableResults();
    Map results = getResults();

    //type specific assignments
    try
    {
      // These keys and types must match what the calculation wrote into the results map. A missing
      // key, wrong cast or null duration throws. The catch below then skips every remaining
      // assignment in this block.
      List ditchLengthList = (List)MapUtil.getObject(results, "ditchLengthList");
      int indexOfMaximum = MapUtil.getInt(results, "indexOfMaximum");
      double ditchStorageCoeffTotal = MapUtil.getDouble(results, "ditchStorageCoeffTotal");
      double ditchExcavationVolume = MapUtil.getDouble(results, "ditchExcavationVolume");
      Duration ditchEmptyingDuration = (Duration)MapUtil.getObject(results, "ditchEmptyingDuration");

      //retrieve rain data table
      IRainDataTable rainDataTable = getSessionAttribs().getRainfallStatsBean().getCurrentRainfallStatCalcMode().getRainDataTable(anualFrequencySelect);

      //set locale and rain data table into result table bean
      resultTableBean.setLocale(getLocale());
      resultTableBean.setRainDataTable(rainDataTable);

      //set results into results bean
      resultTableBean.setSeepageCalcResultList(ditchLengthList);
      // Marks the row of the maximum in the result list. The calculation must supply an index
      // within that list.
      resultTableBean.setHighlightIndex(indexOfMaximum);

      //reset scroll offset
      resultTableBean.resetScrollOffset();

      //set additional result informations
      ditchResults.setStorageCoeffTotal(NumberConversion.format(getLocale(), ditchStorageCoeffTotal, new SeepageFormatMask(getLocale())));
      ditchResults.setExcavationVolume(NumberConversion.format(getLocale(), ditchExcavationVolume, new SeepageFormatMask(getLocale())));
      ditchResults.setEmptyingDuration(ditchEmptyingDuration.getDurationHMSFormatted());
      ditchResults.setAnualFrequency(anualFrequencySelect);

      //save changes made to resultTable
      ditchResults.setTableResults(resultTableBean);
    }
    catch(Exception e)
    {
      // Only the message is logged. The result beans keep whatever was set before the failure.
      log.error("Exception: " + e.getMessage());
    }

    //Plausibility check messages
    ISeepagePlausiCheck seepagePlausiCheck = getSeepagePlausiCheck();
    // Outside the try, so plausibility messages are updated even when result extraction failed.
    ditchResults.setPlausiCheckMessagesPass(seepagePlausiCheck.getMessagesPassDisplay());
    ditchResults.setPlausiCheckMessagesFail(seepagePlausiCheck.getMessagesFailDisplay());
  }

  /**
   * general validation
   */
  @Override
  protected void doTypeSpecificValidation()
  {
    // Tracks only the pipe-existence check. Errors on other fields are reported through addError
    // and do not affect this flag.
    boolean inputOK = true;

    //permeaCoeff: non-empty - non-negative double
    if(ValidationUtil.isEmpty(permeaCoeff))
    {
      // permeaCoeff is the only field checked against POS_DOUBLE_STF. The other numeric fields use
      // POS_DOUBLE.
      addError("permeaCoeff", MessageTranslator.getString(getLocale(), "seepage.text.select.empty"));
    }
    else if(ValidationUtil.isInvalid(permeaCoeff, ValidationUtil.POS_DOUBLE_STF))
    {
      addError("permeaCoeff", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
    }

    //anualFrequency: non-empty - non-negative double
    if(ValidationUtil.isEmpty(anualFrequencySelect))
    {
      // anualFrequencySelect is also the key used to look up the rain data table during assignment
      // and export.
      addError("anualFrequencySelect", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
    }
    else if(ValidationUtil.isInvalid(anualFrequencySelect, ValidationUtil.POS_DOUBLE))
    {
      addError("anualFrequencySelect", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
    }

    //breadth: non-empty - non-negative double
    if(ValidationUtil.isEmpty(breadth))
    {
      addError("breadth", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
    }
    else if(ValidationUtil.isInvalid(breadth, ValidationUtil.POS_DOUBLE))
    {
      addError("breadth", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
    }

    //height: non-empty - non-negative double
    if(ValidationUtil.isEmpty(height))
    {
      addError("height", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
    }
    else if(ValidationUtil.isInvalid(height, ValidationUtil.POS_DOUBLE))
    {
      addError("height", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
    }

    //dischaDerating: non-empty - non-negative double
    if(ValidationUtil.isEmpty(dischaDerating))
    {
      addError("dischaDerating", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
    }
    else if(ValidationUtil.isInvalid(dischaDerating, ValidationUtil.POS_DOUBLE))
    {
      addError("dischaDerating", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
    }

    //storageCoeff: non-empty - non-negative double
    if(ValidationUtil.isEmpty(storageCoeff))
    {
      addError("storageCoeff", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
    }
    else if(ValidationUtil.isInvalid(storageCoeff, ValidationUtil.POS_DOUBLE))
    {
      addError("storageCoeff", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
    }

    //contains pipes: non-empty - string FALSE  from empty or valid value
    if(ValidationUtil.isEmpty(containsPipes))
    {
      // An empty value is replaced through the setter with "FALSE" before the boolean check, so a
      // missing value means no pipes rather than an error.
      setContainsPipes("FALSE");
    }
    //contains pipes: check from string FALSE or valid value
    if(ValidationUtil.isInvalid(containsPipes, ValidationUtil.BOOLEAN))
    {
      // Reported under "pipeExistence", not under the field name containsPipes.
      addError("pipeExistence", MessageTranslator.getString(getLocale(), "seepage.text.select.invalid"));
      inputOK = false;
    }

    //only go on with input checking, if contains pipes is true
    if(inputOK)
    {
      // Pipe fields are checked only when pipes exist. Otherwise their content is ignored, even if
      // it is invalid.
      if(Boolean.valueOf(containsPipes))
      {
        //pipeCount: non-empty - positive integer
        if(ValidationUtil.isEmpty(pipeCountSelect))
        {
          addError("pipeCountSelect", MessageTranslator.getString(getLocale(), "seepage.text.select.empty"));
        }
        else if(ValidationUtil.isInvalid(pipeCountSelect, ValidationUtil.POS_INTEGER))
        {
          addError("pipeCountSelect", MessageTranslator.getString(getLocale(), "seepage.text.select.invalid"));
        }

        //pipe diameter inner: non-empty - non-negative double
        if(ValidationUtil.isEmpty(pipeDiamInner))
        {
          addError("pipeDiamInner", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
        }
        else if(ValidationUtil.isInvalid(pipeDiamInner, ValidationUtil.POS_DOUBLE))
        {
          addError("pipeDiamInner", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
        }

        //pipe diameter outer: non-empty - non-negative double
        if(ValidationUtil.isEmpty(pipeDiamOuter))
        {
          addError("pipeDiamOuter", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
        }
        else if(ValidationUtil.isInvalid(pipeDiamOuter, ValidationUtil.POS_DOUBLE))
        {
          addError("pipeDiamOuter", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
        }

        //pipeOutflowArea: non-empty - non-negative double
        if(ValidationUtil.isEmpty(pipeOutflowArea))
        {
          addError("pipeOutflowArea", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
        }
        else if(ValidationUtil.isInvalid(pipeOutflowArea, ValidationUtil.POS_DOUBLE))
        {
          addError("pipeOutflowArea", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
        }
      }
    }
  }

  /**
   * input level
   */
  @Override
  protected int getInputLevelBack()
  {
    return INPUT_LEVEL_BACK;
  }

  /**
   * input level
   */
  @Override
  protected int getInputLevelContinue()
  {
    return INPUT_LEVEL_CONTINUE;
  }

  //[start] class attributes' properties
  /**
   * @return Returns the breadth.
   */
  public String getBreadth()
  {
    return this.breadth;
  }

  /**
   * @param breadth The breadth to set.
   */
  public void setBreadth(String breadth)
  {
    this.breadth = breadth;

    log.debug("Attribute \"this.breadth\" set to: " + breadth);
  }

  /**
   * @return Returns the height.
   */
  public String getHeight()
  {
    return this.height;
  }

  /**
   * @param height The height to set.
   */
  public void setHeight(String height)
  {
    this.height = height;

    log.debug("Attribute \"this.height\" set to: " + height);
  }

  /**
   * @return Returns the permeaCoeff.
   */
  public String getPermeaCoeff()
  {
    return this.permeaCoeff;
  }

  /**
   * @param permeaCoeff The permeaCoeff to set.
   */
  public void setPermeaCoeff(String permeaCoeff)
  {
    this.permeaCoeff = permeaCoeff;

    log.debug("Attribute \"this.permeaCoeff\" set to: " + permeaCoeff);
  }

  /**
   * @return Returns the pipeCountSelect.
   */
  public String getPipeCountSelect()
  {
    return this.pipeCountSelect;
  }

  /**
   * @param pipeCount The pipeCountSelect to set.
   */
  public void setPipeCountSelect(String pipeCount)
  {
    this.pipeCountSelect = pipeCount;

    log.debug("Attribute \"this.pipeCountSelect\" set to: " + pipeCount);
  }

  /**
   * @return Returns the containsPipes.
   */
  public String getContainsPipes()
  {
    return this.containsPipes;
  }

  /**
   * @param pipeExistence The containsPipes to set.
   */
  public void setContainsPipes(String pipeExistence)
  {
    this.containsPipes = pipeExistence;

    log.debug("Attribute \"this.containsPipes\" set to: " + pipeExistence);
  }

  /**
   * @return Returns the pipeOutflowArea.
   */
  public String getPipeOutflowArea()
  {
    return this.pipeOutflowArea;
  }

  /**
   * @param pipeOutflowArea The pipeOutflowArea to set.
   */
  public void setPipeOutflowArea(String pipeOutflowArea)
  {
    this.pipeOutflowArea = pipeOutflowArea;

    log.debug("Attribute \"this.pipeOutflowArea\" set to: " + pipeOutflowArea);
  }

  /**
   * @return Returns the storageCoeff.
   */
  public String getStorageCoeff()
  {
    return this.storageCoeff;
  }

  /**
   * @param storageCoeff The storageCoeff to set.
   */
  public void setStorageCoeff(String storageCoeff)
  {
    this.storageCoeff = storageCoeff;

    log.debug("Attribute \"this.storageCoeff\" set to: " + storageCoeff);
  }

  /**
   * @return Returns the anualFrequencySelect.
   */
  public String getAnualFrequencySelect()
  {
    return this.anualFrequencySelect;
  }

  /**
   * @param anualFrequencySelect The anualFrequencySelect to set.
   */
  public void setAnualFrequencySelect(String anualFrequencySelect)
  {
    this.anualFrequencySelect = anualFrequencySelect;

    log.debug("Attribute \"this.anualFrequencySelect\" set to: " + anualFrequencySelect);
  }

  /**
   * @return Returns the permeaCoeffSelect.
   */
  public String getPermeaCoeffSelect()
  {
    return this.permeaCoeffSelect;
  }

  /**
   * @param permeaCoeffSelect The permeaCoeffSelect to set.
   */
  public void setPermeaCoeffSelect(String permeaCoeffSelect)
  {
    this.permeaCoeffSelect = permeaCoeffSelect;

    log.debug("Attribute \"this.permeaCoeffSelect\" set to: " + permeaCoeffSelect);
  }

  /**
   * @return Returns the pipeDiamInner.
   */
  public String getPipeDiamInner()
  {
    return this.pipeDiamInner;
  }

  /**
   * @param pipeDiamInner The pipeDiamInner to set.
   */
  public void setPipeDiamInner(String pipeDiamInner)
  {
    this.pipeDiamInner = pipeDiamInner;

    log.debug("Attribute \"this.pipeDiamInner\" set to: " + pipeDiamInner);
  }
  
  /**
   * @return Returns the pipeDiamOuter.
   */
  public String getPipeDiamOuter()
  {
    return this.pipeDiamOuter;
  }

  /**
   * @param pipeDiamOuter The pipeDiamOuter to set.
   */
  public void setPipeDiamOuter(String pipeDiamOuter)
  {
    this.pipeDiamOuter = pipeDiamOuter;

    log.debug("Attribute \"this.pipeDiamOuter\" set to: " + pipeDiamOuter);
  }

  /**
   * @return Returns the dischaDerating.
   */
  public String getDischaDerating()
  {
    return this.dischaDerating;
  }

  /**
   * @param dischaDerating The dischaDerating to set.
   */
  public void setDischaDerating(String dischaDerating)
  {
    this.dischaDerating = dischaDerating;

    log.debug("Attribute \"this.dischaDerating\" set to: " + dischaDerating);
  }

  //[end] class attributes' properties
  
}
