package de.dallaria.drawdown.action;

import de.dallaria.drawdown.Drawdown;
import de.dallaria.drawdown.buildingpit.BuildingPitCirc;
import de.dallaria.drawdown.buildingpit.BuildingPitRect;
import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.web.LoweringConfidenceSelectionBean;
import de.dallaria.drawdown.well.ReplacementWellRect;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * Wizard step after the pit type: takes the pit's radius (circular) or length and breadth
 * (rectangular), the groundwater depth, the intrusion of the pit into the groundwater, the
 * permeability coefficient kf [m/s] and the distance of the wells to the pit, and runs the
 * level-one calculation. It stores the room left for the lowering confidence
 * ("loweringConfidenceRange" = groundwater depth - intrusion) and, for a rectangular pit, the three
 * replacement well radii the next steps offer.
 */
public class DrawdownBuildingPitDataAction extends GeneralDrawdownAction
{
    private static final long serialVersionUID = 2951853208167715143L;
    public static final Logger log = Logger.getLogger(DrawdownBuildingPitDataAction.class);

    private DrawdownCalculationService calcServ;

    // BUTTONS
    private String goBack;
    private String goOn;

    // INPUT
    private String buildingPitRadius;
    private String buildingPitLength;
    private String buildingPitBreadth;
    private String groundwaterDepth;
    private String groundwaterIntrusion;
    private String permeaCoeff;
    private String wellDistance;

    // GETTERS
    public String getGoBack() {return this.goBack;}
    public String getGoOn() {return this.goOn;}
    public String getBuildingPitRadius() {return this.buildingPitRadius;}
    public String getBuildingPitLength() {return this.buildingPitLength;}
    public String getBuildingPitBreadth() {return this.buildingPitBreadth;}
    public String getGroundwaterDepth() {return this.groundwaterDepth;}
    public String getGroundwaterIntrusion() {return this.groundwaterIntrusion;}
    public String getPermeaCoeff() {return this.permeaCoeff;}
    public String getWellDistance() {return this.wellDistance;}

    // SETTERS
    public void setGoBack(String goBack) {this.goBack = goBack;}
    public void setGoOn(String goOn) {this.goOn = goOn;}
    public void setBuildingPitRadius(String buildingPitRadius) {this.buildingPitRadius = buildingPitRadius;}
    public void setBuildingPitLength(String buildingPitLength) {this.buildingPitLength = buildingPitLength;}
    public void setBuildingPitBreadth(String buildingPitBreadth) {this.buildingPitBreadth = buildingPitBreadth;}
    public void setGroundwaterDepth(String groundwaterDepth) {this.groundwaterDepth = groundwaterDepth;}
    public void setGroundwaterIntrusion(String groundwaterIntrusion) {this.groundwaterIntrusion = groundwaterIntrusion;}
    public void setPermeaCoeff(String permeaCoeff) {this.permeaCoeff = permeaCoeff;}
    public void setWellDistance(String wellDistance) {this.wellDistance = wellDistance;}

    public String execute()
    {
        if (this.goBack != null)
        {
            log.debug("returned GOBACK");
            return "GOBACK";
        }

        if (this.goOn != null)
        {
            // Inputs are stored before validation so the form shows them again.
            putInput("buildingPitRadius", this.buildingPitRadius);
            putInput("buildingPitLength", this.buildingPitLength);
            putInput("buildingPitBreadth", this.buildingPitBreadth);
            putInput("groundwaterDepth", this.groundwaterDepth);
            putInput("groundwaterIntrusion", this.groundwaterIntrusion);
            putInput("permeaCoeff", this.permeaCoeff);
            putInput("wellDistance", this.wellDistance);

            validate();

            if (getHasErrors())
            {
                log.debug("returned INPUT");
                return "input";
            }

            Drawdown drawdown = getDrawdown();
            double depth = 0.0;
            double intrusion = 0.0;
            try
            {
                if (drawdown.getDrawdownMode() == 1)
                {
                    ((BuildingPitCirc) drawdown.getBuildingPit()).setRadius(NumberConversion.getDouble(this.buildingPitRadius));
                }
                else if (drawdown.getDrawdownMode() == 2)
                {
                    BuildingPitRect pit = (BuildingPitRect) drawdown.getBuildingPit();
                    pit.setLength(NumberConversion.getDouble(this.buildingPitLength));
                    pit.setBreadth(NumberConversion.getDouble(this.buildingPitBreadth));
                }
                depth = NumberConversion.getDouble(this.groundwaterDepth);
                intrusion = NumberConversion.getDouble(this.groundwaterIntrusion);
                drawdown.getBuildingPit().getBuildingGround().setGroundwaterDepth(depth);
                drawdown.getBuildingPit().setGroundwaterIntrusion(intrusion);
                drawdown.getBuildingPit().getBuildingGround().setPermeaCoeff(NumberConversion.parseScientific(this.permeaCoeff));
                drawdown.getWellArrangement().setDistanceToBuildingPit(NumberConversion.getDouble(this.wellDistance));
            }catch (ParseException e){}

            //calculate (level 1)
            this.calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_ONE);
            this.calcServ.calculate(drawdown);

            // The lowering confidence is added to the intrusion, and the lowered groundwater must
            // still stand above the aquifer's base, so the confidence stays below depth - intrusion.
            double loweringConfidenceRange = depth - intrusion;
            getInputData().put("loweringConfidenceRange", new Double(loweringConfidenceRange));
            getInputData().put("loweringConfidenceRangeFormatted", NumberConversion.getDoubleAsString(loweringConfidenceRange));
            getInputData().put("loweringConfidenceSelectionBean", new LoweringConfidenceSelectionBean(loweringConfidenceRange,
                    CHOOSE_VALUE, USERCUSTOM_VALUE,
                    MessageTranslator.getString(getLocale(), "drawdown.input.select.choose"),
                    MessageTranslator.getString(getLocale(), "drawdown.input.select.user")));

            if (drawdown.getDrawdownMode() == 2)
            {
                // radii the rectangular radius step offers: equal area (EQ), length greater than
                // breadth by the eta table (GT), length much greater than breadth (MGT, a/3 for the
                // well at the pit's end, the larger of the two MGT radii)
                ReplacementWellRect replWell = (ReplacementWellRect) drawdown.getReplWell();
                getResults().put("replWellRadiusLengthEqBreadth", NumberConversion.getDoubleAsString(replWell.getRadiusEq()));
                getResults().put("replWellRadiusLengthGtBreadth", NumberConversion.getDoubleAsString(replWell.getRadiusGt()));
                getResults().put("replWellRadiusLengthMgtBreadth", NumberConversion.getDoubleAsString(replWell.getRadiusMgtEnd()));
            }

            log.debug("returned SUCCESS");
            return "success";
        }

        log.debug("returned INPUT");
        return "input";
    }

    public void validate()
    {
        int mode = getDrawdown().getDrawdownMode();
        if (mode == 1)
        {
            checkPositive("buildingPitRadius", this.buildingPitRadius);
        }
        else if (mode == 2)
        {
            checkPositive("buildingPitLength", this.buildingPitLength);
            checkPositive("buildingPitBreadth", this.buildingPitBreadth);
        }
        checkPositive("groundwaterDepth", this.groundwaterDepth);
        checkPositive("groundwaterIntrusion", this.groundwaterIntrusion);
        checkPositive("wellDistance", this.wellDistance);

        // kf is entered in scientific notation, e.g. 1e-4; it must be greater than 0
        if (ValidationUtils.isEmpty(this.permeaCoeff))
        {
            addError("permeaCoeff", MessageTranslator.getString(getLocale(), "drawdown.error.required.permeacoeff"));
        }
        else
        {
            double kf = 0.0;
            try{kf = NumberConversion.parseScientific(this.permeaCoeff);}catch (ParseException e){}
            if (ValidationUtils.isInvalid(this.permeaCoeff, ValidationUtil.POS_DOUBLE_STF) || kf <= 0.0)
            {
                addError("permeaCoeff", MessageTranslator.getString(getLocale(), "drawdown.error.invalid.permeacoeff"));
            }
        }
    }

    /**
     * Adds the required or invalid error of the field unless the value is a positive number.
     */
    private void checkPositive(String field, String value)
    {
        if (ValidationUtils.isEmpty(value))
        {
            addError(field, MessageTranslator.getString(getLocale(), "drawdown.error.required." + field.toLowerCase()));
        }
        else if (ValidationUtils.isInvalid(value, ValidationUtils.POS_DOUBLE))
        {
            addError(field, MessageTranslator.getString(getLocale(), "drawdown.error.invalid." + field.toLowerCase()));
        }
    }

    /**
     * InputData.put does not take null, and a pit shape sends only its own fields.
     */
    private void putInput(String key, String value)
    {
        if (value != null)
        {
            getInputData().put(key, value);
        }
    }
}
