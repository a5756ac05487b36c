/*
 * Keeps the HOAI inputs and results in the session: the entered strings and check flags, the
 * print-view texts and the last ServicePhaseResult. It has only getters and setters, with no
 * checks. serviceMode starts at 1 and printerReady at FALSE. Every other field stays null or false
 * until it is set. The setters store the arrays by reference, so the caller and the bean share
 * them. Being Serializable, it can hold the result, which is also Serializable.
 */
package de.dallaria.hoai.beans;

import java.io.Serializable;

/**
 * Session based options of the HOAI fee calculation: the service mode, the inputs of the last
 * calculation, the texts for the print view and the result.
 */
public class GlobalOptions implements Serializable {

    /**
     * convertServicePhase builds six flags for 2 and nine for any other value, so only 1 and 2 are
     * meaningful here.
     */
    private int serviceMode = 1;
    /**
     * One flag per phase, with index 0 for phase 1, in the layout convertServicePhase returns. The
     * array is nine long in mode 1 and six long in mode 2.
     */
    private boolean[] servicePhase;
    private String[] lpArray;
    private String[] lpValueArray;
    /**
     * Cost and the surcharge values are kept as the text entered, not as numbers. Parsing with a
     * decimal comma happens elsewhere.
     */
    private String cost;
    private String siteSuperv;
    private String additionalExp;
    private String reBuildFurbish;
    /**
     * Each check flag pairs with the value string of the same name. In the calculation, a value
     * whose flag is false has no effect.
     */
    private boolean siteSupervCheck;
    private boolean additionalExpCheck;
    private boolean reBuildFurbishCheck;
    private String feeText;
    private String purviewText;
    private String client;
    private String buildingProject;
    private String date;
    private String notes;
    /**
     * A Boolean object rather than a primitive, so it can hold null if null is set. It starts as
     * FALSE.
     */
    private Boolean printerReady = Boolean.FALSE;
    /**
     * Holds only formatted strings, so the numbers cannot be read back from it without parsing.
     */
    private ServicePhaseResult result;

    public int getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public boolean[] getServicePhase() {
        return servicePhase;
    }

    public void setServicePhase(boolean[] servicePhase) {
        this.servicePhase = servicePhase;
    }

    public String[] getLpArray() {
        return lpArray;
    }

    public void setLpArray(String[] lpArray) {
        this.lpArray = lpArray;
    }

    public String[] getLpValueArray() {
        return lpValueArray;
    }

    public void setLpValueArray(String[] lpValueArray) {
        this.lpValueArray = lpValueArray;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getSiteSuperv() {
        return siteSuperv;
    }

    public void setSiteSuperv(String siteSuperv) {
        this.siteSuperv = siteSuperv;
    }

    public String getAdditionalExp() {
        return additionalExp;
    }

    public void setAdditionalExp(String additionalExp) {
        this.additionalExp = additionalExp;
    }

    public String getReBuildFurbish() {
        return reBuildFurbish;
    }

    public void setReBuildFurbish(String reBuildFurbish) {
        this.reBuildFurbish = reBuildFurbish;
    }

    public boolean isSiteSupervCheck() {
        return siteSupervCheck;
    }

    public void setSiteSupervCheck(boolean siteSupervCheck) {
        this.siteSupervCheck = siteSupervCheck;
    }

    public boolean isAdditionalExpCheck() {
        return additionalExpCheck;
    }

    public void setAdditionalExpCheck(boolean additionalExpCheck) {
        this.additionalExpCheck = additionalExpCheck;
    }

    public boolean isReBuildFurbishCheck() {
        return reBuildFurbishCheck;
    }

    public void setReBuildFurbishCheck(boolean reBuildFurbishCheck) {
        this.reBuildFurbishCheck = reBuildFurbishCheck;
    }

    public String getFeeText() {
        return feeText;
    }

    public void setFeeText(String feeText) {
        this.feeText = feeText;
    }

    public String getPurviewText() {
        return purviewText;
    }

    public void setPurviewText(String purviewText) {
        this.purviewText = purviewText;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getBuildingProject() {
        return buildingProject;
    }

    public void setBuildingProject(String buildingProject) {
        this.buildingProject = buildingProject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Boolean getPrinterReady() {
        return printerReady;
    }

    public void setPrinterReady(Boolean printerReady) {
        this.printerReady = printerReady;
    }

    public ServicePhaseResult getResult() {
        return result;
    }

    public void setResult(ServicePhaseResult result) {
        this.result = result;
    }
}
