/*
 * Bean pairing a constant's value name with its numeric value.
 */
package de.dallaria.scientifici18n.localeconstants;

/**
 * One named constant of the LocaleConstants (e.g. GRAV_CONS).
 */
public class LocaleConstantItem {

    private String valueName;
    /**
     * A primitive double, so an unset constant reads 0.0, never null.
     */
    private double value;

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
