/*
 * Gives the breadth of the ring face at depth x from the rim, times a weight falling linearly from
 * 1 at x = 0 to 0 at x = zda·outer diameter; PipeJackingForceService integrates it over that span
 * to get the bearing area.
 */
package de.dallaria.pipejackingforceadv.beans.service;

import org.apache.log4j.Logger;

/**
 * Funktion die zur Berechnung der Druckbreite verwendet wird.
 */
public class RingBreadthFunction implements Integrable
{
    /**
     * Der {@link org.apache.log4j.Logger Logger} dieser Klasse
     */
    public static final Logger log = Logger.getLogger( RingBreadthFunction.class );

    private double innerDiamMax;
    private double outerDiamMin;
    private double zda;

    public RingBreadthFunction(final double innerDiamMax, final double outerDiamMin, final double zda)
    {
        this.innerDiamMax = innerDiamMax;
        this.outerDiamMin = outerDiamMin;
        this.zda = zda;
    }

    public double getInnerDiamMax()
    {
        return innerDiamMax;
    }

    public double getOuterDiamMin()
    {
        return outerDiamMin;
    }

    public double getZda()
    {
        return zda;
    }

    public void setInnerDiamMax(final double innerDiamMax)
    {
        this.innerDiamMax = innerDiamMax;
    }

    public void setOuterDiamMin(final double outerDiamMin)
    {
        this.outerDiamMin = outerDiamMin;
    }

    public void setZda(final double zda)
    {
        this.zda = zda;
    }

    public double integrableFunction(final double x)
    {
        final double t = (outerDiamMin - innerDiamMax)/2;

        // sqrt(x·D − x²) is half the chord of a circle of diameter D at depth x. Within the wall
        // (x < t or x > D − t) the chord meets only solid material; in between it crosses the
        // bore, so the inner circle's half chord at depth x − t is subtracted.
        if( x < t || x > outerDiamMin - t )
        {
            return (1 - ( x / (zda * outerDiamMin) )) * Math.sqrt( ( x * outerDiamMin ) - Math.pow(x,2) );
        }
        else if(x >= t && x <= outerDiamMin - t)
        {
            return  (1 - ( x / (zda * outerDiamMin) )) * ( Math.sqrt( ( x * outerDiamMin ) - Math.pow(x,2)) - Math.sqrt((x - t) * (innerDiamMax) - Math.pow((x - t),2)) );
        }
        else
        {
            return 0d;
        }
    }
}
