/*
 * Models a user-defined pipe material whose characteristic strength and confidence coefficient
 * come from the caller; calcStrengthCalc divides one by the other and stores the result.
 */
package de.dallaria.pipejackingforceadv.beans.entity;

import org.apache.log4j.Logger;

@SuppressWarnings({"UnusedDeclaration"})
public class OwnMaterial extends PipeMaterial {
    public static final Logger log =
            Logger.getLogger(OwnMaterial.class);


    private double strengthChar;
    private double strengthConfidenceCoeff;

    public double getStrengthChar() {
        return strengthChar;
    }

    public double getStrengthConfidenceCoeff() {
        return strengthConfidenceCoeff;
    }

    public void setStrengthChar(double strengthChar) {
        this.strengthChar = strengthChar;
    }

    public void setStrengthConfidenceCoeff(double strengthConfidenceCoeff) {
        this.strengthConfidenceCoeff = strengthConfidenceCoeff;
    }

    // For example, 35.0 and 1.5 give 23.33; before either setter runs, both values are 0.0 and the
    // result is NaN.
    public double calcStrengthCalc() {
        this.strengthCalc = strengthChar / strengthConfidenceCoeff;
        return this.strengthCalc;
    }
}
