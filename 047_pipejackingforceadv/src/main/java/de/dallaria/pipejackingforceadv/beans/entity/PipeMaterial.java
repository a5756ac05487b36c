/*
 * Base class for pipe materials: it holds the E-modulus and the calculated strength, which
 * subclasses write directly, and each subclass must supply calcStrengthCalc.
 */
package de.dallaria.pipejackingforceadv.beans.entity;

import org.apache.log4j.Logger;

public abstract class PipeMaterial {
    public static final Logger log =
            Logger.getLogger(PipeMaterial.class);

    protected double emodul;
    protected double strengthCalc;

    public double getEmodul() {
        return emodul;
    }

    /**
     * Returns the stored value, not a fresh calculation.
     */
    public double getStrengthCalc() {
        return strengthCalc;
    }

    public void setEmodul(double emodul) {
        this.emodul = emodul;
    }

    public void setStrengthCalc(double strengthCalc) {
        this.strengthCalc = strengthCalc;
    }

    public abstract double calcStrengthCalc();

}
