/*
 * Holds the input values that describe one pipe section, including the identifiers of the manholes
 * at its two ends. Values go in through setters and come out through getters unchanged, with no
 * validation or computation. getIdWithSymbol prefixes the id with "H", and CostItems relies on
 * that prefix both to look a section up by identifier and to place it after a manhole with the
 * same id.
 */
package de.dallaria.defendchall.beans;

import de.dallaria.defendchall.beans.cost.DBMap;

public class Section {

    // ~ Instance fields ----------------------------------------------------------------

    protected DBMap dbMap = null;

    /* object information stuff */
    private String id = null; /* id */

    /* data input values */
    private int diameter = 0; /* diameter [mm] */
    private double depth = 0.0; /* depth [double] */
    private double length = 0.0; /* length of the pipe */
    private double correctionFactor = 0.0; /* 1 if nothing needs to be adjusted - k1 */

    /* new inputs from settings individualizing (if available) */
    private int roadType = 0; /* road type:
         1 - Homesite
         2 - granulated Site
         3 - asphalt site
         4 - cobblestone site - I9 */

    private double loweringGWL = 0.0; /* lowering of the ground-water-level - I7 */

    /**
     * CostItems.showContent prints this through a NumberFormat set to at least one fraction digit,
     * so class 3 appears with a decimal, e.g. "3.0" or "3,0" depending on locale.
     */
    private int soilClass = 0;
    
    /**
     * Has no initializer, so it is 0 until set; it is shown with the same number formatting as
     * soilClass.
     */
    private int houseConnexion;
    
    /**
     * Identifier of the manhole where the section starts; it is null until set, and
     * CostItems.showContent copies it into the row as it is.
     */
    private String startMan;
    private String endMan;
    // ~ Methods --------------------------------------------------------------------

    // ~ Getters --------------------------------------------------------------------
    
    public int getHouseConnexion() {
    	return houseConnexion;
    }

    public int getSoilClass() {
        return soilClass;
    }

    public DBMap getDbMap() {
        return dbMap;
    }

    /**
     * For id "12" this returns "H12"; a null id gives "Hnull", because StringBuffer appends the
     * text null.
     */
    public String getIdWithSymbol() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("H").append(id);
        return buffer.toString();
    }

    public String getId() {
        return id;
    }

    public int getDiameter() {
        return diameter;
    }

    public double getDepth() {
        return depth;
    }

    public double getLength() {
        return length;
    }

    public double getCorrectionFactor() {
        return correctionFactor;
    }

    public int getRoadType() {
        return roadType;
    }

    public double getLoweringGWL() {
        return loweringGWL;
    }
    
    public String getEndMan() {
    	return endMan;
    }
    
    public String getStartMan() {
    	return startMan;    	
    }

    // ~ Setters -------------------------------------------------------------------
    
    public void setHouseConnexion(int houseConnexion) {
    	this.houseConnexion = houseConnexion;
    }

    public void setSoilClass(int soilClass) {
        this.soilClass = soilClass;
    }

    public void setDbMap(DBMap dbMap) {
        this.dbMap = dbMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }
    public void setLength(double length) {
        this.length = length;
    }
    public void setCorrectionFactor(double correctionFactor) {
        this.correctionFactor = correctionFactor;
    }
    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }
    public void setLoweringGWL(double loweringGWL) {
        this.loweringGWL = loweringGWL;
    }
    
    public void setEndMan(String endMan) {
    	this.endMan = endMan;
    }
    
    public void setStartMan(String startMan) {
    	this.startMan = startMan;
    }
}
