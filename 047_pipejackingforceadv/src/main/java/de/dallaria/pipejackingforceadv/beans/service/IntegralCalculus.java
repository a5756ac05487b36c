package de.dallaria.pipejackingforceadv.beans.service;

import org.apache.log4j.Logger;

/**
 * Integrates an Integrable with the trapezoidal rule at a fixed step width.
 */
public class IntegralCalculus
{
    /**
     * Der {@link org.apache.log4j.Logger Logger} dieser Klasse
     */
    public static final Logger log = Logger.getLogger( IntegralCalculus.class );

    private Integrable function;

    public IntegralCalculus(final Integrable function)
    {
        this.function = function;
    }

    /**
     *
     * @param start Beginn des Intervalls, über das Integriert werden soll
     * @param end Ende des Intervalls, über das integriert werden soll
     * @param interval Schrittweite, die zur Berechnung herangezogen wird
     * @return Integral der Funktion über dem bestimmten Intervall
     */
    public double calcIntegral(final double start, final double end, final double interval)
    {
        double integral = 0;

        // An empty or reversed interval, or a step of zero or less, yields 0.
        if(start < end && interval > 0)
        {
            //Anzahl ganzer Schritte im Intervall
            final double n = Math.floor((end - start) / interval);

            // Example: start 0, end 10.5 and step 1 give n = 10, remaining 0.5 and endRounded 10.
            // The loop covers 0 to 10, then one trapezoid covers 10 to 10.5.
            final double remaining = end - start - n*interval;
            final double endRounded = end - remaining;

            for (double i = start; i < endRounded; i += interval)
            {
                integral += ((function.integrableFunction(i) + function.integrableFunction(i+interval)) / 2) * (interval);
            }

            integral += ((function.integrableFunction(endRounded) + function.integrableFunction(end)) / 2) * remaining;
        }

        return integral;
    }
}
