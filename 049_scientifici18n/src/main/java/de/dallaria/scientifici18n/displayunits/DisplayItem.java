/*
 * Bean pairing a value name with the unit text displayed beside that value; DisplayUnits keeps
 * these in a map by value name.
 */
package de.dallaria.scientifici18n.displayunits;

/**
 * The unit shown beside one value.
 */
public class DisplayItem {

    private String valueName;
    private String displayUnit;

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public void setDisplayUnit(String displayUnit) {
        this.displayUnit = displayUnit;
    }
}
