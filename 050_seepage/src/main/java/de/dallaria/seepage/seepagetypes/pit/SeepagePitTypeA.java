package de.dallaria.seepage.seepagetypes.pit;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.unitracc.util.MapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data container to carry all parameters for every computation-round containing
 * variables and getter/setter methods for data.
 */
public class SeepagePitTypeA extends SeepagePit
{
    private static final Log log = LogFactory.getLog(SeepagePitTypeA.class);

    private double volume;
    //dynamic calculated pit depth for each rainfall duration in minutes
    private List depthList = new Vector();
    private double innerDiam;
    private double outerDiam;
    private double minSeepageLine;
    private double floorDistanceToGroundwater;
    private double inflowDepth;
    private double filteringLayerThickness;
    private double totalDepth;

    /**
     * Copies each input into a field, in order. Any exception is wrapped, so fields set before a
     * missing or unconvertible key keep their new values.
     */
    protected void init(Map inputs) throws SeepageInitializationException
    {
        log.debug("*** Beginning with initialization of seepage object ***");

        try
        {
            // The rain table must be set here, before calcDepth iterates it.
            rainTable = (IRainDataTable) MapUtil.getObject(inputs, "rainDataTable");
            setAreaImperv(MapUtil.getDouble(inputs, "imperviousArea"));
            setPermeaCoeff(MapUtil.getDouble(inputs, "permeaCoeff"));
            setAdditionalFactor(MapUtil.getDouble(inputs, "additionalFactor"));
            setInnerDiam(MapUtil.getDouble(inputs, SeepagePitTypeAConstants.IN_INNER_DIAM));
            setOuterDiam(MapUtil.getDouble(inputs, SeepagePitTypeAConstants.IN_OUTER_DIAM));
            setMinSeepageLine(MapUtil.getDouble(inputs, SeepagePitTypeAConstants.IN_MIN_SEEPAGE_LINE));
            setInflowDepth(MapUtil.getDouble(inputs, SeepagePitTypeAConstants.IN_INFLOW_DEPTH));
            setFilteringLayerThickness(MapUtil.getDouble(inputs, SeepagePitTypeAConstants.IN_FILTERING_LAYER_THICKNESS));
        }
        catch (Exception e)
        {
            throw new SeepageInitializationException("Seepage object could not be initialized.", e);
        }

        log.debug("*** Initialization of seepage object done ***");
    }

    protected void calcRainfallDependentMaxima()
    {
        log.debug("*** Beginning with calculation of rainfall data dependent maxima ***");
        this.calcDepth();
        log.debug("*** Calculation of rainfall data dependent maxima done ***");
    }

    /**
     * Must run after calcRainfallDependentMaxima, because every step reads depthList at
     * indexOfMaximum. With an empty rain table that lookup throws IndexOutOfBoundsException.
     */
    protected void calcMaximaDependentVariables()
    {
        log.debug("*** Beginning with calculation of maxima dependent target values ***");
        this.calcVolume();
        this.calcTotalDepth();
        this.calcFloorDistanceToGroundwater();
        log.debug("*** Calculation of maxima dependent target values done***");
    }

    /**
     * The depth list goes into the map by reference, so a later calcDepth run changes the exported
     * list in place.
     */
    protected HashMap exportResults()
    {
        log.debug("*** Beginning with export of result values ***");

        HashMap results = new HashMap();
        results.put(SeepagePitTypeAConstants.OUT_DEPTH_LIST, depthList);
        results.put("indexOfMaximum", new Integer(indexOfMaximum));
        results.put(SeepagePitTypeAConstants.OUT_TOTAL_DEPTH, new Double(totalDepth));
        results.put(SeepagePitTypeAConstants.OUT_VOLUME, new Double(volume));
        results.put(SeepagePitTypeAConstants.OUT_FLOORDISTANCE_TO_GROUNDWATER, new Double(floorDistanceToGroundwater));

        log.debug("*** Export of result values done ***");

        return results;
    }

    /*
	 * Calculation of dynamic helper elements for calculation of the pit depth
	 * with iteration of rainfall
	 */
    protected void calcDepth()
    {
        // Cleared so a repeated calculation does not append to earlier results. The same list
        // object is kept and filled again.
        depthList.clear();

        //current row of the rainfall table
        IRainDataTableRow row = null;
        //theoretical depth for a specific rainfall duration
        //in meters
        double depth = 0;
        //temporary maximum depth for iteraton
        //in meters
        double depthMax = 0;
        //index of current maximum depth
        int index = 0;

        //factor f1 of formula
        double f1 = 0;
        //factor f2 of formula
        double f2 = 0;
        //factor f3 of formula
        double f3 = 0;
        //factor f4 of formula
        double f4 = 0;

        /*
		 * Loop to calculate the depth parameter for every rainfall duration separately
		 */
        for (Iterator iter = rainTable.iterator(); iter.hasNext(); index++)
        {
            //get row object of table
            row = (IRainDataTableRow) iter.next();
            //calculate factors of formula
            f1 = areaImperv * 0.0000001 * row.getRainYieldFactor();
            // f2 and f4 do not depend on the row, so they are the same for every duration.
            f2 = Math.PI * Math.pow(outerDiam, 2) * permeaCoeff / 8;
            // Minutes are converted to seconds. Example: innerDiam 1.0, duration 10 and
            // additionalFactor 1.2 give pi / 2880, about 0.00109. A zero duration or factor makes
            // f3 infinite and the depth 0.
            f3 = Math.PI * Math.pow(innerDiam, 2) / (4.0 * row.getDurationInMinutes() * 60.0 * additionalFactor);
            f4 = outerDiam * Math.PI * permeaCoeff / 4;

            //Calculate current depth for considered duration
            depth =  (f1 - f2) / (f3 + f4);

            depthList.add(new Double(depth));
            // With >=, the last of several equal depths wins. depthMax starts at 0, so if every
            // depth is negative (f2 > f1), no index is set and indexOfMaximum keeps its earlier
            // value.
            if (depth >= depthMax)
            {
                setIndexOfMaximum(index);
                depthMax = depth;
            }
        }
    }

    protected void calcVolume()
    {
        // Cylinder of inner diameter times the maximum depth. Example: innerDiam 1.0 and depth 2.0
        // give pi * 0.25 * 2, about 1.571.
        volume = Math.PI * (Math.pow(innerDiam, 2) / 4) * ((Double) depthList.get(indexOfMaximum)).doubleValue();
    }

    protected void calcTotalDepth()
    {
        // Example: inflow 0.5 + depth 2.0 + filter 0.3 = 2.8. SeepagePitTypeB adds its sand layer
        // on top.
        totalDepth =
                inflowDepth
                + ((Double) depthList.get(indexOfMaximum)).doubleValue()
                + filteringLayerThickness;
    }

    protected void calcFloorDistanceToGroundwater()
    {
        // Same sum as the total depth, but with minSeepageLine in place of the filtering layer
        // thickness.
        floorDistanceToGroundwater =
                inflowDepth
                + ((Double) depthList.get(indexOfMaximum)).doubleValue()
                + minSeepageLine;
    }

    /**
     * @return Returns the depth.
     */
    public List getDepthList()
    {
        // Returns the list held by this object, not a copy.
        return depthList;
    }

    /**
     * @param depth The depth to set.
     */
    public void setDepthList(List depth)
    {
        // Replaces the list reference. The next calcDepth clears and refills the list passed here.
        this.depthList = depth;
        log.debug("Attribute \"this.depth\" set to: " + depth);
    }

    /**
     * @return Returns the totalDepth.
     */
    public double getTotalDepth()
    {
        return totalDepth;
    }

    /**
     * @param depthTotal The depthTotal to set.
     */
    public void setTotalDepth(double depthTotal)
    {
        this.totalDepth = depthTotal;
        log.debug("Attribute \"this.depthTotal\" set to: " + depthTotal);
    }

    /**
     * @return Returns the filteringLayerDepth.
     */
    public double getFilteringLayerThickness()
    {
        return filteringLayerThickness;
    }

    /**
     * @param filteringLayerDepth The filteringLayerDepth to set.
     */
    public void setFilteringLayerThickness(double filteringLayerDepth)
    {
        this.filteringLayerThickness = filteringLayerDepth;
        log.debug("Attribute \"this.filteringLayerDepth\" set to: " + filteringLayerDepth);
    }

    /**
     * @return Returns the floorDistanceToGroundwater.
     */
    public double getFloorDistanceToGroundwater()
    {
        return floorDistanceToGroundwater;
    }

    /**
     * @param floorDistanceToGroundwater The floorDistanceToGroundwater to set.
     */
    public void setFloorDistanceToGroundwater(double floorDistanceToGroundwater)
    {
        this.floorDistanceToGroundwater = floorDistanceToGroundwater;
        log.debug("Attribute \"this.floorDistanceToGroundwater\" set to: " + floorDistanceToGroundwater);
    }

    /**
     * @return Returns the inflowDepth.
     */
    public double getInflowDepth()
    {
        return inflowDepth;
    }

    /**
     * @param inflowDepth The inflowDepth to set.
     */
    public void setInflowDepth(double inflowDepth)
    {
        this.inflowDepth = inflowDepth;
        log.debug("Attribute \"this.inflowDepth\" set to: " + inflowDepth);
    }

    /**
     * @return Returns the innerDiam.
     */
    public double getInnerDiam()
    {
        return innerDiam;
    }

    /**
     * @param innerDiam The innerDiam to set.
     */
    public void setInnerDiam(double innerDiam)
    {
        this.innerDiam = innerDiam;
        log.debug("Attribute \"this.innerDiam\" set to: " + innerDiam);
    }

    /**
     * @return Returns the outerDiam.
     */
    public double getOuterDiam()
    {
        return outerDiam;
    }

    /**
     * @param outerDiam The outerDiam to set.
     */
    public void setOuterDiam(double outerDiam)
    {
        this.outerDiam = outerDiam;
        log.debug("Attribute \"this.outerDiam\" set to: " + outerDiam);
    }

    /**
     * @return Returns the seepageLineMin.
     */
    public double getMinSeepageLine()
    {
        return minSeepageLine;
    }

    /**
     * @param seepageLineMin The seepageLineMin to set.
     */
    public void setMinSeepageLine(double seepageLineMin)
    {
        this.minSeepageLine = seepageLineMin;
        log.debug("Attribute \"this.seepageLineMin\" set to: " + seepageLineMin);
    }

    /**
     * @return Returns the volume.
     */
    public double getVolume()
    {
        return volume;
    }

    /**
     * @param volume The volume to set.
     */
    public void setVolume(double volume)
    {
        this.volume = volume;
        log.debug("Attribute \"this.volume\" set to: " + volume);
    }
}
