package de.dallaria.hoai.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The formatted result of a service phase calculation. Each entry of phases holds {number, name,
 * share of the phase %, own share %, phase fee, additional fee}. A surcharge not applied is null.
 */
public class ServicePhaseResult implements Serializable {

    private String fee;
    private List phases = new ArrayList();
    private String phaseSum;
    private String reBuildFurbish;
    private String siteSuperv;
    private String additionalExp;
    private String total;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public List getPhases() {
        return phases;
    }

    public String getPhaseSum() {
        return phaseSum;
    }

    public void setPhaseSum(String phaseSum) {
        this.phaseSum = phaseSum;
    }

    public String getReBuildFurbish() {
        return reBuildFurbish;
    }

    public void setReBuildFurbish(String reBuildFurbish) {
        this.reBuildFurbish = reBuildFurbish;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
