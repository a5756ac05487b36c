/*
 * Backs the pipe discharge form, where every input arrives and stays as a string. doCalculate
 * either resets the form on cancel, or runs validate() and, only when that adds no error message,
 * converts the inputs. It converts them through a ValueHashMap into a HydraulicCalculation, hands
 * both to CalculationService.hdPrecondition and stores the result in GlobalOptions, where it
 * outlives this action. The filling is a percentage of the diameter and is turned into a depth by
 * getDepth.
 */
package de.dallaria.hpflushing.action;

import de.dallaria.hpflushing.beans.GlobalOptions;
import de.dallaria.hpflushing.calculation.HydraulicCalculation;
import de.dallaria.hpflushing.helpers.ValidationHelpers;
import de.dallaria.hpflushing.helpers.ValueHashMap;
import de.dallaria.hpflushing.service.CalculationService;
import de.dallaria.scientifici18n.service.SingleElementFacade;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Locale;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class CalculateDischargeAction extends BaseCalculateAction implements CommandDriven {

    public static final Logger log = Logger.getLogger( CalculateDischargeAction.class );

    private String diam;
    private String slope;
    private String roughness;
    private String roughnessOwn;
    private String filling;
    private String viscosity;
    private String viscosityOwn;
    private String dasProcess;  // radio buttons for das process
    /**
     * Any non-null value means the cancel button was the submitting button.
     */
    private String cancel;


    public CalculateDischargeAction( GlobalOptions go, MessageTranslator mt ) {
        super( go, mt );
    }

    public String getDasProcess() {
        return dasProcess;
    }

    public String getDiam() {
        return diam;
    }

    public String getFilling() {
        return filling;
    }

    public String getRoughness() {
        return roughness;
    }

    public String getSlope() {
        return slope;
    }

    public String getViscosity() {
        return viscosity;
    }

    public String getRoughnessOwn() {
        return roughnessOwn;
    }

    public String getViscosityOwn() {
        return viscosityOwn;
    }

    public String getCancel() {
        return cancel;
    }

    public void setDasProcess( String dasProcess ) {
        this.dasProcess = dasProcess;
    }

    public void setDiam( String diam ) {
        this.diam = diam;
    }

    public void setFilling( String filling ) {
        this.filling = filling;
    }

    public void setRoughness( String roughness ) {
        this.roughness = roughness;
    }

    public void setSlope( String slope ) {
        this.slope = slope;
    }

    public void setViscosity( String viscosity ) {
        this.viscosity = viscosity;
    }

    public void setRoughnessOwn( String roughnessOwn ) {
        this.roughnessOwn = roughnessOwn;
    }

    public void setViscosityOwn( String viscosityOwn ) {
        this.viscosityOwn = viscosityOwn;
    }

    public void setCancel( String cancel ) {
        this.cancel = cancel;
    }

    /**
     * Always returns "success", whether the form was cancelled, rejected by validation or
     * calculated, so the outcome shows only through error messages and the values held in
     * GlobalOptions.
     */
    public String doCalculate() {
        log.debug( "*** Entered doCalculate() ***" );
        GlobalOptions go = super.getGlobalOptions();
        if ( getCancel() != null ) {   // cancel button pressed!!
            log.debug( "Cancel pressed!" );
            // Text inputs become empty strings while the roughness and viscosity radio values
            // become null, so no preset is selected after a cancel.
            setSlope( "" );
            setRoughness( null );
            setRoughnessOwn( "" );
            setViscosity( null );
            setViscosityOwn( "" );
            log.debug( "cancel:rougness=" + this.getRoughness() );
            log.debug( "cancel:viscosity=" + this.getViscosity() );
            setDiam( "" );
            setFilling( "" );
            setDasProcess( "mixed" );
            //Delete persisted Global Options! but only for flushing - not for other parts of the program
            go.setHdPrecondValues( null );
            return "success";
        }
        // Any message added here skips the whole calculation block. That matters because getDepth
        // parses filling directly and is first called just below.
        this.validate();
        if ( !( super.getHasErrorMessages() ) ) {// No errors found Ok!!
            log.debug( "Value slope=" + this.getSlope() );
            log.debug( "Value roughness=" + this.getRoughness() );
            log.debug( "Value roughnessOwn=" + this.getRoughnessOwn() );
            log.debug( "Value viscosity=" + this.getViscosity() );
            log.debug( "Value viscosityOwn=" + this.getViscosityOwn() );
            log.debug( "Value diam=" + this.getDiam() );
            // With diameter 1.0 the depth equals the filling fraction; for example, a filling of
            // "50" logs 0.5.
            log.debug( "Value depth for Diam 1.0=" + this.getDepth( 1.0 ) );
            log.debug( "Value dasProcess=" + this.getDasProcess() );

            HydraulicCalculation hc = new HydraulicCalculation();

            //an own value may persist although a radio button value is selected
            if ( this.getRoughness() != null && !( this.getRoughness().equals( "" ) ) ) {
                this.setRoughnessOwn( "" );
            }

            if ( this.getViscosity() != null && !( this.getViscosity().equals( "" ) ) ) {
                this.setViscosityOwn( "" );
            }
            // The locale from the session or request is set on the map before any value is put
            // into it.
            ValueHashMap valueMap = new ValueHashMap( new SingleElementFacade( "hpflushing" ) );
            valueMap.changeLocale( this.getLocaleFromContext() );
            valueMap.putDoubleString( this.getSlope(), "slopeDis" );
            // Uses the radio value when it is non-empty, otherwise the own value. For example, a
            // null roughness with roughnessOwn "1.5" stores "1.5" under "roughnessDis".
            valueMap.putDoubleString( ( this.getRoughness() == null || this.getRoughness().equals( "" ) ) ? this.getRoughnessOwn() : this.getRoughness(), "roughnessDis" );
            valueMap.putDoubleString( this.getDiam(), "diameterDis" );
            valueMap.putDoubleString( ( this.getViscosity() == null || this.getViscosity().equals( "" ) ) ? this.getViscosityOwn() : this.getViscosity(), "viscosityDis" );
            hc.setSlope( valueMap.getCheckedInput( "slopeDis" ) );
            hc.setRoughH( valueMap.getCheckedInput( "roughnessDis" ) );
            hc.setDiam( valueMap.getCheckedInput( "diameterDis" ) );
            hc.setKinV( valueMap.multipleCheckedInput( "viscosityDis2", "viscosityDis1", "viscosityDis" ) );
            // The depth is derived from the diameter already set on hc, so both use the same
            // converted diameter value.
            hc.setDepth( this.getDepth( hc.getDiam() ) );
            hc.setDasProcess( this.getDasProcess() );

            log.debug( "Depth=" + hc.getDepth() );
            log.debug( "Slope=" + hc.getSlope() );
            log.debug( "Roughness=" + hc.getRoughH() );
            log.debug( "Diameter=" + hc.getDiam() );
            log.debug( "Viscosity=" + hc.getKinV() );

            CalculationService cs = new CalculationService();
            // A successful run replaces the stored result and a cancel clears it. When validation
            // fails the previous result stays in GlobalOptions untouched.
            go.setHdPrecondValues( cs.hdPrecondition( hc, valueMap ) );

        }

        return "success";

    }

    /**
     * Checks every field instead of stopping at the first failure, so several messages can be
     * shown together. Diameter, slope and filling must each be positive doubles.
     */
    public void validate() {
        Locale locale = super.getLocaleFromContext();
        log.debug( "Entered validation()" );
        if ( ValidationHelpers.isInvalid( this.getDiam(), ValidationHelpers.POS_DOUBLE ) ) {
            log.debug( "Diam is invalid added error" );
            super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.diameter" ) );
        }

        if ( ValidationHelpers.isInvalid( this.getSlope(), ValidationHelpers.POS_DOUBLE ) )
            super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.slope" ) );

        if ( ValidationHelpers.isInvalid( this.getFilling(), ValidationHelpers.POS_DOUBLE ) )
            super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.filling" ) );


        // Roughness follows three rules: an error if both the radio and own values are empty, if
        // only the own value is given and it is invalid, or if the radio value is given and it is
        // invalid.
        if ( ValidationHelpers.isEmpty( this.getRoughness() ) && ValidationHelpers.isEmpty( this.getRoughnessOwn() ) )
            super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.roughness" ) );
        if ( ValidationHelpers.isEmpty( this.getRoughness() ) && ValidationHelpers.isInvalid( this.getRoughnessOwn(), ValidationHelpers.POS_DOUBLE ) ) {
            // The emptiness check stops the both-empty case, already reported above, from adding
            // the same message a second time.
            if ( !( ValidationHelpers.isEmpty( this.getRoughnessOwn() ) ) )
                super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.roughness" ) );
        }

        // A preset radio value is validated as well, so a tampered or malformed submission is
        // still rejected.
        if ( !( ValidationHelpers.isEmpty( this.getRoughness() ) ) && ValidationHelpers.isInvalid( this.getRoughness(), ValidationHelpers.POS_DOUBLE ) )
            super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.roughness" ) );

        // Viscosity follows the same three rules as roughness, with the same guard against a
        // duplicate message.
        if ( ValidationHelpers.isEmpty( this.getViscosity() ) && ValidationHelpers.isEmpty( this.getViscosityOwn() ) ) {
            super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.viscosity" ) );
        }
        if ( ValidationHelpers.isEmpty( this.getViscosity() ) && ValidationHelpers.isInvalid( this.getViscosityOwn(), ValidationHelpers.POS_DOUBLE ) ) {
            if ( !( ValidationHelpers.isEmpty( this.getViscosityOwn() ) ) )
                super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.viscosity" ) );
        }
        if ( !( ValidationHelpers.isEmpty( this.getViscosity() ) ) &&
                ValidationHelpers.isInvalid( this.getViscosity(), ValidationHelpers.POS_DOUBLE ) )
            super.addErrorMessage( this.getMessageTranslator().getString( locale, "hpflushing.errors.viscosity" ) );

    }

    /**
     * Reads filling as a percentage, accepting a comma as the decimal separator. For example,
     * "37,5" becomes 37.5, divided by 100 gives 0.375, and with a diameter of 0.8 the depth is
     * 0.3. A null or unparseable filling throws, so this must only run after validation passes.
     */
    private double getDepth( double diameter ) {
        double filling2 = Double.parseDouble( this.filling.replace( ',', '.' ) ) / 100;
        return filling2 * diameter;
    }
}
