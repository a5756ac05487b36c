/*
 * Declares read access, for any kind of seepage pit, to its geometry inputs and its computed
 * results (per-duration depth list, volume, total depth, floor distance to groundwater), so
 * callers such as the plausibility check can read any pit subtype.
 */
package de.dallaria.seepage.seepagetypes.pit;

import de.dallaria.seepage.seepagetypes.SeepageUncombined;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * abstract class for types of seepage pit
 */
public abstract class SeepagePit extends SeepageUncombined
{
    private static final Log log = LogFactory.getLog(SeepagePit.class);

    public abstract List getDepthList();
    public abstract double getVolume();
    public abstract double getInnerDiam();
    public abstract double getOuterDiam();
    public abstract double getMinSeepageLine();
    public abstract double getFloorDistanceToGroundwater();
    public abstract double getInflowDepth();
    public abstract double getFilteringLayerThickness();
    public abstract double getTotalDepth();
}
