/*
 * Holds 22 raw text inputs by index. setInput stores non-empty text and turns empty text into
 * null. getInput parses a slot through NumberConversion and gives -1.0 for an unset slot.
 * getInputFormatted gives display text with commas, or blank. Indexes run 0 to 21.
 */
package de.dallaria.pipejackingforce.beans.view;

import de.dallaria.pipejackingforce.util.NumberConversion;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.apache.log4j.Logger;

public class InputData
{
    public static final Logger log = Logger.getLogger(InputData.class);
    private DecimalFormat nf;
    private String[] inputs;
    
    public InputData()
    {
        inputs = new String[22];
        for (int i = 0; i < inputs.length; i++)
        {
           inputs[i] = null; 
        }
    }
    
    public String[] getInputs()
    {
        return inputs;
    }
    
    /**
     * A set slot parses with German rules, so "2.5" and "2,5" both give 2.5. Text that does not
     * parse throws ParseException to the caller.
     */
    public double getInput(int pos) throws ParseException
    {
        if(inputs[pos] != null)
        {
            NumberConversion nc = new NumberConversion();
            return nc.getDouble(inputs[pos]);
        }
        else
        {
            // -1.0 marks an input that has not been set
            return -1.0;
        }
    }
    
    public String getInputFormatted(int pos)
    {
        // Blank covers an unset slot and the literal "-1.0", so the unset marker never reaches the
        // display. For example, "2.5" shows as "2,5".
        if(inputs[pos] != null && !inputs[pos].equals("") && !inputs[pos].equals("-1.0"))
        {
            return inputs[pos].replace('.', ',');
        }
        else
        {
            return "";
        }
    }
    
    public void setInput(int pos, String inputValue)
    {
        // Empty text is stored as null, so getInput later reports it as -1.0.
        if(inputValue != null && !inputValue.equals(""))
        {
            inputs[pos] = inputValue;
        }
        else
        {
            inputs[pos] = null;
        }
    }
}
