/*
 * Holds the dimensions of a single pipe: nominal inner and outer diameters, a maximum inner and a
 * minimum outer diameter, the length and an orthogonality tolerance. Each field is a plain double
 * with a getter and a setter, defaults to 0.0 and is stored without any check, so callers must
 * supply consistent values themselves.
 */
package de.dallaria.pipejackingforceadv.beans.entity;

import org.apache.log4j.Logger;

@SuppressWarnings({"UnusedDeclaration"})
public class PipeGeometry {
    public static final Logger log =
            Logger.getLogger(PipeGeometry.class);


    private double innerDiam;
    private double outerDiam;
    // These limit values are kept apart from the nominal diameters, and nothing here relates one
    // to the other.
    private double innerDiamMax;
    private double outerDiamMin;
    private double length;
    private double orthogonalityTolerance;

    public double getInnerDiam() {
        return innerDiam;
    }

    public double getOuterDiam() {
        return outerDiam;
    }

    public double getInnerDiamMax() {
        return innerDiamMax;
    }

    public double getOuterDiamMin() {
        return outerDiamMin;
    }

    public double getLength() {
        return length;
    }

    public double getOrthogonalityTolerance() {
        return orthogonalityTolerance;
    }

    public void setInnerDiam(double innerDiam) {
        this.innerDiam = innerDiam;
    }

    public void setOuterDiam(double outerDiam) {
        this.outerDiam = outerDiam;
    }

    public void setInnerDiamMax(double innerDiamMax) {
        this.innerDiamMax = innerDiamMax;
    }

    public void setOuterDiamMin(double outerDiamMin) {
        this.outerDiamMin = outerDiamMin;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setOrthogonalityTolerance(double orthogonalityTolerance) {
        this.orthogonalityTolerance = orthogonalityTolerance;
    }
}
