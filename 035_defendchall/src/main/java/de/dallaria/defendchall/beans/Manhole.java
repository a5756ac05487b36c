package de.dallaria.defendchall.beans;

import de.dallaria.defendchall.beans.cost.DBMap;

/**
 * Plain data holder for one manhole. CostItems renders it as a row and sorts it together with
 * sections by id.
 */
public class Manhole {

    // ~ Instance fields ----------------------------------------------------------------

    /* DBMap-object */
    protected DBMap dbMap = null;

    /* identifiers */
    private String id = null; // id of the manhole

    /* data input values */
    private int diameter = 0; // diameter [mm] /* k1 */
    private int adjacentSections = 0; // number of adjoining pipe sections (integer) /* k2 */
    private double depth = 0.0; // depth of the manhole [double] /* k3-1 */
    private boolean flowAngled = false; // true: there is a curve of min. 45deg in the flow
    // course
    // false: there is no curve in the flow course /* k3-2 */
    private boolean swappedDim = false; // true: diameter of exiting pipes < diameter of
    // entering pipes
    // false: diameter of exiting pipes >= diameter of entering pipes /* k3-3 */
    private boolean freeFall = false; // true: a free-fall inlet exists /* k3-4 */
    private boolean additionalBranch = false; // true: there are more than 2 times as many
    // pipes as in an normal
    // condition (e.g. 4 pipes, instead of 2) /* k3-5 */
    private double correctionFactor = 0.0; // 1 if nothing needs to be adjusted /* k4 */

    /* new inputs from settings individualizing (if available) */
    private int roadType = 0; // road type:
    // 1 - Homesite
    // 2 - granulated Site
    // 3 - asphalt site
    // 4 - cobblestone site /* I5 */

    private int soilClass = 0;
    /**
     * Either set directly or derived by manholeBodyHeight(int, int). Whichever call comes last
     * wins.
     */
    private double manholeBodyHeight = 0.0;

    /**
     * This value, not diameter, fills the diameter column of the manhole row in
     * CostItems.showContent.
     */
    private int diamMan = 0;

    // ~ Methods ------------------------------------------------------------------------

    public String getIdWithSymbol() {
        // The "S" prefix keeps a manhole apart from a section with the same id. A null id yields
        // "Snull".
        StringBuffer buffer = new StringBuffer();
        buffer.append("S").append(this.id);
        return buffer.toString();
    }

    // ~ Getters -------------------------------------------------------------------

    public String getId() {
        return id;
    }

    public int getAdjacentSections() {
        return adjacentSections;
    }

    public boolean isFlowAngled() {
        return flowAngled;
    }

    public boolean isSwappedDim() {
        return swappedDim;
    }

    public boolean isFreeFall() {
        return freeFall;
    }

    public boolean isAdditionalBranch() {
        return additionalBranch;
    }

    public double getCorrectionFactor() {
        return correctionFactor;
    }

    public int getRoadType() {
        return roadType;
    }

    public double getDepth() {
        return depth;
    }

    public int getDiameter() {
        return diameter;
    }

    public int getSoilClass() {
        return soilClass;
    }

    public DBMap getDbMap() {
        return dbMap;
    }

    public double getManholeBodyHeight() {
        return this.manholeBodyHeight;
    }

    public int getDiamMan() {
        return this.diamMan;
    }

    // ~ Setters -------------------------------------------------------------------

    public void setId(String id) {
        this.id = id;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public void setAdjacentSections(int adjacentSections) {
        this.adjacentSections = adjacentSections;
    }

    public void setFlowAngled(boolean flowAngled) {
        this.flowAngled = flowAngled;
    }

    public void setSwappedDim(boolean swappedDim) {
        this.swappedDim = swappedDim;
    }

    public void setFreeFall(boolean freeFall) {
        this.freeFall = freeFall;
    }

    public void setAdditionalBranch(boolean additionalBranch) {
        this.additionalBranch = additionalBranch;
    }

    public void setCorrectionFactor(double correctionFactor) {
        this.correctionFactor = correctionFactor;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    /**
     * The derived body height is not recomputed here, so set the depth before calling
     * manholeBodyHeight(int, int).
     */
    public void setDepth(double depth) {
        this.depth = depth;
    }

    public void setSoilClass(int soilClass) {
        this.soilClass = soilClass;
    }

    public void setDbMap(DBMap dbMap) {
        this.dbMap = dbMap;
    }

    public void setManholeBodyHeight(double manholeBodyHeight) {
        this.manholeBodyHeight = manholeBodyHeight;
    }

    public void setDiamMan(int i) {
        this.diamMan = i;
    }

    /**
     * Sets the body height from the depth, adding j and subtracting i (both given in mm).
     */
    public void manholeBodyHeight(int i, int j) {
        // Dividing by 1000.0 avoids integer division. Example: depth 2.5, i = 300, j = 100 gives
        // 2.5 + 0.1 - 0.3 = 2.3.
        this.manholeBodyHeight = this.depth + j / 1000.0 - i / 1000.0;
    }

}
