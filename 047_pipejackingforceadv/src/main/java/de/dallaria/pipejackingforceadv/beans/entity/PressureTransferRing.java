/*
 * Holds the E-modulus and thickness of a pressure transfer ring as plain doubles, both 0.0 until
 * set. The class does not extend PipeMaterial, so its E-modulus is separate from the pipe's.
 */
package de.dallaria.pipejackingforceadv.beans.entity;

import org.apache.log4j.Logger;

public class PressureTransferRing {
    public static final Logger log =
            Logger.getLogger(PressureTransferRing.class);


    private double emodul;
    private double thickness;

    public double getEmodul() {
        return emodul;
    }

    public double getThickness() {
        return thickness;
    }

    public void setEmodul(double emodul) {
        this.emodul = emodul;
    }

    public void setThickness(double thickness) {
        this.thickness = thickness;
    }
}
