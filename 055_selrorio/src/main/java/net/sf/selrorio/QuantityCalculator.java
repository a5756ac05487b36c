package net.sf.selrorio;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.UnitReferenceException;
import net.sf.selrorio.units.ComposedUnit;

/**
 * Interface for the Quantity Calculator class. 
 * 
 * Basic usage of the Quantity Calculator involves use of a method "createQuantity()".
 * This method creates the representation of a quantity of any type in a given unit
 * of measure. Note that default implementation of quantity calculator can not
 * create a quantity object using an unknown unit of measure. Either preload default
 * set of known units using method {@link QuantityCalculator#loadDefaultUnits()} 
 * or use one of the methods {@link QuantityCalculator#loadCustomSettings(URL)} 
 * to load them from configuration file. 
 *
 */
public interface QuantityCalculator {

    /**
     * Build a new Quantity instance with a specified unit of measure
     * 
     * @param value
     * @param unit - unit of measure as a string. Simple or complex (composed
     *            ) (example: mile, mile / hour, foot * pound-force)
     * @return Quantity object
     */
    public Quantity createQuantity(double value, String unit) throws UnitReferenceException;
    
    /**
     * Preload a default set of known units, conversions and substitutions.
     */
    public void loadDefaultUnits();

    /**
     * Add custom units to the calculator
     * @param unit Custom unit definition
     * @param basedOn "relatesTo" of this unit. Other known unit of measure or 
     *  empty string in case of new dimension.
     * @param coef "value" - number of units "basedOn" in the one unit of this type.
     */
    public void addCustomUnit(String unit, String basedOn, double coef);


    /**
     * Substitute one of the custom units to another one. 
     * @param source source composed unit
     * @param target target composed unit
     */
    public void addCustomSubstitution(String source, String target)
        throws UnitReferenceException;    
    
    /**
     * Adds custom conversion between number of custom units which value can not be
     * expressed as a relation to another unit.
     * 
     * @param source source composed unit
     * @param target target composed unit
     * @param coef number of source units in one target unit.
     */
    public void addCustomConversion(String source, String target, double coef)
        throws UnitReferenceException;
    
    
    /**
     * Loads configuration with custom units, conversions and substitutions. You
     * can load custom configuration in addition to the default one if
     * necessary.
     * 
     * @param xmlfile path to the XML configuration file
     */
    public void loadCustomSettings(String xmlfile) throws Exception;
    
    /**
     * Loads configuration with custom units, conversions and substitutions. You
     * can load custom configuration in addition to the default one if
     * necessary.
     * 
     * @param xmlfile URL to the XML configuration file
     */
    public void loadCustomSettings(URL xmlfile) throws Exception;
    
    /**
     * Loads configuration with custom units, conversions and substitutions. You
     * can load custom configuration in addition to the default one if
     * necessary.
     * 
     * @param source inputstream for the XML configuration file
     */
    public void loadCustomSettings(InputStream source) throws Exception;
    
    
    /**
     * Returns the list of all supported units (predefined, loaded from 
     * configuration file or defined by user)
     * @return Map of supported units where key is unit name, value is UnitOfMeasure instance
     */
    public Map getSupportedUnits();
    
    /**
     * Convert an amount of unit from one measure to another.
     * 
     * @param source source composed unit
     * @param target target composed unit
     * @param value source value
     * @throws ConversionException in case if convert from the 
     * source to target is impossible.
     * 
     * @return new value.
     */
    public double convertValue(ComposedUnit source, ComposedUnit target, double value)
        throws ConversionException;    


}
