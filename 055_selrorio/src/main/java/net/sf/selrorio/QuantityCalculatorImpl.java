/*
 * Converts values between units held in the calculator's own registry of units, substitutions and
 * conversions. The registry is filled by loadDefaultUnits, by the loadCustomSettings overloads
 * (which parse through the CalculatorFactory) or by the addCustom methods. Stored conversions are
 * kept rewritten by the current substitutions. For each call, convertValue builds a
 * ConversionCalculator that rewrites both units with the substitutions and collects every
 * substitution and conversion in both directions. It then tries four strategies in turn: same base
 * unit, inverted base unit, a search over chained conversions, and the same search on the inverted
 * problem. The mutating methods and convertValue are synchronized on the calculator instance.
 */
package net.sf.selrorio;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.selrorio.conf.UnitConfiguration;
import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.ParserException;
import net.sf.selrorio.exceptions.UnitReferenceException;
import net.sf.selrorio.exceptions.UnitSpecException;
import net.sf.selrorio.units.ComposedUnit;
import net.sf.selrorio.units.LinierUnit;
import net.sf.selrorio.units.UnitConversion;
import net.sf.selrorio.units.UnitConversionHelper;
import net.sf.selrorio.units.UnitOfMeasure;
import net.sf.selrorio.units.UnitSubstitution;
import net.sf.selrorio.utils.FloatComparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Calculator for quantities. All calculations are keeping the
 * value together with the unit of measure.
 * 
 */
public class QuantityCalculatorImpl implements QuantityCalculator {
    
    private static final Log log = LogFactory.getLog(QuantityCalculatorImpl.class);

    /**
     * Supplies the default configuration and parses custom files; loadCustomConfig is given the
     * factory's default units along with the file.
     */
    private final CalculatorFactory factory;
    
    /**
     * Unit name to UnitOfMeasure, used to parse every unit string; loadDefaultUnits and
     * loadCustomSettings replace the whole map rather than merging into it.
     */
    private Map units = new HashMap();
    /**
     * UnitSubstitution entries; since this is a HashSet, the order in which they are applied is
     * not fixed.
     */
    private Set substitutions = new HashSet();
    /**
     * Stored conversions, each already rewritten through the substitutions known when it was added
     * or last re-optimized.
     */
    private Set conversions = new HashSet();
    
    public QuantityCalculatorImpl(CalculatorFactory factory) {
        super();
        this.factory = factory;
    }
    /**
     * Helper class to calculate conversion.
     */
    private final class ConversionCalculator {
        private ComposedUnit source;
        private ComposedUnit target;
        private double value;
        /**
         * Factor from rewriting the target with substitutions; it seeds the multiplier of the
         * helpers built by the strategies below.
         */
        private double adjustment;
        /**
         * Working set for this call only: every substitution in both directions at 1.0, plus every
         * stored conversion and its reverse.
         */
        private Set conversions = new HashSet();
        /**
         * Steps on the current branch of findConversionPair's depth-first search, so one chain
         * never uses the same step twice.
         */
        private Set path = new HashSet();
        
        public ConversionCalculator(ComposedUnit source, ComposedUnit target, double value) throws ConversionException {
            this.source = ComposedUnit.copyDimensions(source);
            this.target = ComposedUnit.copyDimensions(target);
            // The source factor scales the value at once, while the target factor is kept as
            // adjustment for the strategies to apply.
            this.value = value * applySubstitutions(this.source);
            this.adjustment = applySubstitutions(this.target);
            setConversions();
        }
        
        /**
         * Each substitution becomes a pair of 1.0 conversions, so the search can cross a
         * substitution in either direction.
         */
        private void setConversions() throws ConversionException {
            Iterator i = substitutions.iterator();
            while (i.hasNext()) {
                UnitSubstitution sub = (UnitSubstitution)i.next();
                conversions.add(new UnitConversion(sub.getTarget(), sub.getSource(), 1.0));
                conversions.add(new UnitConversion(sub.getSource(), sub.getTarget(), 1.0));
            }
            
            i = QuantityCalculatorImpl.this.conversions.iterator();
            while (i.hasNext()) {
                UnitConversion conversion = (UnitConversion)i.next();
                conversions.add(conversion);
                conversions.add(UnitConversion.reverseConvertion(conversion));
            }            
        }
        
        /**
         * Depth-first search for a chain that continues from obj. A step must start where obj
         * ends, must not be compatible with obj's reverse and must not already be on path. The
         * chain ends at a step whose target is contained in match. Helpers are multiplied together
         * on the way back, so the result covers the steps after obj, not obj itself; null means no
         * chain exists.
         */
        private UnitConversionHelper findConversionPair(UnitConversion obj, ComposedUnit match) throws ConversionException {
            UnitConversion antonym = UnitConversion.reverseConvertion(obj);
            Iterator items = conversions.iterator();
            while (items.hasNext()) {
                UnitConversion conversion = (UnitConversion) items.next();
                if (!conversion.compatible(antonym) && !path.contains(conversion) &&
                        conversion.getSource().compatible(obj.getTarget())) 
                {
                    if (match.containUnit(conversion.getTarget())) {
                        return conversion.getAsUnitConverter();
                    } else {
                        path.add(conversion);
                        UnitConversionHelper converter = findConversionPair(conversion, match);
                        // Removed again after the recursive call, so sibling branches can still
                        // use this step.
                        path.remove(conversion);
                        if (converter != null) {
                            converter.multiplyBy(conversion.getAsUnitConverter());
                            return converter;
                        }                        
                    }
                }
            }
            return null;
        }        
        
        /**
         * Simple conversion. The target unit can be expressed as a quotes
         * of source unit
         */
        private UnitConversionHelper calcBaseUnitConversion() throws ConversionException {
            try {
                // Both units reduce to the same base, so the factor comes straight from the two
                // units and calcConversion divides the value by it.
                if (source.getBasedOnUnit().equals(target.getBasedOnUnit())) {
                    UnitConversionHelper obj = new UnitConversionHelper(new ComposedUnit(), this.adjustment);
                    obj.multiplyBy(target);
                    obj.divideBy(source);
                    return obj;
                }
            } catch (UnitReferenceException e) {
                throw new ConversionException(e);
            }   
            return null;
        }
        
        /**
         * Another simple case of conversion. The inversed target unit can be expressed as a quotes of source unit
         */        
        private UnitConversionHelper calcReversedBaseUnitConversion() throws ConversionException {
            try {
                // The target's base unit is inverted, so a source based on a / b can match a
                // target based on b / a; calcConversion then takes the reciprocal.
                ComposedUnit reverse = ComposedUnit.reverseUnit((ComposedUnit)target.getBasedOnUnit());
                if (source.getBasedOnUnit().equals(reverse)) {
                    UnitConversionHelper obj = new UnitConversionHelper(new ComposedUnit(), 
                            adjustment);
                    obj.multiplyBy(target);
                    obj.multiplyBy(source);
                    return obj;
                }
            } catch (UnitReferenceException e) {
                throw new ConversionException(e);
            }          
            return null;
        }
        
        /**
         * Build a "convertion target" object which can be solved using composed conversion
         */
        private UnitConversionHelper buildConversionTarget() throws ConversionException {
            // Starts from source / target with multiplier 1 / adjustment; the composed search must
            // cancel this unit down to empty to find a solution.
            UnitConversionHelper converter = new UnitConversionHelper(new ComposedUnit(), 1.0 / this.adjustment);
            converter.multiplyBy(source);
            converter.divideBy(target);
            return converter;
        }

        /**
         * Build a "convertion target" object which can be solved using composed conversion
         * (in case when "reversed" conversion target is calculated)
         */        
        private UnitConversionHelper buildReverseConversionTarget() throws ConversionException {
            // Inverse problem: source times target, which is empty only when the target is the
            // inverse of the source.
            UnitConversionHelper converter = new UnitConversionHelper(new ComposedUnit(), 
                    this.adjustment);
            converter.multiplyBy(source);
            converter.multiplyBy(target);
            return converter;
        }

        /**
         * Build a "target" object and try to solve it using sequence of units conversions
         * @return summary object which contains result conversion.
         */
        private UnitConversionHelper calcComposedConversion(UnitConversionHelper converter) {
            try {
                while (true) {
                    // Snapshot of the remaining unit before a pass over all conversions; passes
                    // repeat while they change the unit, and the search gives up once a pass
                    // changes nothing.
                    ComposedUnit holder = ComposedUnit.copyDimensions(converter.getUnit());
                    
                    Iterator items = conversions.iterator();
                    while (items.hasNext()) {
                        UnitConversion conversion = (UnitConversion) items.next();
                        applyConversion(conversion, converter);
                        // An empty unit means every dimension has cancelled, and the multiplier is
                        // then the conversion factor.
                        if (converter.getUnit().isEmpty()) {
                            return converter;
                        }
                    }
                    
                    if (converter.getUnit().equals(holder)) {
                        return null;
                    }
                }
            } catch (ConversionException e) {
                // A failing step is logged and treated as no solution, so calcConversion moves on
                // to the next strategy or throws.
                log.error("Exception in calcComposedConversion() ", e);
            }
            return null;
        }
        
        /**
         * If "target" unit of specific conversion mention on unit which 
         * is not compatible with source unit then try to find more complexity conversion  
         * @param conversion
         * @param converter
         */
        private void applyConversion(UnitConversion conversion, UnitConversionHelper converter)
            throws ConversionException
        {
            UnitConversionHelper temp = conversion.getAsUnitConverter();          
            if (converter.getUnit().compatible(temp.getUnit())) {
                // A conversion compatible with the remaining unit is divided out directly.
                converter.divideBy(temp);
            } else if (converter.getUnit().containUnit(conversion.getSource())){
                // Otherwise, when the remainder contains this conversion's source, a chain is
                // sought that ends in the inverse of the remainder, so dividing by it cancels that
                // part; path is cleared because each search starts fresh.
                path.clear();
                temp = findConversionPair(conversion, 
                                ComposedUnit.reverseUnit(converter.getUnit()));
                if (temp != null) {
                    // Adds the first step, since findConversionPair returns only the steps after
                    // it.
                    temp.multiplyBy(conversion.getAsUnitConverter());
                    converter.divideBy(temp);
                }
            }
        }
        
        /**
         * Calculate the converted value.
         * 
         * @return converted value
         * @throws ConversionException in case when conversion can not be calculated
         */
        public double calcConversion() throws ConversionException {
            
            // Zero converts to zero under every strategy, and returning early keeps the inverting
            // branches below from dividing by zero.
            if (FloatComparator.equal(value, 0.0)) {
                return 0.0;
            }
            
            UnitConversionHelper converter = calcBaseUnitConversion();
            if (converter != null) {
                return value / converter.getMultiplier();
            }
            
            converter = calcReversedBaseUnitConversion();
            if (converter != null) {
                // Inverted base case: the result is the reciprocal of value times multiplier.
                double coef = value * converter.getMultiplier(); 
                return 1 / coef; 
            }            

            converter = calcComposedConversion(buildConversionTarget());
            if (converter != null) {
                return  value * converter.getMultiplier();
            }
            
            converter = calcComposedConversion(buildReverseConversionTarget());
            if (converter != null) {
                double coef = value * converter.getMultiplier(); 
                return 1 / coef;
            }
            
            // Reached only when all four strategies return null.
            throw new ConversionException("Can't find conversion from " + source.getUnit() 
                    + " to " + target.getUnit());
        }
    }

    /**
     * Runs each substitution over target, which callers then keep using, and returns the product
     * of their factors; this is 1.0 with no substitutions, and any exception is logged and also
     * gives 1.0.
     */
    private double applySubstitutions(ComposedUnit target) {
        try {
            double coef = 1.0;
            Iterator subs = substitutions.iterator();
            while (subs.hasNext()) {
                coef *= ((UnitSubstitution)subs.next()).applySourceSubstitution(target);
            }
            return coef;
        } catch (Exception e) {
            log.error("Exception in applySubstitutions", e);
            return 1.0;
        }
    }
    
    /**
     * The source factor multiplies the coefficient and the target factor divides it, so the
     * conversion states the same relation in substituted units.
     */
    private UnitConversion optimizeConversion(UnitConversion conversion) {
        double coef = conversion.getCoefficient();
        ComposedUnit source = ComposedUnit.copyDimensions(conversion.getSource());
        ComposedUnit target = ComposedUnit.copyDimensions(conversion.getTarget());
        coef *= applySubstitutions(source);
        coef /= applySubstitutions(target);
        return new UnitConversion(source, target, coef); 
    }
    
    private Set optimizeConversions(Set data) {
        Set result = new HashSet();
        Iterator items = data.iterator();
        while (items.hasNext()) {
            result.add(optimizeConversion((UnitConversion)items.next()));
        }
        return result;
    }    
    
    /**
     * The unit map is replaced by the loaded one, while substitutions and optimized conversions
     * are added to the existing sets.
     */
    private void addCustomSettings(UnitConfiguration config) {
        units = config.getUnits();
        substitutions.addAll(config.getSubstitutions());
        conversions.addAll(optimizeConversions(config.getConversions()));
    }
    
    /**
     * Build a complex unit of measure based on the string description
     * @param unit complex unit of measure as string (example: mile / hour)
     * @return composed measure unit
     */
    ComposedUnit buildComposedUnit(String unit) throws UnitReferenceException {
        try {
            // Parsed against the current unit map; a spec error, such as an unknown unit, is
            // rethrown as UnitReferenceException.
            return new ComposedUnit(unit, units);
        } catch (UnitSpecException se) {
            throw new UnitReferenceException(se);
        }
    }    
    
    public synchronized double convertValue(ComposedUnit source, ComposedUnit target, double value) 
        throws ConversionException 
    {
        // A new helper per call, so the working set and search path are never shared between
        // calls.
        ConversionCalculator calc = new ConversionCalculator(source, target, value);
        return calc.calcConversion();    
    }

    public Quantity createQuantity(double value, String unit) throws UnitReferenceException {
        return new Quantity(this, buildComposedUnit(unit), value);
    }

    public synchronized void loadDefaultUnits() {
        UnitConfiguration config = factory.getDefaultConfig();
        // Replaces, rather than adds to, all three collections with the factory's default
        // configuration; conversions are optimized first.
        units = config.getUnits();
        substitutions = config.getSubstitutions();
        conversions = optimizeConversions(config.getConversions());
    }
    
    public synchronized void addCustomUnit(String unit, String basedOn, double coef) {
        // Null or empty unit names are ignored.
        if (unit == null || "".equals(unit)) 
            return;
        
        // A null base is treated like an empty one and starts a new dimension.
        if (basedOn == null) 
            basedOn = "";
        UnitOfMeasure base = (UnitOfMeasure)units.get(basedOn);
        
        UnitOfMeasure obj = (UnitOfMeasure)units.get(unit);
        
        // An existing unit is left unchanged, so defining a name twice has no effect.
        if (obj == null) {
            // An unknown non-empty base is registered first as a new unit with no base of its own.
            if (base == null && !basedOn.equals("")) {
                base = new LinierUnit(basedOn);
                units.put(basedOn, base);
            } 
            units.put(unit, new LinierUnit(unit, base, coef));
        }
    }
    
    public synchronized void addCustomSubstitution(String source, String target)
        throws UnitReferenceException
    {
        substitutions.add(new UnitSubstitution(buildComposedUnit(source), buildComposedUnit(target)));
        // A new substitution changes how units are expressed, so every stored conversion is
        // rewritten again.
        conversions = optimizeConversions(conversions);
    }
    
    public synchronized void addCustomConversion(String source, String target, double coef)
        throws UnitReferenceException 
    {
        UnitConversion conversion = new UnitConversion(buildComposedUnit(source), buildComposedUnit(target), coef);
        conversions.add(optimizeConversion(conversion));
    }
    
    public synchronized void loadCustomSettings(String xmlfile) throws ParserException {
        // A parse failure surfaces as ParserException before any calculator state changes.
        UnitConfiguration config = factory.loadCustomConfig(xmlfile);
        addCustomSettings(config);        
    }
    
    public synchronized void loadCustomSettings(URL xmlfile) throws ParserException {
        UnitConfiguration config = factory.loadCustomConfig(xmlfile);
        addCustomSettings(config);        
    }
    
    public synchronized void loadCustomSettings(InputStream source) throws ParserException {
        UnitConfiguration config = factory.loadCustomConfig(source);
        addCustomSettings(config);        
    }  
    
    public Map getSupportedUnits() {
        return units;
    }
}
