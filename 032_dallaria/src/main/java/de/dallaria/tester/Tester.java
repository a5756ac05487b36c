/*
 * Runs a manual check of the quantity calculator by printing the value and unit of a fixed series
 * of conversions and one addition. A calculator is created through the factory and then given
 * optional custom settings from a file. Default units and one custom conversion are then
 * registered before any quantity is created. A failure to load the custom file is logged and the
 * run continues, while any exception in the conversions themselves ends the run.
 */
package de.dallaria.tester;

import net.sf.selrorio.CalculatorFactory;
import net.sf.selrorio.Quantity;
import net.sf.selrorio.QuantityCalculator;

import org.apache.log4j.Logger;

/**
 * Test class for quantity package 
 */
public class Tester {
    public static final Logger log = Logger.getLogger(Tester.class);
    public static void main(String[] args) {
        try {
            log.debug("Testing");
            QuantityCalculator calc = CalculatorFactory.getFactory().createCalculator();
            
            // Declared outside the try so the finally block can close it; it stays null when the
            // file cannot be opened.
            java.io.InputStream customIn = null;
            try {
                // The path is fixed, so on a machine without this file the open throws and only
                // default units and the custom conversion below are available.
                customIn = new java.io.FileInputStream("d:\\Temp\\custom-units.xml");
                calc.loadCustomSettings(customIn);
            } catch (Exception ex) { 
                log.error("Exception during load custom-units.xml");
                ex.printStackTrace(); 
            } finally {
                // Skipping close when the stream is null avoids a NullPointerException after a
                // failed open.
                if (customIn != null) {
                    try {
                        customIn.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
            // Default units are loaded after the custom settings and before any quantity is
            // created.
            calc.loadDefaultUnits();
            // Registers a factor of 15.0 between "lb" and "m" after the defaults are loaded.
            calc.addCustomConversion("lb", "m", 15.0d);
            log.debug("Will not work?!?");
            Quantity q = calc.createQuantity(5.5d, "L/100km").convert("mi/gal");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());;
            System.out.println(" *** Own tests *** ");
            q = calc.createQuantity(10000.0d, "sq m").convert("acre");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());
            System.out.println(" *** Own tests finished *** ");
            q = calc.createQuantity(30.0d, "mi/gal").convert("L/100km");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());;         
            q = calc.createQuantity(70.0d, "mi/hour").convert("km/hour");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());            
            // The two operands are in different units, so the printed unit shows which unit the
            // sum is expressed in.
            q = calc.createQuantity(20.0d, "mi/hour").add(calc.createQuantity(15.0d, "m/sec"));
            System.out.println(q.getValue());
            System.out.println(q.getUnit());            
            q = calc.createQuantity(250.0d, "cu in").convert("L");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());               
            q = calc.createQuantity(1.0, "m/sec").convert("ft/sec");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());               
            q = calc.createQuantity(1, "L/sec").convert("cu m/sec");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());            
            q = calc.createQuantity(1, "L/sec").convert("cu ft/sec");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());  
            // This value is about one litre expressed in cubic feet, so converting it back to
            // cubic metres per second should print roughly 0.001.
            q = calc.createQuantity(0.035314666721488606d, "cu ft/sec").convert("cu m/sec");
            System.out.println(q.getValue());
            System.out.println(q.getUnit());  
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
