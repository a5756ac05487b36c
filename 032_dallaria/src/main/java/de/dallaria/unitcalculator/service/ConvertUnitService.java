/*
 * Converts numeric values between units given as strings, using a selrorio QuantityCalculator
 * loaded with default units plus definitions from custom-units.xml. convertUnit sends the source
 * units "deg", "k" and "f" to hand-written temperature formulas in calcTemp, and sends every other
 * unit through createQuantity and convert. Unit errors from the calculator become Double.NaN
 * instead of exceptions. convertUnits applies convertUnit to each array element.
 */
package de.dallaria.unitcalculator.service;

import java.util.ArrayList;

import net.sf.selrorio.CalculatorFactory;
import net.sf.selrorio.Quantity;
import net.sf.selrorio.QuantityCalculator;
import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.UnitReferenceException;

import org.apache.log4j.Logger;

public class ConvertUnitService implements IConvertUnitService{
    
    public static final Logger log = Logger.getLogger(ConvertUnitService.class);
    QuantityCalculator calc = null;
    
    public ConvertUnitService() {
    	// Each service instance builds and loads its own calculator.
    	calc = CalculatorFactory.getFactory().createCalculator();
    	calc.loadDefaultUnits();
    	
    	// Load custom unit definitions
    	 try {
			 // If the custom definitions fail to load, the error is logged and the service keeps
			 // working with the default units only.
			 calc.loadCustomSettings(this.getClass().getResourceAsStream("custom-units.xml"));
		} catch (Exception e) {
			log.error("Exception during load custom-units.xml");
			e.printStackTrace();
		}
    }
    
    
    /**
     * Only sourceUnit decides the temperature path, so a temperature source with a non-temperature
     * target reaches calcTemp's last branch.
     */
    public double convertUnit(double source, String sourceUnit, String targetUnit) {
       
        log.debug(" *** Entered convertUnit() ***");
        log.debug("sourceUnit=" + sourceUnit);
        log.debug("targetUnit=" + targetUnit);
        
        
        Quantity quantity = null;
        Quantity result = null;
        
        double convertedVal = 0.0;
        
        /**
         * Convert temperature values individually
         */
         if(sourceUnit.equals("deg") || sourceUnit.equals("k") || sourceUnit.equals("f")) {
            // start calculate the values individually
            return calcTemp(source,sourceUnit,targetUnit);

        } else { 
			try {
				quantity = calc.createQuantity(source, sourceUnit);
				log.debug("quantity unit:" + quantity.getUnit());
				result = quantity.convert(targetUnit);
				
				log.debug("Result of conversion: " + result.getValue());
				log.debug("Unit of conversion: " + result.getUnit());
				
				convertedVal =  result.getValue(); 
				
			} catch (UnitReferenceException ure) {
				// Unknown units or failed conversions return Double.NaN, so they cannot be mistaken
				// for a real result.
				convertedVal = Double.NaN;
				System.err.println("Exception during convert values! " + ure.getMessage());
			} catch (ConversionException ce) {
				convertedVal = Double.NaN;
				System.err.println("Exception during convert values! " + ce.getMessage());
			}
			// Returns NaN after a caught exception, and the calculator's value otherwise.
			return convertedVal;
			
		}
    }
    
    public ArrayList convertUnits(Object[] source, String sourceUnit, String targetUnit) {
    	
    	ArrayList result = new ArrayList();
    	
    	for(int i=0; i < source.length; i++) {
    		log.debug("Convert unit with value='" + source[i] + "'");
    		
    		// Every element must be a Double, or the cast throws ClassCastException; NaN results
    		// are added to the list like any other value.
    		result.add(new Double(convertUnit(((Double)source[i]).doubleValue(), sourceUnit, targetUnit)));
    	}
    	return result;
    }
    
    
    private double calcTemp(double source, String sourceUnit, String targetUnit) {
    	log.debug(" *** Entered calcTemp *** ");
    	log.debug("source is " + source);
        
    	// ALL CASE SAME UNIT
    	if(sourceUnit.equals(targetUnit)) {
    		log.debug("Same units to convert! Bullshit!");
    		// Equal units return the input unchanged, even for unknown unit strings.
    		return source;
    	} 
    	
    	
    		double result = 0.0;
            
    		// For example, 100 deg to k gives 373.15, and 212 f to deg gives (212 - 32) * 0.5555…
    		// = 100.
    		if(sourceUnit.equals("deg") && targetUnit.equals("k")) 
					result = source + 273.15;
                else if (sourceUnit.equals("deg") && targetUnit.equals("f") )
                	result = 1.8 * source + 32; 
				else if (sourceUnit.equals("f") && targetUnit.equals("k")) 
					result = (source - 32) * 0.5555555555555556 + 273.15;
				
				else if(sourceUnit.equals("f") && targetUnit.equals("deg")) 
					result = (source - 32) * 0.5555555555555556;
				else if(sourceUnit.equals("k") && targetUnit.equals("deg")) 
					result = source - 273.15;
				else if(sourceUnit.equals("k") && targetUnit.equals("f"))
					result = (source - 273.15) * 1.8 + 32; 
				else
					log.fatal("There is something really wrong!");
            
    	// If no unit pair matched, result is still 0.0, so this pair returns 0.0 and not NaN.
    	return result;
     
    }
    
}
