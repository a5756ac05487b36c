/*
 * Holds the geometry of one pipe-jacking run around a Tube and derives the excavation diameter,
 * excavated volume, soil loss and depth of the jacking axis from it. The calculate methods share
 * state through fields, so their order matters. The diameter must be computed before the volume
 * and the axis depth. The volume must be computed before the soil loss. A Tube must be set, by
 * constructor or setter, before the diameter or soil loss is calculated.
 */
package de.dallaria.jacking;

import de.dallaria.math.volume.Cylinder;
import de.dallaria.sewer.elements.Tube;

public class JackingLine {

	private Tube tube;

	/**
	 * Excavation, excavation radius and delta volume are only stored and returned; none of the
	 * calculate methods reads or writes them.
	 */
	private double excavation;
	private double excavationDiameter;
	private double excavationVolume;
	private double soilLoss;
	private double coverHeight;
	private double depthJackingAxis;
	private double excavationRadius;
	private double deltaVolume;
	
	/**
	 * Tapering and overcut widen the bore on each side of the tube, and both feed
	 * calculateExcaDiameter.
	 */
	private double tapering;
	private double overcut;
	

	public JackingLine() {
		super();
	}

	public JackingLine(Tube tube) {
	   this.tube = tube;
	}


	public void calculateExcaDiameter() {
	   // Tapering and overcut are added once per side, hence the factor 2; external diameter 1.0,
	   // tapering 0.01 and overcut 0.02 give 1.0 + 2*0.03 = 1.06.
	   this.excavationDiameter = tube.getExternalDiameter() + 2*(tapering+overcut);
	}

	public void calculateExcaVolume(double dist) {
	    // The result is a cylinder of the current excavation diameter over dist, so this step
	    // reads whatever calculateExcaDiameter or setExcavationDiameter left behind.
	    this.excavationVolume = Cylinder.volume(this.excavationDiameter, dist);
	}

	public void calculateSoilLoss() {
		// Gives the fraction of the excavated cylinder that the tube does not fill. If
		// excavationVolume is still 0, the double division yields Infinity or NaN instead of
		// throwing.
		this.soilLoss = 1 - (tube.getVolume() / this.excavationVolume);
	}

	public void calculateDepthJackAxis() {
		// Puts the axis half a bore below the cover: cover 2.0 and diameter 1.06 give 2.0 + 0.53 =
		// 2.53.
		this.depthJackingAxis = (this.coverHeight) + (excavationDiameter / 2);

	}


	public double getCoverHeight() {
		return this.coverHeight;
	}

	public double getDeltaVolume() {
		return this.deltaVolume;
	}

	public double getDepthJackingAxis() {
		return this.depthJackingAxis;
	}

	public double getExcavation() {
		return this.excavation;
	}

	public double getExcavationDiameter() {
		return this.excavationDiameter;
	}

	public double getExcavationRadius() {
		return this.excavationRadius;
	}

	public double getExcavationVolume() {
		return this.excavationVolume;
	}

	public double getSoilLoss() {
		return this.soilLoss;
	}

	public void setCoverHeight(final double coverHeight) {
		this.coverHeight = coverHeight;
	}

	public void setDeltaVolume(final double deltaVolume) {
		this.deltaVolume = deltaVolume;
	}

	public void setDepthJackingAxis(final double depthJacking) {
		this.depthJackingAxis = depthJacking;
	}

	public void setExcavation(final double excavation) {
		this.excavation = excavation;
	}

	public void setExcavationDiameter(final double excavationDiameter) {
		this.excavationDiameter = excavationDiameter;
	}

	public void setExcavationRadius(final double excavationRadius) {
		this.excavationRadius = excavationRadius;
	}

	public void setExcavationVolume(final double excavationVolume) {
		this.excavationVolume = excavationVolume;
	}

	public void setSoilLoss(final double soilLoss) {
		this.soilLoss = soilLoss;
	}

	public double getOvercut() {
        return overcut;
    }
    
    public double getTapering() {
        return tapering;
    }
    
    public void setOvercut(double overcut) {
        this.overcut = overcut;
    }
    
    public void setTapering(double tapering) {
        this.tapering = tapering;
    }
    
    public Tube getTube() {
        return tube;
    }
    
    public void setTube(Tube tube) {
        this.tube = tube;
    }
    
}
