/*
 * Holds four parameters for a jacking run: the planned curve radius, a base confidence
 * coefficient, a confidence attenuation and a pipe compression consideration value. The fields are
 * independent doubles that default to 0.0 and are set and read with no validation and no derived
 * values.
 */
package de.dallaria.pipejackingforceadv.beans.entity;

import org.apache.log4j.Logger;

@SuppressWarnings({"UnusedDeclaration"})
public class PipeJackingParams {
    public static final Logger log =
            Logger.getLogger(PipeJackingParams.class);


    // A value of 0.0 stays in place until setCurveRadiusPlan is called, and nothing here tells it
    // apart from an unset radius.
    private double curveRadiusPlan;
    private double calcConfidenceBaseCoeff;
    private double confidenceAttenuation;
    private double pipeCompressionConsideration;

    public double getCurveRadiusPlan() {
        return curveRadiusPlan;
    }

    public double getConfidenceAttenuation() {
        return confidenceAttenuation;
    }


    public double getCalcConfidenceBaseCoeff() {
        return calcConfidenceBaseCoeff;
    }

    public double getPipeCompressionConsideration() {
        return pipeCompressionConsideration;
    }

    public void setCurveRadiusPlan(double curveRadiusPlan) {
        this.curveRadiusPlan = curveRadiusPlan;
    }

    public void setConfidenceAttenuation(double confidenceAttenuation) {
        this.confidenceAttenuation = confidenceAttenuation;
    }


    public void setCalcConfidenceBaseCoeff(double calcConfidenceBaseCoeff) {
        this.calcConfidenceBaseCoeff = calcConfidenceBaseCoeff;
    }

    public void setPipeCompressionConsideration(double pipeCompressionConsideration) {
        this.pipeCompressionConsideration = pipeCompressionConsideration;
    }
}
