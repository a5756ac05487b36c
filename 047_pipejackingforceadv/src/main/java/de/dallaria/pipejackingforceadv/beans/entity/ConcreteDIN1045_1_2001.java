/*
 * Models a concrete pipe material with nine grades, each taking its characteristic strength and
 * E-modulus from two parallel arrays indexed by type. The calculated strength is the
 * characteristic strength divided by the confidence coefficient, which the constructor fixes at
 * 1.5. An invalid type stores type 0 and -1 in every value.
 */
package de.dallaria.pipejackingforceadv.beans.entity;

import org.apache.log4j.Logger;

public class ConcreteDIN1045_1_2001 extends PipeMaterial {
    public static final Logger log =
            Logger.getLogger(ConcreteDIN1045_1_2001.class);

    private int type;
    private double strengthChar;
    private double strengthConfidenceCoeff;


    public int getType() {
        return type;
    }

    public double getStrengthChar() {
        return strengthChar;
    }

    public double getStrengthConfidenceCoeff() {
        return strengthConfidenceCoeff;
    }

    /**
     * Neither this setter nor the other setters refresh emodul or strengthCalc.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setStrengthChar(double strengthChar) {
        this.strengthChar = strengthChar;
    }

    public void setStrengthConfidenceCoeff(double strengthConfidenceCoeff) {
        this.strengthConfidenceCoeff = strengthConfidenceCoeff;
    }

    /**
     * Returns the quotient without storing it, so only the constructor writes strengthCalc; type 3
     * gives 50.0 / 1.5 = 33.33.
     */
    public double calcStrengthCalc() {
        return strengthChar / strengthConfidenceCoeff;
    }

    public ConcreteDIN1045_1_2001(int type) {
        // characteristic strength and E-modulus per type; index 0 holds the -1 marker for an invalid type
        double[] fck_value = new double[]{
                -1, 40.0, 45.0, 50.0, 55.0, 60.0, 70.0, 80.0, 90.0, 100.0
        };
        double[] emodul_value = new double[]{
                -1, 34500.0, 35700.0, 36800.0, 37800.0, 38800.0, 40600.0,
                42300.0, 43800.0, 45200.0
        };

        // Because of the array length check, only types 1 through 9 are valid.
        if (type <= 0 || type > 15 || type >= fck_value.length) {
            this.type = 0;
            this.strengthConfidenceCoeff = -1;
            this.strengthChar = fck_value[this.type];
            this.emodul = emodul_value[this.type];
            this.strengthCalc = -1;
        } else {
            this.type = type;
            this.strengthChar = fck_value[type];
            this.strengthConfidenceCoeff = 1.5;
            this.emodul = emodul_value[type];
            this.strengthCalc = calcStrengthCalc();
        }
    }
}
