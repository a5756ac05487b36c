/*
 * Holds one calculation's raw form inputs as 26 strings indexed by position, where null means
 * unset. setInput turns empty text into null, and getInput parses a set value through
 * NumberConversion or returns -1 for an unset one. getInputFormatted turns a value into
 * comma-decimal display text. The constructor attaches its WebView to its EModulData; replacing
 * either one through a setter does not call attach again.
 */
package de.dallaria.pipejackingforceadv.beans.view;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.emodul.beans.view.WebView;
import de.dallaria.pipejackingforceadv.util.NumberConversion;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * InputData
 */
public class InputData
{
    @SuppressWarnings("hiding")
    public static final Logger log = Logger.getLogger(InputData.class);

    private DecimalFormat nf;

    //Define data structures
    private String[] inputs = new String[26];
    private EModulData emd = new EModulData();
    private WebView view = new WebView();

    public InputData()
    {
        emd.attach(view);
        // Every slot starts unset, which getInput reports as -1 and getInputFormatted as an empty
        // string.
        for(int i=0; i<inputs.length; i++)
            inputs[i] = null;
    }

    /**
     *  Zugriffsmethoden auf die Eingabedaten in Klartext
     */
    public String[] getInputs()
    {
        return inputs;
    }

    /**
     *  Zugriffsmethoden auf die Eingabedaten als double, -1 falls nicht gesetzt
     */
    public double getInput(int pos) throws ParseException
    {
        // NumberConversion.getDouble reads "2.5" and "2,5" alike as 2.5; a pos outside 0 to 25
        // throws ArrayIndexOutOfBoundsException.
        if(inputs[pos] != null)
            return NumberConversion.getDouble(inputs[pos]);
        else
            return -1;
    }

    /**
     *  Eingabewert mit Komma als Dezimaltrenner, leer falls nicht gesetzt
     */
    public String getInputFormatted(int pos) {
        // "-1.0", the text form of the unset marker, also displays blank; otherwise "2.5" displays
        // as "2,5".
        if ( inputs[pos] == null || inputs[pos].equals("") || inputs[pos].equals("-1.0") ) return "";
        else return inputs[pos].replace('.', ',');
    }

    public EModulData getEModulData()
    {
        return emd;
    }

    public WebView getWebView()
    {
        return view;
    }


    /**
     *  Schreib-Zugriff auf die Eingabedaten in Klartext
     */
    public void setInput(int pos, String inputValue)
    {
        // Storing empty text as null makes an empty field count as unset for both getters.
        if ( inputValue != null && !inputValue.equals("") )
            inputs[pos] = inputValue;
        else
            inputs[pos] = null;
    }

    /**
     *  Schreib-Zugriff auf EModulData
     */
    public void setEModulData(EModulData emd)
    {
        this.emd = emd;
    }

    /**
     *  Schreib-Zugriff auf WebView
     */
    public void setWebView(WebView view)
    {
        this.view = view;
    }
}
