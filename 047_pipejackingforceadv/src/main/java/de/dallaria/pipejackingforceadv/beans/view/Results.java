/*
 * Stores twelve computed values by position and returns each one as display text through a shared
 * DecimalFormat.
 */
package de.dallaria.pipejackingforceadv.beans.view;

import java.text.DecimalFormat;

import org.apache.log4j.Logger;

/**
 * Results
 */
public class Results
{
    @SuppressWarnings("hiding")
    public static final Logger log = Logger.getLogger(Results.class);

    private DecimalFormat nf;

    //Define data structures
    private double[] results;

    public Results()
    {
        results = new double[12];
        // With the minimum fraction digits below, 3.14159 formats as "3.14" and 5 as "5.0", using
        // the default locale's separators.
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
