package de.dallaria.stormwatertank.overflow;

/**
 * Input of the simple procedure for a stormwater tank (ATV-A 117):
 * paved and permeable areas [ha] with their run-off coefficients,
 * the given throttle discharge rate [l/(s*ha)], the dry-weather flow [l/s],
 * the surcharge factor fZ and the flow time tf [min].
 */
public class SimpleProcedureSWT {

    private double pavedArea;
    private double psimb;
    private double permeableArea;
    private double psimnb;
    private double givenThrottleValveDis;
    private double dryWeatherFlow;
    private double fz;
    private double tf;

    /**
     * Impervious area Au = Ab * psi m,b + Anb * psi m,nb [ha].
     */
    public double getImperviousArea() {
        return pavedArea * psimb + permeableArea * psimnb;
    }

    public double getPavedArea() {
        return pavedArea;
    }

    public void setPavedArea(double pavedArea) {
        this.pavedArea = pavedArea;
    }

    public double getPsimb() {
        return psimb;
    }

    public void setPsimb(double psimb) {
        this.psimb = psimb;
    }

    public double getPermeableArea() {
        return permeableArea;
    }

    public void setPermeableArea(double permeableArea) {
        this.permeableArea = permeableArea;
    }

    public double getPsimnb() {
        return psimnb;
    }

    public void setPsimnb(double psimnb) {
        this.psimnb = psimnb;
    }

    public double getGivenThrottleValveDis() {
        return givenThrottleValveDis;
    }

    public void setGivenThrottleValveDis(double givenThrottleValveDis) {
        this.givenThrottleValveDis = givenThrottleValveDis;
    }

    public double getDryWeatherFlow() {
        return dryWeatherFlow;
    }

    public void setDryWeatherFlow(double dryWeatherFlow) {
        this.dryWeatherFlow = dryWeatherFlow;
    }

    public double getFz() {
        return fz;
    }

    public void setFz(double fz) {
        this.fz = fz;
    }

    public double getTf() {
        return tf;
    }

    public void setTf(double tf) {
        this.tf = tf;
    }
}
