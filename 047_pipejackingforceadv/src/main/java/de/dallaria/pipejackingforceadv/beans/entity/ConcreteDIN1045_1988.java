/*
 * Models a concrete pipe material with two fixed grades: type 1 or 2 selects a fixed E-modulus and
 * calculated strength, written into the fields inherited from PipeMaterial, while any other type
 * gives type 0 and -1 in both.
 */
package de.dallaria.pipejackingforceadv.beans.entity;

import org.apache.log4j.Logger;

public class ConcreteDIN1045_1988 extends PipeMaterial {

    public static final Logger log =
            Logger.getLogger(ConcreteDIN1045_1988.class);
    private int type;


    public ConcreteDIN1045_1988(int type) {
        if (type <= 0 || type > 2) {
            this.type = 0;
            this.strengthCalc = -1;
            this.emodul = -1;
        } else {
            this.type = type;
            this.emodul = calcEmodul();
            this.strengthCalc = calcStrengthCalc();
        }
    }

    public int getType() {
        return type;
    }


    /**
     * Changes only the type; emodul and strengthCalc keep their old values until calcEmodul or
     * calcStrengthCalc is called again.
     */
    public void setType(int type) {
        this.type = type;
    }


    public double calcStrengthCalc() {
        // A type with no case leaves strengthCalc unchanged and returns it as it was.
        switch (type) {
            case 1:
                this.strengthCalc = 27.0;
                break;
            case 2:
                this.strengthCalc = 30;
                break;
        }
        return this.strengthCalc;
    }

    public double calcEmodul() {
        switch (type) {
            case 1:
                this.emodul = 37000.0;
                break;
            case 2:
                this.emodul = 39000.0;
                break;
        }
        return this.emodul;
    }
}
