/*
 * Rounds a double or float to a number of decimal places by scaling with 10^n, rounding with
 * Math.round and dividing back; 3.14159 with 2 gives 314.159, then 314, then 3.14.
 */
package de.dallaria.math.helpers;

public class NumberConversion
{
    public static double round(double number, int decimalplaces)
    {
        return Math.round(number*Math.pow(10,decimalplaces))/
            Math.pow(10,decimalplaces);
    }

    public static float round(float number, int decimalplaces)
    {
        float ergebnis = number*(float)Math.pow(10,decimalplaces);
        ergebnis = Math.round(ergebnis);
        return ergebnis/(float)Math.pow(10,decimalplaces);
    }

    public static void main (String[] args)
    {
        System.out.println("Ergebnis"+
            NumberConversion.round(3.9822245f,6));
    }
}
