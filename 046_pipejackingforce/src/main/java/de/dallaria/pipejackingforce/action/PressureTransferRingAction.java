package de.dallaria.pipejackingforce.action;

import de.dallaria.pipejackingforce.beans.view.InputData;
import de.dallaria.pipejackingforce.util.MessagesTranslator;
import de.dallaria.pipejackingforce.util.ValidationHelper;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * Action zur Eingabe von Werten, die die DruckUEbertragungsringe betreffen
 */
public class PressureTransferRingAction extends BaseAction implements CommandDriven
{
    public static final Logger log = Logger.getLogger(PressureTransferRingAction.class);

    private String _thickness;
    private String _emodul;

    private String goOn;
    private String goBack;


    public PressureTransferRingAction(InputData inputData)
    {
        super(inputData);
    }

    public String getThickness()
    {
        return _thickness;
    }

    public String getEmodul() 
    {
        return _emodul;
    }

    public String getGoOn()
    {
        return goOn;
    }

    public String getGoBack()
    {
        return goBack;
    }

    public void setThickness(String thickness)
    {
        this._thickness = thickness;
    }

    public void setEmodul(String emodul)
    {
        this._emodul = emodul;
    }

    public void setGoOn(String goOn)
    {
        this.goOn = goOn;
    }

    public void setGoBack(String goBack)
    {
        this.goBack = goBack;
    }

    /**
     * Handles user input, validation and forward of data to next action according
     * to user sent command
     * @return <br><ul><li>back: return to the previous data entry</li>
     * <li>input: return to user with error or warning message</li>
     * <li>success: pass valid data to next action and continue with data entry</li></ul>
     * @throws Exception
     */
    public String doExecute() throws Exception
    {
        InputData inputs = getInputData();

        // Slots 13 and 14 are written before the back check, so going back keeps the typed values,
        // even invalid ones.
        inputs.setInput(13, getEmodul());
        inputs.setInput(14, getThickness());
        log.debug("INPUTS [13]: " + inputs.getInputFormatted(13));
        log.debug("INPUTS [14]: " + inputs.getInputFormatted(14));

        // Going back skips validation entirely.
        if (getGoBack() != null)
        {
            return "back";
        }
        // "success" needs neither field errors nor action errors.
        validate();

        if (getHasErrors() || getHasErrorMessages())
            return "input";
        else
            return "success";
    }

    /**
     * Checks entered user data for format, necessity and valid range
     */
    public void validate()
    {
        // Each field is first checked for presence, then for format, so it gets at most one error
        // message. Both fields are checked with POS_DOUBLE.
        if (ValidationHelper.isEmpty(getEmodul()))
        {
            addError("emodul", MessagesTranslator.getString("emod_req"));
        }
        else if (ValidationHelper.isInvalid(getEmodul(), ValidationHelper.POS_DOUBLE))
        {
            addError("emodul", MessagesTranslator.getString("emod_false"));
        }

        if (ValidationHelper.isEmpty(getThickness()))
        {
            addError("thickness", MessagesTranslator.getString("thick_req"));
        }
        else if (ValidationHelper.isInvalid(getThickness(), ValidationHelper.POS_DOUBLE))
        {
            addError("thickness", MessagesTranslator.getString("thick_false"));
        }

        System.err.println("ERRORS " + getErrors());
        System.err.println("MESSAGES " + getErrorMessages());
    }
}
