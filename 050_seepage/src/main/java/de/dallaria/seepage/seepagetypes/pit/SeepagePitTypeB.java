/*
 * Extends the type A pit calculation with a sand layer: init reads its thickness after the
 * parent's inputs, the total depth grows by that thickness, and once the parent's maxima-dependent
 * results are done a filter permeability coefficient is derived from the maximum depth and
 * exported with the parent's results.
 */
package de.dallaria.seepage.seepagetypes.pit;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.unitracc.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepagePitTypeB extends SeepagePitTypeA
{
    private static final Log log = LogFactory.getLog(SeepagePitTypeB.class);

    private double sandLayerThickness;
    private double permeaCoeffFilter;

    protected void init(Map inputs) throws SeepageInitializationException
    {
        log.debug("*** Calling init() method of superclass ***");
        // Parent inputs are read first; a failure there throws before the sand layer key is read.
        super.init(inputs);
        log.debug("*** init() method of superclass done ***");

        log.debug("*** Beginning with initialization of seepage object ***");

        try
        {
            // Any exception while reading this key is wrapped in SeepageInitializationException
            // with its cause.
            sandLayerThickness = MapUtil.getDouble(inputs, SeepagePitTypeBConstants.IN_SAND_LAYER_THICKNESS);
        }
        catch (Exception e)
        {
            throw new SeepageInitializationException("Seepage object could not be initialized.", e);
        }

        log.debug("*** Initialization of seepage object done ***");
    }

    protected void calcMaximaDependentVariables()
    {
        // The parent's sequence calls calcTotalDepth on this object, so the override below adds
        // the sand layer; the filter coefficient then relies on the depth list and maximum index
        // set by calcDepth.
        super.calcMaximaDependentVariables();
        calcPermeaCoeffFilter();
    }

    protected void calcTotalDepth()
    {
        super.calcTotalDepth();
        // Example: inflow 0.5 + maximum depth 2.0 + filtering layer 0.3 from the parent, plus sand
        // 0.2, gives 3.0.
        this.setTotalDepth(this.getTotalDepth() + sandLayerThickness);
    }

    private void calcPermeaCoeffFilter()
    {
        double maxDepth = ((Double) this.getDepthList().get(this.getIndexOfMaximum())).doubleValue();
        // (Do² + 2·depth·Do) / Di² · k; e.g. Do 1.5, Di 1.0, depth 2.0, k 1e-5 gives (2.25 + 6.0)
        // / 1.0 · 1e-5 = 8.25e-5. An inner diameter of 0 divides by zero, giving Infinity or NaN.
        permeaCoeffFilter =
                ((Math.pow(this.getOuterDiam(), 2) + (2 * maxDepth * this.getOuterDiam()))
                        / Math.pow(this.getInnerDiam(), 2))
                        * this.getPermeaCoeff();
    }

    protected HashMap exportResults()
    {
        HashMap results = super.exportResults();
        // Adds one key to the parent's map, so callers get every type A result plus this
        // coefficient.
        results.put(SeepagePitTypeBConstants.OUT_PERMEA_COEFF_FILTER, new Double(permeaCoeffFilter));
        return results;
    }

    public double getSandLayerThickness()
    {
        return sandLayerThickness;
    }

    public void setSandLayerThickness(double sandLayerThickness)
    {
        this.sandLayerThickness = sandLayerThickness;
        log.debug("Attribute \"this.sandLayerThickness\" set to: " + sandLayerThickness);
    }

    public double getPermeaCoeffFilter()
    {
        return permeaCoeffFilter;
    }

    public void setPermeaCoeffFilter(double permeaCoeffFilter)
    {
        this.permeaCoeffFilter = permeaCoeffFilter;
        log.debug("Attribute \"this.permeaCoeffFilter\" set to: " + permeaCoeffFilter);
    }
}
