/*
 * Judges the ditch inputs by running a complete SeepageDitch calculation on them and comparing
 * inputs and results with fixed limits. Four flags record the checks: the permeability coefficient
 * and, only when a pipe exists, pipe geometry, inflow against outflow, and pipe diameter against
 * ditch size. Each evaluated flag then adds one localized message to the passed, failed or
 * critical list of the SeepagePlausiCheck base class. Failed and critical messages are always
 * marked for display, while most passed ones are not.
 */
package de.dallaria.seepage.seepagetypes.ditch;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.SeepagePlausiCheckMessage;
import de.dallaria.seepage.seepagetypes.SeepagePlausiCheck;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.unitracc.util.MapUtil;
import de.dallaria.unitracc.util.NumberConversion;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepageDitchPlausiCheck extends SeepagePlausiCheck {

    private static final Log log = LogFactory.getLog ( SeepageDitchPlausiCheck.class );

    // i18n keys for messages
    public static final String KEY_PIPEGEOM_PASS = "seepageTypeDitch.pipeGeomPass";

    public static final String KEY_PIPEGEOM_FAIL = "seepageTypeDitch.pipeGeomFail";

    public static final String KEY_PIPEGEOM_CRIT = "seepageTypeDitch.pipeGeomCrit";

    public static final String KEY_INFLOW_PASS = "seepageTypeDitch.inflowPass";

    public static final String KEY_INFLOW_FAIL = "seepageTypeDitch.inflowFail";

    public static final String KEY_INFLOW_CRIT = "seepageTypeDitch.inflowCrit";

    public static final String KEY_DITCH_DIM_PASS = "seepageTypeDitch.ditchDimPass";

    public static final String KEY_DITCH_DIM_FAIL = "seepageTypeDitch.ditchDimFail";

    public static final String KEY_DITCH_DIM_CRIT = "seepageTypeDitch.ditchDimCrit";

    public static final String KEY_PERMEA_COEFF_PASS = "seepageTypeDitch.permeaCoeffPass";

    public static final String KEY_PERMEA_COEFF_FAIL = "seepageTypeDitch.permeaCoeffFail";

    public static final String KEY_PERMEA_COEFF_CRIT = "seepageTypeDitch.permeaCoeffCrit";

    public void checkPlausibility ( Map inputs ) throws SeepageInitializationException {

        // Runs the base-class initialization before any message is collected.
        super.init ();

        // simulation of seepage calculation
        SeepageDitch sd = new SeepageDitch ();
        // The full calculation lets the checks read the parsed inputs through the getters and the
        // computed inflow and outflow from the result map.
        Map results = sd.calculateResults ( inputs );

        // flags for tests
        boolean passedPipeGeom = true;
        // All flags start true; checks skipped for lack of a pipe add no message at all.
        boolean passedInflow = true;
        boolean passedDitchDim = true;
        boolean passedPermeaCoeff = true;

        // read pipe existence
        boolean pipeExistence = sd.isPipeExistence ();

        // check permeability coefficient
        if ( sd.getPermeaCoeff () < 0.000005 ) {
            // Only values strictly below 0.000005 fail, and this is a failed result, not a
            // critical one.
            passedPermeaCoeff = false;
        }

        // check only necessary if seepage has pipes.
        if ( pipeExistence ) {

            // get values from formular
            double pipeInnerDiam = sd.getPipeDiamInner ();
            double pipeOuterDiam = sd.getPipeDiamOuter ();
            double height = sd.getHeight ();
            double breadth = sd.getBreadth ();

            // Stay 0 if reading the results throws, which makes inflow > outflow false and lets
            // the inflow check pass.
            double inflow = 0;
            double outflow = 0;

            try {
                inflow = MapUtil.getDouble (
                        results,
                        SeepageDitchConstants.OUT_INFLOW );

                outflow = MapUtil.getDouble (
                        results,
                        SeepageDitchConstants.OUT_OUTFLOW );
            } catch ( Exception e ) {
                // Only logged; the check carries on with zero flows instead of throwing.
                log.error ( "Results could not be read!" );
                log.error ( e.getStackTrace () );
            }

            // Equal diameters pass; only an inner diameter above the outer one counts as critical.
            if ( pipeInnerDiam > pipeOuterDiam ) {
                passedPipeGeom = false;
            }

            // plausibility of inflow/outflow ratio
            // outflow smaller than inflow
            if ( inflow > outflow ) {
                // Example: an inflow of 20 against an outflow of 87.38 passes, while 20 against 10
                // fails.
                passedInflow = false;
            }

            // dimension check ( outerDiam above width and hight )
            if ( ( pipeOuterDiam > height )
                    || ( pipeOuterDiam > breadth ) ) {
                // The comparisons are strict, so an outer diameter equal to height or breadth
                // still passes.
                passedDitchDim = false;
            }

            // handle test PipeGeom
            if ( !passedPipeGeom ) {
                log.debug ( "Plausibility check failed critically." );

                addToCriticalMessages ( new SeepagePlausiCheckMessage (
                        KEY_PIPEGEOM_CRIT,
                        MessageTranslator.getString ( getLocale (), KEY_PIPEGEOM_CRIT.toLowerCase () ),
                        SeepagePlausiCheckMessage.DISPLAY ) );

            } else {
                log.debug ( "Plausibility check passed." );

                addToPassedMessages ( new SeepagePlausiCheckMessage (
                        KEY_PIPEGEOM_PASS,
                        MessageTranslator.getString ( getLocale (), KEY_PIPEGEOM_PASS.toLowerCase () ),
                        SeepagePlausiCheckMessage.NO_DISPLAY ) );

            }

            // handle inflow-outflow-test
            List inflowArgs = new Vector ();
            // Outflow comes first and inflow second; the translator receives the arguments in this
            // order for both the fail and the pass text.
            inflowArgs.add ( NumberConversion.format (
                    getLocale (),
                    outflow,
                    new SeepageFormatMask ( getLocale () ) ) );

            inflowArgs.add ( NumberConversion.format (
                    getLocale (),
                    inflow,
                    new SeepageFormatMask ( getLocale () ) ) );

            if ( !passedInflow ) {
                log.debug ( "Plausibility check failed." );

                addToFailedMessages ( new SeepagePlausiCheckMessage (
                        KEY_INFLOW_FAIL,
                        MessageTranslator.getString ( getLocale (), KEY_INFLOW_FAIL.toLowerCase (), inflowArgs ),
                        SeepagePlausiCheckMessage.DISPLAY ) );

            } else {
                log.debug ( "Plausibility check passed." );

                // Unlike the other passed messages, this one is marked DISPLAY, so the formatted
                // flows are shown even on success.
                addToPassedMessages ( new SeepagePlausiCheckMessage (
                        KEY_INFLOW_PASS,
                        MessageTranslator.getString ( getLocale (), KEY_INFLOW_PASS.toLowerCase (), inflowArgs ),
                        SeepagePlausiCheckMessage.DISPLAY ) );

            }

            // handle ditch dimension test
            if ( !passedDitchDim ) {
                log.debug ( "Plausibility check failed critically" );

                // A dimension failure is critical, while the inflow check above can only fail.
                addToCriticalMessages ( new SeepagePlausiCheckMessage (
                        KEY_DITCH_DIM_CRIT,
                        MessageTranslator.getString ( getLocale (), KEY_DITCH_DIM_CRIT.toLowerCase () ),
                        SeepagePlausiCheckMessage.DISPLAY ) );

            } else {
                log.debug ( "Plausibility check passed" );

                addToPassedMessages ( new SeepagePlausiCheckMessage (
                        KEY_DITCH_DIM_PASS,
                        MessageTranslator.getString ( getLocale (), KEY_DITCH_DIM_PASS.toLowerCase () ),
                        SeepagePlausiCheckMessage.NO_DISPLAY ) );
            }

        }

        //handle permeability-test
        if ( !passedPermeaCoeff ) {
            // Reached with or without pipes, so every run reports exactly one permeability
            // message.
            log.debug ( "Plausibility check failed." );

            addToFailedMessages ( new SeepagePlausiCheckMessage (
                    KEY_PERMEA_COEFF_FAIL,
                    MessageTranslator.getString ( getLocale (), KEY_PERMEA_COEFF_FAIL.toLowerCase () ),
                    SeepagePlausiCheckMessage.DISPLAY ) );

        } else {
            log.debug ( "Plausibility check passed." );

            addToPassedMessages ( new SeepagePlausiCheckMessage (
                    KEY_PERMEA_COEFF_PASS,
                    MessageTranslator.getString ( getLocale (), KEY_PERMEA_COEFF_PASS.toLowerCase () ),
                    SeepagePlausiCheckMessage.NO_DISPLAY ) );

        }
    }

}
