/*
 * Sizes a seepage ditch from a table of rain events. init reads the ditch geometry, soil and pipe
 * inputs from a map. calcRainfallDependentMaxima then derives a total storage coefficient and one
 * ditch length per rain-table row, remembering the row with the largest length.
 * calcMaximaDependentVariables turns that maximal length into excavation volume, emptying
 * duration, inflow and outflow, and exportResults packs them into a map under the keys of
 * SeepageDitchConstants. The steps share state only through fields, so they must run in that
 * order: each later step reads fields the earlier one fills, and an empty length list makes the
 * later index lookups throw.
 */
package de.dallaria.seepage.seepagetypes.ditch;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.seepagetypes.SeepageUncombined;
import de.dallaria.seepage.util.Duration;
import de.dallaria.unitracc.util.MapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepageDitch extends SeepageUncombined {

    private static final Log log = LogFactory.getLog ( SeepageDitch.class );

    // required input parameters
    private double height;

    private double breadth;

    /**
     * Subtracted from the rain term in every length row and added to the seepage term of the
     * emptying-duration divisor.
     */
    private double dischaDerating;

    // rain data dependent result parameters
    private List lengthList = new Vector ();

    // optional input parameters and internally calculated parameters
    private double storageCoeff;

    /**
     * Product of storageCoeff and a pipe correction; equals storageCoeff when no pipe is counted.
     */
    private double storageCoeffTotal;

    private double pipeDiamInner;

    private double pipeDiamOuter;

    private boolean pipeExistence;

    /**
     * Read from the inputs whatever pipeExistence says; calcStoragCoeffTotal ignores it when
     * pipeExistence is false, but calcOutflow multiplies by it directly.
     */
    private int pipeCount;

    /**
     * Divided by 100 in calcOutflow before being multiplied by the pipe count and the maximal
     * length.
     */
    private double pipeOutflowArea;

    // parameters resulting from calculation
    private Duration emptyingDuration;

    private double excavVolume;

    /**
     * Depends only on the impervious area, not on any rain row.
     */
    private double inflow;

    private double outflow;

    /**
     * Reads the input parameters of the ditch seepage from the given map.
     * @param inputs
     * @throws SeepageInitializationException
     */
    protected void init ( Map inputs ) throws SeepageInitializationException {

        log.debug ( "*** Beginning with initialization of seepage object ***" );

        // Every lookup, required or optional, sits in this one try block, so the first failing key
        // skips the rest and its exception becomes the cause of a SeepageInitializationException;
        // fields set before the failure keep their new values.
        try {
            // not type-specific required input parameters
            rainTable = ( IRainDataTable ) MapUtil.getObject (
                    inputs,
                    "rainDataTable" );

            setAreaImperv ( MapUtil.getDouble (
                    inputs,
                    "imperviousArea" ) );

            setPermeaCoeff ( MapUtil.getDouble (
                    inputs,
                    "permeaCoeff" ) );

            setAdditionalFactor ( MapUtil.getDouble (
                    inputs,
                    "additionalFactor" ) );

            // type-specific required input parameter
            setHeight ( MapUtil.getDouble (
                    inputs,
                    SeepageDitchConstants.IN_HEIGHT ) );

            setBreadth ( MapUtil.getDouble (
                    inputs,
                    SeepageDitchConstants.IN_BREADTH ) );

            setDischaDerating ( MapUtil.getDouble (
                    inputs,
                    SeepageDitchConstants.IN_DISCHA_DERATING ) );

            // optional type-specific input parameters
            setStorageCoeff ( MapUtil.getDouble (
                    inputs,
                    SeepageDitchConstants.IN_STORAGE_COEFF ) );

            setPipeExistence ( MapUtil.getBoolean (
                    inputs,
                    SeepageDitchConstants.IN_PIPE_EXIST ) );

            setPipeCount ( MapUtil.getInt (
                    inputs,
                    SeepageDitchConstants.IN_PIPE_COUNT ) );

            setPipeDiamInner ( MapUtil.getDouble (
                    inputs,
                    SeepageDitchConstants.IN_PIPE_DIAM_INNER ) );

            setPipeDiamOuter ( MapUtil.getDouble (
                    inputs,
                    SeepageDitchConstants.IN_PIPE_DIAM_OUTER ) );

            setPipeOutflowArea ( MapUtil.getDouble (
                    inputs,
                    SeepageDitchConstants.IN_PIPE_OUTFLOW_AREA ) );

        } catch ( Exception e ) {
            throw new SeepageInitializationException (
                    "Seepage object could not be initialized.",
                    e );
        }

        log.debug ( "*** Initialization of seepage object done ***" );
    }

    /**
     * Calls internal methods for rain data dependent calculations
     *
     */
    protected void calcRainfallDependentMaxima () {
        log.debug ( "*** Beginning with calculation of rainfall data dependent maxima ***" );

        // calcLengthDitch reads storageCoeffTotal in every row, so the total must be computed
        // first.
        calcStoragCoeffTotal ();
        calcLengthDitch ();

        log.debug ( "*** Calculation of rainfall data dependent maxima done ***" );
    }

    /**
     * Calls internal methods for max depend calculations
     *
     */
    protected void calcMaximaDependentVariables () {

        log.debug ( "*** Beginning with calculation of maxima dependent target values ***" );

        // All four read the length at indexOfMaximum. Excavation volume must come before emptying
        // duration, which divides it by length * (breadth + height / 2) * permeaCoeff / 2 +
        // dischaDerating and truncates to int: with the example below, 13.11 / 0.000437 gives
        // about 30000.
        calcExcavationVolume ();
        calcEmptyingDuration ();
        calcInflow ();
        calcOutflow ();

        log.debug ( "*** Calculation of maxima dependent target values done***" );
    }

    /**
     * Override: adding ditch specific results
     *
     */
    protected HashMap exportResults () {

        log.debug ( "*** Beginning with export of result values ***" );

        // A fresh map on each call, but lengthList goes in as the field's own list, so a later
        // calcLengthDitch clears and refills the list that earlier result maps hold.
        HashMap results = new HashMap ();

        // type-specific rain data dependend result parameters
        results.put (
                SeepageDitchConstants.OUT_LENGTH_LIST,
                lengthList );

        // Row index of the largest length, boxed for the map under a literal key; it selects the
        // governing entry of the length list.
        results.put (
                "indexOfMaximum",
                new Integer ( indexOfMaximum ) );

        // type-specific parameters calculated internally during calculation
        results.put (
                SeepageDitchConstants.OUT_STORAGE_COEFF_TOTAL,
                new Double ( storageCoeffTotal ) );

        // type-specific final result parameters
        results.put (
                SeepageDitchConstants.OUT_EXCAV_VOLUME,
                new Double ( excavVolume ) );

        results.put (
                SeepageDitchConstants.OUT_INFLOW,
                new Double ( inflow ) );

        results.put (
                SeepageDitchConstants.OUT_OUTFLOW,
                new Double ( outflow ) );

        results.put (
                SeepageDitchConstants.OUT_EMPTYING_DUR,
                emptyingDuration );

        log.debug ( "*** Export of result values done ***" );

        return results;
    }

    /**
     * Calculates the Storage Coefficient total
     *
     */
    protected void calcStoragCoeffTotal () {

        // if there is no pipe, the pipe count is set to zero
        int pipeCount = 0;

        // The local pipeCount shadows the field, so with no pipe the pipe term below becomes zero
        // whatever count was read from the inputs.
        if ( isPipeExistence () ) {
            pipeCount = getPipeCount ();
        }

        // factor1
        double f1;

        // Example without pipe: storageCoeff 0.3, breadth 0.5 and height 1 give f1 = 0.6 and f2 =
        // 0.5, so the total is 0.3, equal to storageCoeff.
        f1 = storageCoeff / ( breadth * height );

        // factor2
        double f2;

        // Cross-section plus pi * n / 4 times (d_inner² / storageCoeff - d_outer²); the 1 /
        // storageCoeff scales only the inner-diameter square.
        f2 = ( breadth * height )
                + ( Math.PI * pipeCount / 4 )
                * ( ( 1 / storageCoeff )
                        * Math.pow ( pipeDiamInner, 2 ) - Math.pow (
                                pipeDiamOuter,
                                2 ) );

        storageCoeffTotal = f1 * f2;
    }

    /**
     * Calculates the Length of the Ditch
     */
    protected void calcLengthDitch () {

        // Empty the Length List from previous use
        lengthList.clear ();

        IRainDataTableRow row = null;

        double length = 0;

        // Starts at 0 and is compared with >=, so an equal length moves the index to the later
        // row. If every length is negative, indexOfMaximum is never set here and keeps its earlier
        // value.
        double lengthMax = 0;

        // Define the index of raindatatable
        int index = 0;

        // factor1
        double f1 = 0;

        // factor2
        double f2 = 0;

        // factor3
        double f3 = 0;

        // One length per row, added in iteration order, so list position i belongs to the i-th
        // row.
        Iterator iter = rainTable.iterator ();
        while ( iter.hasNext () ) {
            row = ( IRainDataTableRow ) iter.next ();

            // Example: areaImperv 1000, rain yield factor 150 and dischaDerating 0 give f1 =
            // 0.015.
            f1 = areaImperv * 1e-7
                    * row.getRainYieldFactor () - dischaDerating;

            // Minutes are turned into seconds; breadth 0.5, height 1, storageCoeffTotal 0.3, 15
            // minutes and additionalFactor 1 give f2 = 0.15 / 900 ≈ 0.0001667.
            f2 = ( breadth * height * storageCoeffTotal )
                    / ( row.getDurationInMinutes () * 60.0 * additionalFactor );

            // With permeaCoeff 1e-5, f3 = (0.5 + 0.5) * 1e-5 / 2 = 5e-6.
            f3 = ( breadth + height / 2.0 ) * permeaCoeff / 2.0;

            // Here 0.015 / (0.0001667 + 0.000005) ≈ 87.38; a row whose f1 is below zero gives a
            // negative length that is still listed.
            length = f1 / ( f2 + f3 );

            log.debug ( "LENGTH: " + length );

            lengthList.add ( new Double ( length ) );

            if ( length >= lengthMax ) {

                setIndexOfMaximum ( index );

                lengthMax = length;

            }

            index++;
        }
    }

    /**
     * Cross-section times storageCoeffTotal times the largest length; the example values give 0.5
     * * 1 * 0.3 * 87.38 ≈ 13.11. Needs a non-empty length list with indexOfMaximum inside it.
     */
    protected void calcExcavationVolume () {

        // excavation volume [m³]
        excavVolume = breadth * height * storageCoeffTotal * ( ( Double ) lengthList.get ( getIndexOfMaximum () ) ).doubleValue ();
    }

    /**
     * Calculates the emptying duration as a {@link Duration}
     */
    protected void calcEmptyingDuration () {

        // emptying duration
        emptyingDuration = new Duration (
                ( int ) ( excavVolume / ( ( ( Double ) lengthList.get ( indexOfMaximum ) ).doubleValue () * ( breadth + height / 2.0 ) * ( permeaCoeff / 2.0 ) + dischaDerating ) ) );
    }

    /**
     * Calculates the inflow from the impervious area.
     */
    private void calcInflow () {

        // Example: areaImperv 1000 gives 200 * 0.1 = 20.
        inflow = 200 * ( getAreaImperv () / 10000.0 );

    }

    /**
     * Calculates the outflow of the pipes over the maximum ditch length.
     */
    private void calcOutflow () {

        // Uses the pipeCount field as read from the inputs, not the zeroed local of
        // calcStoragCoeffTotal. Example: 2 pipes, outflow area 50 and length 87.38 give 2 * 0.5 *
        // 87.38 ≈ 87.38.
        outflow = pipeCount * ( getPipeOutflowArea () / 100 )
                * ( ( Double ) lengthList.get ( getIndexOfMaximum () ) ).doubleValue ();
    }

    // getter setter methods for attributes
    public double getBreadth () {
        return breadth;
    }

    /**
     * Every setter in this class only assigns and logs the new value at debug level; none checks
     * its range.
     */
    public void setBreadth ( double breadth ) {
        this.breadth = breadth;
        log.debug ( "Attribute \"this.breadth\" set to: " + breadth );
    }

    public Duration getEmptyingDuration () {
        return emptyingDuration;
    }

    public void setEmptyingDuration ( Duration emptyingDuration ) {
        this.emptyingDuration = emptyingDuration;
        log.debug ( "Attribute \"this.emptyingDuration\" set to: " + emptyingDuration );
    }

    public double getExcavVolume () {
        return excavVolume;
    }

    public void setExcavVolume ( double excavVolume ) {
        this.excavVolume = excavVolume;
        log.debug ( "Attribute \"this.excavVolume\" set to: " + excavVolume );
    }

    public double getHeight () {
        return height;
    }

    public void setHeight ( double height ) {
        this.height = height;
        log.debug ( "Attribute \"this.height\" set to: " + height );
    }

    public List getLengthList () {
        return lengthList;
    }

    /**
     * Replaces the list object itself; result maps exported earlier keep pointing to the old list.
     */
    public void setLengthList ( List lengthList ) {
        this.lengthList = lengthList;
        log.debug ( "Attribute \"this.lengthList\" set to: " + lengthList );
    }

    public int getPipeCount () {
        return pipeCount;
    }

    public void setPipeCount ( int pipeCount ) {
        this.pipeCount = pipeCount;
        log.debug ( "Attribute \"this.pipeCount\" set to: " + pipeCount );
    }

    public double getPipeDiamInner () {
        return pipeDiamInner;
    }

    public void setPipeDiamInner ( double pipeDiameter ) {
        this.pipeDiamInner = pipeDiameter;
        log.debug ( "Attribute \"this.pipeDiameter\" set to: " + pipeDiameter );
    }

    public double getPipeDiamOuter () {
        return pipeDiamOuter;
    }

    public void setPipeDiamOuter ( double pipeDiamOuter ) {
        this.pipeDiamOuter = pipeDiamOuter;
        log.debug ( "Attribute \"this.pipeDiamOuter\" set to: " + pipeDiamOuter );
    }

    public double getPipeOutflowArea () {
        return pipeOutflowArea;
    }

    public void setPipeOutflowArea ( double pipeWaterLeavingArea ) {
        this.pipeOutflowArea = pipeWaterLeavingArea;
        log.debug ( "Attribute \"this.pipeWaterLeavingArea\" set to: " + pipeWaterLeavingArea );
    }

    public double getStorageCoeff () {
        return storageCoeff;
    }

    public void setStorageCoeff ( double storageCoeff ) {
        this.storageCoeff = storageCoeff;
        log.debug ( "Attribute \"this.storageCoeff\" set to: " + storageCoeff );
    }

    public double getStorageCoeffTotal () {
        return storageCoeffTotal;
    }

    public void setStorageCoeffTotal ( double storageCoeffTotal ) {
        this.storageCoeffTotal = storageCoeffTotal;
        log.debug ( "Attribute \"this.storageCoeffTotal\" set to: " + storageCoeffTotal );
    }

    public boolean isPipeExistence () {
        return pipeExistence;
    }

    public void setPipeExistence ( boolean pipeExistence ) {
        this.pipeExistence = pipeExistence;
        log.debug ( "Attribute \"this.pipeExistence\" set to: " + pipeExistence );
    }

    public double getInflow () {
        return inflow;
    }

    public void setInflow ( double inflow ) {
        this.inflow = inflow;
        log.debug ( "Attribute \"this.inflow\" set to: " + inflow );
    }

    public double getOutflow () {
        return outflow;
    }

    public void setOutflow ( double outflow ) {
        this.outflow = outflow;
        log.debug ( "Attribute \"this.outflow\" set to: " + outflow );
    }

    public double getDischaDerating () {
        return dischaDerating;
    }

    public void setDischaDerating ( double dischaDerating ) {
        this.dischaDerating = dischaDerating;
        log.debug ( "Attribute \"this.dischaDerating\" set to: " + dischaDerating );
    }

}
