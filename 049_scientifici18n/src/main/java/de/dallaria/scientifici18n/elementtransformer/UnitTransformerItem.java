package de.dallaria.scientifici18n.elementtransformer;

/**
 * One value of a UnitTransformer: its name, the unit it comes in (frontEndUnit) and the unit
 * it is converted to (functionUnit). Units are written as the quantity calculator (selrorio)
 * reads them, e.g. "mm", "L/sec", "cu m/sec".
 */
public class UnitTransformerItem {

    private String valueName;
    private String frontEndUnit;
    private String functionUnit;
    private boolean transformable;
    private String displayUnit;

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getFrontEndUnit() {
        return frontEndUnit;
    }

    public void setFrontEndUnit(String frontEndUnit) {
        this.frontEndUnit = frontEndUnit;
    }

    public String getFunctionUnit() {
        return functionUnit;
    }

    public void setFunctionUnit(String functionUnit) {
        this.functionUnit = functionUnit;
    }

    public boolean isTransformable() {
        return transformable;
    }

    public void setTransformable(boolean transformable) {
        this.transformable = transformable;
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public void setDisplayUnit(String displayUnit) {
        this.displayUnit = displayUnit;
    }
}
