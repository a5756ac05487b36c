/*
 * Keeps 8 computed doubles by index and hands each back as text, formatted with at most two
 * decimals and at least one.
 */
package de.dallaria.pipejackingforce.beans.view;

import java.text.DecimalFormat;

import org.apache.log4j.Logger;

public class Results
{
    public static final Logger log = Logger.getLogger(Results.class);
    private DecimalFormat nf;
    private double[] results;

    public Results()
    {
        results = new double[8];
        // With a minimum of one fraction digit, 3 formats as "3.0". The decimal separator comes
        // from the default locale.
        nf = new DecimalFormat("###.##");
        nf.setMinimumFractionDigits(1);
    }
    
    public String getResult(int pos)
    {
        return nf.format(results[pos]);
    }
    
    public void setResult(int pos, double result)
    {
        results[pos] = result;
    }
}
