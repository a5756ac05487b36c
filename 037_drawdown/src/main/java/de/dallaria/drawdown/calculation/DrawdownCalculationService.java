package de.dallaria.drawdown.calculation;

import de.dallaria.drawdown.Drawdown;
import de.dallaria.drawdown.buildingpit.BuildingPit;
import de.dallaria.drawdown.buildingpit.BuildingPitCirc;
import de.dallaria.drawdown.buildingpit.BuildingPitRect;
import de.dallaria.drawdown.util.LinearInterpolationEta;
import de.dallaria.drawdown.well.ReplacementWell;
import de.dallaria.drawdown.well.ReplacementWellCirc;
import de.dallaria.drawdown.well.ReplacementWellRect;
import de.dallaria.drawdown.well.Well;
import de.dallaria.drawdown.well.coordination.Coordinates;
import de.dallaria.drawdown.well.coordination.WellArrangement;

import org.apache.log4j.Logger;

/**
 * Berechnungsdienst
 */


public class DrawdownCalculationService implements DrawdownCalculation
{
    public static final Logger log = Logger.getLogger(DrawdownCalculationService.class);
    
    /**
     * Calculation levels
     */
    public static int LEVEL_ONE = 1;
    public static int LEVEL_TWO = 2;
    public static int LEVEL_THREE = 3;
    public static int LEVEL_FOUR = 4;
    public static int LEVEL_FIVE = 5;
    public static int LEVEL_SIX = 6;
    public static int LEVEL_SEVEN = 7;
    public static int LEVEL_EIGHT = 8;
    
    /**
     * Calculation level
     */
    private int calculationLevel = 1;
    private LinearInterpolationEta eta = new LinearInterpolationEta();
    
    public DrawdownCalculationService()
    { }
   
    /**
     * According to the calculation level the calculation 
     * stops after finishing a level
     * @param lvl
     */
    public DrawdownCalculationService(int lvl)
    {
       if(lvl > 0)
         calculationLevel = lvl;
       else
         calculationLevel = 1;
    }
    
    public int getCalculationLevel()
    {
        return calculationLevel;
    }
    public void setCalculationLevel(int lvl)
    {
      this.calculationLevel = lvl; 
    }
    
    
    /**
     * Calculates a given drawdown.
     * Calculations depend of the number of the calculation level.
     * 
     */
    public void calculate(Drawdown drawdown)
    {
       // Levels run cumulatively in ascending order because each level reads results written by
       // the earlier ones. For example, level three needs the lowering and the pit-centre
       // groundwater depth from level two. Any level outside 1 to 8 leaves the drawdown untouched.
       if(calculationLevel == LEVEL_ONE)
       {
          calculateLevelOne(drawdown);   
       }
       else if(calculationLevel == LEVEL_TWO)
       {
           calculateLevelOne(drawdown);
           calculateLevelTwo(drawdown);   
       }
       else if(calculationLevel == LEVEL_THREE)
       {
           calculateLevelOne(drawdown);
           calculateLevelTwo(drawdown);
           calculateLevelThree(drawdown);         
       }
       else if(calculationLevel == LEVEL_FOUR)
       {
           calculateLevelOne(drawdown);
           calculateLevelTwo(drawdown);
           calculateLevelThree(drawdown);
           calculateLevelFour(drawdown);            
       }
       else if(calculationLevel == LEVEL_FIVE)
       {
           calculateLevelOne(drawdown);
           calculateLevelTwo(drawdown);
           calculateLevelThree(drawdown);
           calculateLevelFour(drawdown);
           calculateLevelFive(drawdown);            
       }
       else if(calculationLevel == LEVEL_SIX)
       {
           calculateLevelOne(drawdown);
           calculateLevelTwo(drawdown);
           calculateLevelThree(drawdown);
           calculateLevelFour(drawdown);
           calculateLevelFive(drawdown);
           calculateLevelSix(drawdown);            
       }  
       else if(calculationLevel == LEVEL_SEVEN)
       {
           calculateLevelOne(drawdown);
           calculateLevelTwo(drawdown);
           calculateLevelThree(drawdown);
           calculateLevelFour(drawdown);
           calculateLevelFive(drawdown);
           calculateLevelSix(drawdown);
           calculateLevelSeven(drawdown);
       }
       else if(calculationLevel == LEVEL_EIGHT)
       {
           calculateLevelOne(drawdown);
           calculateLevelTwo(drawdown);
           calculateLevelThree(drawdown);
           calculateLevelFour(drawdown);
           calculateLevelFive(drawdown);
           calculateLevelSix(drawdown);
           calculateLevelSeven(drawdown);           
       }       
    }
    
    
    /**
     * Takes the virtual building pit and the replacement well.
     * Calculates the circumference of the wells and the dimensions of the replacement well.
     * @param drawdown
     */
    private void calculateLevelOne(Drawdown drawdown)
    {
        // Mode 1 means a circular pit and well, and mode 2 a rectangular one. Any other mode
        // changes nothing. The casts throw ClassCastException if the pit or well type does not
        // match the mode.
        double distanceToBuildingPit = drawdown.getWellArrangement().getDistanceToBuildingPit();
        
        // calculate radiusOutside from building pit and replacementWell
        if(drawdown.getDrawdownMode() == 1)
        {      
           // Calculate radiusOutside of building pit
            BuildingPitCirc bpit = (BuildingPitCirc)drawdown.getBuildingPit();
            // The wells stand distanceToBuildingPit outside the edge, so the radius grows once:
            // radius 10 with distance 1.5 gives 11.5.
            bpit.setRadiusInclWellDistance(bpit.getRadius() + distanceToBuildingPit);
           
           // Calculate circumference of the wells 2* pi * (radius + wellDistance)
           drawdown.getWellArrangement().setCircumferWells(2 * Math.PI * bpit.getRadiusInclWellDistance());
           
           // Get effective circular well and transfer radiusOutside
           ReplacementWellCirc replacementWell = (ReplacementWellCirc)drawdown.getReplWell();
           replacementWell.setRadius(bpit.getRadiusInclWellDistance());
           
           // Only the circular mode sets radiusChosen here. In mode 2, level two reads whatever
           // radiusChosen the replacement well already holds.
           replacementWell.setRadiusChosen(replacementWell.getRadius());
        }
        else if(drawdown.getDrawdownMode() == 2)
        {    
           // Calculate a*b
           BuildingPitRect bpit = (BuildingPitRect)drawdown.getBuildingPit();
           // The well line lies at the distance on both sides, so each side grows by twice the
           // distance: 20 with 1.5 gives 23.
           bpit.setLengthInclWellDistance(bpit.getLength() + 2*distanceToBuildingPit);
           bpit.setBreadthInclWellDistance(bpit.getBreadth() + 2*distanceToBuildingPit);
           
           // Calculate circumference of the wells 2*a + 2*b
           drawdown.getWellArrangement().setCircumferWells(2*bpit.getLengthInclWellDistance() + 2*bpit.getBreadthInclWellDistance());
           
           // Set corner points of well arrangement
           if(!(bpit.getLengthInclWellDistance() == 0 || bpit.getBreadthInclWellDistance() == 0))
           {
              // Corners are centred on the origin, with length along x and breadth along y. For 23
              // by 13 the north east corner is (11.5, 6.5). A zero side skips this, so the corners
              // keep their earlier values.
              double xMin = -1 * bpit.getLengthInclWellDistance()/2;
              double xMax = bpit.getLengthInclWellDistance()/2;
              double yMin = -1 * bpit.getBreadthInclWellDistance()/2;
              double yMax = bpit.getBreadthInclWellDistance()/2;
              bpit.setNorthEastCorner(new Coordinates(xMax, yMax));
              bpit.setSouthEastCorner(new Coordinates(xMax, yMin));
              bpit.setSouthWestCorner(new Coordinates(xMin, yMin));
              bpit.setNorthWestCorner(new Coordinates(xMin, yMax));
           }
           
           // For a 20 by 10 outline: ratio 2, equal-area radius sqrt(200/π) ≈ 7.98, radiusGt 0.8 ·
           // 10 = 8 from the eta table, radiusMgtEnd 20/3 ≈ 6.67 and radiusMgtInBetween 20/5 = 4.
           ReplacementWellRect replWell = (ReplacementWellRect)drawdown.getReplWell();
           
           // Calculate ratio of sides
           bpit.setLengthBreadthRatio(bpit.getLengthInclWellDistance()/bpit.getBreadthInclWellDistance());
               
           // Calculate circular equal
           replWell.setRadiusEq(Math.sqrt((bpit.getLengthInclWellDistance()*bpit.getBreadthInclWellDistance()/Math.PI)));
           
           // Calculate minimum radius for great b
           replWell.setRadiusGt(eta.getY(bpit.getLengthBreadthRatio())*bpit.getBreadthInclWellDistance());
           
           // Calculate minimum radius for one well ending
           replWell.setRadiusMgtEnd(bpit.getLengthInclWellDistance()/3); 
           
           // Calculate minimum radius for multiple wells in between
           replWell.setRadiusMgtInBetween(bpit.getLengthInclWellDistance()/5);
        }   
    }
    
    /**
     * Calculates the lowering, the groundwater depth at the building pit center
     * and the range of the replacement well.
     * @param drawdown
     */
    private void calculateLevelTwo(Drawdown drawdown)
    {
       // Lowering is intrusion plus confidence margin, and the range is 3000 · lowering · √kf.
       // Lowering 2 and kf 1e-4 give 3000 · 2 · 0.01 = 60.
       BuildingPit buildingPit = drawdown.getBuildingPit();
       // The ratio here uses the computed range, and level three recomputes it from rangeChosen.
       // The corrected range adds the radius in quadrature: range 60 and radius 8 give √3664 ≈
       // 60.5.
       ReplacementWell replacementWell = drawdown.getReplWell();
       
       // lowering = groundwaterIntrusion + loweringConfidence
       buildingPit.setLowering(buildingPit.getGroundwaterIntrusion()+buildingPit.getLoweringConfidence());
       
       // groundwaterDepthBuildingPitCenter = groundwaterDepth - lowering
       buildingPit.getBuildingGround().setGroundwaterDepthBuildingPitCenter(buildingPit.getBuildingGround().getGroundwaterDepth() - buildingPit.getLowering());
       
       // Pumping dispersal
       replacementWell.setRange(3000*buildingPit.getLowering()*Math.sqrt(buildingPit.getBuildingGround().getPermeaCoeff()));
       
       // radius/range ratio
       replacementWell.setRadiusRangeRatio(replacementWell.getRadiusChosen()/replacementWell.getRange());
       
       // corrected dispersal
       replacementWell.setRangeCorr(Math.sqrt(Math.pow(replacementWell.getRange(),2)+Math.pow(replacementWell.getRadiusChosen(),2)));
    }
    
    /**
     * Calculates the effective amount of fluid a pump has to extract.
     * @param drawdown
     */
    private void calculateLevelThree(Drawdown drawdown)
    {
       // rangeChosen and radiusChosen are read here but never set by this class. The radius/range
       // ratio from level two is overwritten.
       BuildingPit buildingPit = drawdown.getBuildingPit();
       ReplacementWell replacementWell = drawdown.getReplWell();
       
       // radius/range ratio
       replacementWell.setRadiusRangeRatio(replacementWell.getRadiusChosen()/replacementWell.getRangeChosen());
       
       // calculate total fluid quantity with 
       // PI * kf*[(GD^2)-(GDBP^2)]/(ln(range)-ln(radius))
       double numerator = Math.PI*buildingPit.getBuildingGround().getPermeaCoeff()*((Math.pow(buildingPit.getBuildingGround().getGroundwaterDepth(),2))-(Math.pow(buildingPit.getBuildingGround().getGroundwaterDepthBuildingPitCenter(),2)));
       // ln(range) − ln(radius) equals ln(range/radius), as in the Dupuit–Thiem well formula.
       // Equal range and radius make it zero.
       double denominator = Math.log(replacementWell.getRangeChosen())-Math.log(replacementWell.getRadiusChosen());
       replacementWell.setFluidQuant(numerator/denominator);
       
       // Weyrauch formula
       // PI * kf*[(GD^2)-(GDBP^2)] * (0,25+2 * (rad/range))
       numerator=Math.PI*buildingPit.getBuildingGround().getPermeaCoeff()*((Math.pow(buildingPit.getBuildingGround().getGroundwaterDepth(),2))-(Math.pow(buildingPit.getBuildingGround().getGroundwaterDepthBuildingPitCenter(),2)));
       // Multiplier from the radius/range ratio: ratio 0.1 gives 0.25 + 0.2 = 0.45.
       double weyrauchFactor = 0.25+2*replacementWell.getRadiusRangeRatio();
       replacementWell.setFluidQuantWeyrauch(numerator*weyrauchFactor);
       
    }
    
    
    private void calculateLevelFour(Drawdown drawdown)
    {
       
    }
    
    /**
     * Calculates well dimensions
     * @param drawdown
     */
    private void calculateLevelFive(Drawdown drawdown)
    {
        // The outer radius adds wall and filter to the inner one, and the effective radius is
        // their mean. Inner 0.1, wall 0.01 and filter 0.05 give 0.16 and 0.13.
        Well refWell = drawdown.getWellArrangement().getReferenceWell();
        
        // radiusOutside = radiusInside + wall thickness + filter thickness
        refWell.setRadiusOuter(refWell.getRadiusInner() + refWell.getWallThickness() + refWell.getFilterThickness());
        
        // effective radiusOutside
        refWell.setRadiusEffect((refWell.getRadiusInner() + refWell.getRadiusOuter()) / 2);
    }
    
    /**
     * Calculation conveyance and amount of wells required.
     * Calculates conveyance.
     * @param drawdown
     */
    private void calculateLevelSix(Drawdown drawdown)
    {
       // Capacity is 2π · radiusChosen · fillingLevel · √kf / 15. It uses radiusChosen, not the
       // radiusEffect from level five. Radius 0.15, filling level 5 and kf 1e-4 give 0.0471 / 15 ≈
       // 0.00314.
       BuildingPit buildingPit = drawdown.getBuildingPit();
       ReplacementWell replacementWell = drawdown.getReplWell();
       WellArrangement wellArrangement = drawdown.getWellArrangement();
       Well refWell = wellArrangement.getReferenceWell();
       
       // filling level = groundwaterDepthBuildingPitCenter - sbr
       refWell.setFillingLevel(buildingPit.getBuildingGround().getGroundwaterDepthBuildingPitCenter()-refWell.getSbr());
       
       // capacity
       refWell.setCapacity((2 * Math.PI * refWell.getRadiusChosen() * refWell.getFillingLevel() * Math.sqrt(buildingPit.getBuildingGround().getPermeaCoeff()))/15);
       
       // amount of wells
       double wellsNeeded = replacementWell.getFluidQuantChosen()/refWell.getCapacity();
       // The quotient is stored unrounded, e.g. 0.05 / 0.00314 ≈ 15.9. Level seven divides by
       // wellCountChosen, not by this value.
       wellArrangement.setWellCount(wellsNeeded);
    }
    
    /**
     * Calculation of well distances.
     */
    private void calculateLevelSeven(Drawdown drawdown)
    {
       // The minimum distance is 10π times the chosen radius: 0.15 gives ≈ 4.71. The average
       // spreads circumferWells from level one over wellCountChosen: 72 over 16 wells gives 4.5.
       WellArrangement wellArrangement = drawdown.getWellArrangement();
       Well refWell = wellArrangement.getReferenceWell();
       
       wellArrangement.setDistanceMin(Math.PI*10*refWell.getRadiusChosen());
       wellArrangement.setDistanceAverage(wellArrangement.getCircumferWells()/wellArrangement.getWellCountChosen());   
    }
}
