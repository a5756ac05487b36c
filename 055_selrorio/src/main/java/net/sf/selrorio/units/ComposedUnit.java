/*
 * Models a compound unit as two lists of units: dividends multiplied together and divisors
 * dividing them, built by the nested parser from a spec such as "kg*sec/cm" and a name-to-unit
 * map. Adding a unit cancels it against an equal unit already on the other side. Conversion
 * factors are the product of each dividend's factor over each divisor's. getBasedOnUnit maps every
 * factor to its root unit, and equality and compatibility go through UnitConversionHelper
 * division. UnitOptimizer is an inner helper that edits this instance's lists in place.
 */
package net.sf.selrorio.units;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.UnitReferenceException;
import net.sf.selrorio.exceptions.UnitSpecException;
import net.sf.selrorio.utils.FloatComparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents a unit of measure, composed from one or several derived units
 * 
 * ComposedUnit(Pa) = {Kg, -}{m, s, s}
 * ComposedUnit(N) = {Kg, m, s, s}
 * ComposedUnit(J) = {Kg, m, m, -}{s, s}
 * ComposedUnit(Kg) = {Kg}
 */
public class ComposedUnit implements UnitOfMeasure{
    
    /* private helper class that makes dimension optimization */
    final class UnitOptimizer{
        
        /* tries to optimize one of the composed unit dividends
         * on the list of composed unit divisors */
        private double optimizeDividend(
                UnitOfMeasure dividend) 
        throws ConversionException, UnitReferenceException{
            
            int i;
            double coef = 1;
            UnitOfMeasure divisor;
            for(i = 0; i < divisors.size(); ++i){
                divisor = (UnitOfMeasure)divisors.get(i);
                // Matches on root units rather than on the units themselves, so a kg dividend
                // meets a g divisor; the ratio kg.convertToBase(1)/g.convertToBase(1) = 1000/1 =
                // 1000 carries the difference in scale.
                if(dividend.getBasedOnUnit().equals(
                        divisor.getBasedOnUnit())){
                    coef *= dividend.convertToBase(1) / divisor.convertToBase(1);
                    // Only the first matching divisor is consumed, so kg*kg/g leaves one kg with
                    // factor 1000; the dividend itself is removed by the caller's iterator.
                    divisors.remove(divisor);
                    return coef;
                }
            }
            // Zero means no divisor shares the root unit; callers treat only a positive value as a
            // match.
            return 0;
        }
        
        /* tries to optimize one of the composed unit divisors
         * on the list of composed unit dividends */
        private double optimizeDivisor(
                UnitOfMeasure divisor) 
        throws ConversionException, UnitReferenceException{
            
            int i;
            double coef = 1;
            UnitOfMeasure dividend;
            for(i = 0; i < dividends.size(); ++i){
                dividend = (UnitOfMeasure)dividends.get(i);
                if(divisor.getBasedOnUnit().equals(
                        dividend.getBasedOnUnit())){
                    // The ratio is still dividend over divisor, so the factor scales the quantity
                    // the same way as in optimizeDividend.
                    coef *= dividend.convertToBase(1) / divisor.convertToBase(1);
                    // Only the matched dividend leaves its list here; the divisor is removed by
                    // the caller through its iterator.
                    dividends.remove(dividend);
                    return coef;
                }
            }
            return 0;
        }
        
        private double optimizeDivisors(
                double coef) 
        throws ConversionException, UnitReferenceException{
            
            double multiplier;
            UnitOfMeasure divisor;
            // An explicit iterator lets the matched divisor be removed mid-loop without
            // ConcurrentModificationException; optimizeDivisor only edits the other list.
            for(Iterator divisors = ComposedUnit.this.divisors.iterator(); 
                                            divisors.hasNext(); ){
                divisor = (UnitOfMeasure)divisors.next();
                multiplier = optimizeDivisor(divisor);
                if(multiplier > 0){
                    coef *= multiplier; 
                    divisors.remove();
                }
            }
            return coef;
        }
        
        private double optimizeDividends(
                double coef) 
        throws ConversionException, UnitReferenceException{
            
            double multiplier;
            UnitOfMeasure dividend;
            // Same pattern as optimizeDivisors: the iterator removes the dividend, and
            // optimizeDividend removes its partner from divisors.
            for(Iterator dividends = ComposedUnit.this.dividends.iterator(); 
                                            dividends.hasNext(); ){
                dividend = (UnitOfMeasure)dividends.next();
                multiplier = optimizeDividend(dividend);
                if(multiplier > 0){
                    coef *= multiplier; 
                    dividends.remove();
                }
            }
            return coef;
        }
        
        private boolean addDividend(UnitOfMeasure dividend){
            
            UnitOfMeasure divisor;
            for(int i = 0; i < divisors.size(); ++i){
                divisor = (UnitOfMeasure)divisors.get(i);
                // Cancellation here uses plain equals, not root units, so m against a divisor m
                // cancels but kg against g does not; scaled pairs are left for optimizeUnits,
                // which also yields their factor.
                if(dividend.equals(divisor)){
                    divisors.remove(divisor);
                    return true;
                }
            }
            return false;
        }
        
        private boolean addDivisor(UnitOfMeasure divisor){
            
            UnitOfMeasure dividend;
            for(int i = 0; i < dividends.size(); ++i){
                dividend = (UnitOfMeasure)dividends.get(i);
                if(divisor.equals(dividend)){
                    dividends.remove(dividend);
                    return true;
                }
            }
            return false;
        }
        
        /* need to make multiplier dividends/divisors recalculation */
        double optimizeUnits() 
        throws ConversionException, UnitReferenceException{
            // Dividends are matched first, and the product of all ratios is returned; for example,
            // kg/g becomes an empty unit with factor 1000.
            double coef = 1;
            coef = optimizeDividends(coef);
            coef = optimizeDivisors(coef);
            return coef;
        }
    }
    
    /**
     * Because it is a non-static inner class, its methods read and change this unit's own
     * dividends and divisors.
     */
    UnitOptimizer optimizer = new UnitOptimizer();
    
    /* private helper class that parses unit spec */
    private static class UnitSpecParser{
    
        /**
         * Dividends hold the units before '/', and divisors hold those after it.
         */
        private List dividends, divisors;
        
        /**
         * The name-to-unit lookup; it must be set before parseUnits runs.
         */
        private Map supportedUnits;
        
        public static final String OPERATION_SEPARATOR = "/"; //$NON-NLS-1$
        
        public static final String UNIT_SEPARATOR = "*"; //$NON-NLS-1$
        
        /* returns a buffer parsed unit types */
        private List parseUnits(String spec) 
                throws UnitSpecException{
            
            try{
                
                String unitName;
                List buffer = new java.util.ArrayList();
                // StringTokenizer skips empty tokens between adjacent '*', but a blank token such
                // as " " trims to an empty name, which is then looked up like any other name.
                StringTokenizer tokenizer = new StringTokenizer(spec, UNIT_SEPARATOR);
                UnitOfMeasure unit;
                while(tokenizer.hasMoreTokens()){
                    unitName = tokenizer.nextToken().trim();
                    // hard-coded preserved word
                    if("1".equals(unitName)){ //$NON-NLS-1$
                        continue;
                    }
                    unit = (UnitOfMeasure)supportedUnits.get(unitName);
                    if(unit == null){
                        throw new UnitReferenceException(
                                new StringBuffer("Unit ") //$NON-NLS-1$
                                    .append(unitName)
                                        .append(" was not found in the Units list").toString());
                    }
                    else buffer.add(unit);
                }
                return buffer;
            }   // try
            catch(Exception e){
                // Every failure, including the unknown-name UnitReferenceException above, reaches
                // the caller as a UnitSpecException with the original as its cause.
                throw new UnitSpecException(e);
            }
        }
        
        /* parses unit spec into the units buffers */ 
        public UnitSpecParser(
                String unitSpec, Map supportedUnits) 
                throws UnitSpecException{
            
            int i = unitSpec.indexOf(OPERATION_SEPARATOR);
            // indexOf and lastIndexOf agree only when '/' occurs at most once (both are -1 when it
            // is absent), so "kg/m/sec" is rejected.
            if(i != unitSpec.lastIndexOf(OPERATION_SEPARATOR)){
                throw new UnitSpecException(
                        "Incorrect Unit specification. Symbol '/'" //$NON-NLS-1$
                            + " has to be present only once"); //$NON-NLS-1$
            }
            // Stored before parsing because parseUnits reads it.
            this.supportedUnits = supportedUnits;
            if(i != -1){
                // For "kg/m*min", i is 2: "kg" goes to dividends and "m*min" to divisors. A
                // trailing '/' gives an empty divisor list.
                dividends = parseUnits(unitSpec.substring(0, i));
                divisors = parseUnits(unitSpec.substring(i + 1));
            }
            else{
                dividends = parseUnits(unitSpec);
                divisors = new java.util.ArrayList();
            }
        }
        
    }
    
    /**
     * Denominator units, listed once per power.
     */
    private List divisors = new ArrayList();
    
    /**
     * Numerator units; a unit may appear more than once, as in m*m, because duplicates cancel only
     * against the other list.
     */
    private List dividends = new ArrayList();
    
    public ComposedUnit() {
        super();
    }

    /**
     * Creates Derived Unit based on the string representation of unit
     * 
     * Currently implemented specification could be a string like:
     *+ Kg * Kg
     *+ Kg * Kg / m * m
     *+
     * But not as follows (and below):
     *- Kg + m / s
     *- (Kg * Kg + m ) / s
     */
    public ComposedUnit(
            String unitSpec, 
            Map supportedUnits) 
            throws UnitSpecException{
        
        this();
        UnitSpecParser parser = new UnitSpecParser(unitSpec, supportedUnits);
        int i;
        // Divisors go in first, and each dividend then cancels an equal divisor, so "m*kg/m"
        // leaves kg alone with no divisors.
        for(i = 0; i < parser.divisors.size(); ++i){
            addDivisor((UnitOfMeasure)parser.divisors.get(i));
        }
        for(i = 0; i < parser.dividends.size(); ++i){
            addDividend((UnitOfMeasure)parser.dividends.get(i));
        }
    }  
    
    /* calc coefficient from base units */
    private double calcFromBaseCoefficient() 
            throws ConversionException{
        
        // For kg/cm the factor is (1/1000)/(1/10) = 0.01, so 100 in g/mm reads as 1 kg/cm. With
        // both lists empty the factor is 1.
        int i, size; double coef = 1;
        size = dividends.size();
        for(i = 0; i < size; ++i)
            coef *= ((UnitOfMeasure)dividends.get(i)).convertFromBase(1);
        size = divisors.size();
        for(i = 0; i < size; ++i)
            coef /= ((UnitOfMeasure)divisors.get(i)).convertFromBase(1);
        return coef;
    }
    
    /* calc coefficient to base units */
    private double calcToBaseCoefficient() 
            throws ConversionException{
        
        // For kg/cm the factor is 1000/10 = 100, so 1 kg/cm equals 100 g/mm.
        int i, size; double coef = 1;
        size = dividends.size();
        for(i = 0; i < size; ++i)
            coef *= ((UnitOfMeasure)dividends.get(i)).convertToBase(1);
        size = divisors.size();
        for(i = 0; i < size; ++i)
            coef /= ((UnitOfMeasure)divisors.get(i)).convertToBase(1);
        return coef;
    }
    
    /** 
     * @see net.sf.selrorio.units.UnitOfMeasure#getUnit()
     */
    public String getUnit(){
        
        final class NameComposer{
            
            NameComposer(){
                super();
            }
            
            private StringBuffer toStringEquivalent(List items){
                StringBuffer result = new StringBuffer();
                for(int i = 0; i < items.size(); ++i){
                    // Names are joined with " * " in list order.
                    result.append(((UnitOfMeasure)items.get(i)).getUnit());
                    if(i != items.size() - 1)
                        result.append(" * "); //$NON-NLS-1$
                }
                return result;
            }
            
            public String composeName(){
                StringBuffer dividend = toStringEquivalent(dividends);
                StringBuffer divisor = toStringEquivalent(divisors);
                // An empty numerator prints as "1", so an empty unit reads "1" and a lone divisor
                // reads "1 / sec".
                if(dividend.length() == 0){
                    dividend.append("1"); //$NON-NLS-1$
                }
                if(divisor.length() != 0)
                    return dividend.append(" / ").append(divisor).toString(); //$NON-NLS-1$
                else return dividend.toString();
            }
        }
        
        return new NameComposer().composeName();
    }
    
    public void addDividend(UnitOfMeasure dividend){
        // The dividend is stored only when no equal divisor is there to cancel; otherwise that
        // divisor is removed and the dividend is dropped.
        if(!optimizer.addDividend(dividend))
            dividends.add(dividend);
    }
    
    public void addDivisor(UnitOfMeasure divisor){
        // Mirrors addDividend: an equal dividend is removed instead of storing the divisor.
        if(!optimizer.addDivisor(divisor))
            divisors.add(divisor);
    }
    
    /** 
     * @see net.sf.selrorio.units.UnitOfMeasure#convertFromBase(double)
     */
    public double convertFromBase(double value) 
            throws ConversionException{
        return value*calcFromBaseCoefficient();
    }
    
    /** 
     * @see net.sf.selrorio.units.UnitOfMeasure#convertToBase(double)
     */ 
    public double convertToBase(double value) 
            throws ConversionException{
        return value*calcToBaseCoefficient();
    }
    
    /** 
     * @see net.sf.selrorio.units.UnitOfMeasure#getBasedOnUnit()
     */
    public UnitOfMeasure getBasedOnUnit() 
    throws UnitReferenceException{
        // Rebuilt through addDividend and addDivisor so that factors whose roots coincide cancel:
        // kg/g adds g and then cancels it, leaving an empty unit, while the factor 1000 remains
        // only in the conversion methods.
        ComposedUnit result = new ComposedUnit();
        int i, size;
        size = dividends.size();
        for(i = 0; i < size; ++i)
            result.addDividend(((UnitOfMeasure)dividends.get(i)).getBasedOnUnit());
        size = divisors.size();
        for(i = 0; i < size; ++i)
            result.addDivisor(((UnitOfMeasure)divisors.get(i)).getBasedOnUnit());
        return result;
    }
    
    public Dimensions getDimensions(){
        return new Dimensions(){
            public List getDividends() {
                // Returns the live lists, so changes made through these Dimensions alter this
                // unit.
                return dividends;
            }
            public List getDivisors() {
                return divisors;
            }
        };
    }
    
    public boolean containUnit(UnitOfMeasure unit){
        try {
            // Both units are first reduced to root units. containsAll ignores counts, so a factor
            // repeated in the argument is matched by a single occurrence here.
            Dimensions subunit = unit.getBasedOnUnit().getDimensions();
            Dimensions baseunit = getBasedOnUnit().getDimensions();
            if(baseunit.getDividends().containsAll(subunit.getDividends())
                    && baseunit.getDivisors().containsAll(subunit.getDivisors())) 
                return true;
            else return false;
        } catch (UnitReferenceException e) {
            log.error("Unit defination not found", e);
            return false;
        }
    }
    
    public boolean compatible(ComposedUnit obj){
        try {
            // Only checks whether the unit part of the quotient is empty; unlike equals, it does
            // not look at the multiplier. Any exception is logged and yields false.
            ComposedUnit unit = UnitConversionHelper.divide(
                    new UnitConversionHelper(this), obj)
                                        .getUnit();
            if(unit.isEmpty()) return true;
            else return false;
        } catch (Exception e) {
            log.error("Unit conversion error", e); //$NON-NLS-1$
            return false;
        }
    }
    
    /* creates new composed unit of measure with the dividends
     * and divisors of the source swapped */
    public static ComposedUnit reverseUnit(ComposedUnit source){
        // Dividends become divisors and divisors become dividends, so kg/cm turns into cm/kg.
        ComposedUnit result = new ComposedUnit();
        int i, size;
        size = source.dividends.size();
        for(i = 0; i < size; ++i)
            result.addDivisor((UnitOfMeasure)source.dividends.get(i));
        size = source.divisors.size();
        for(i = 0; i < size; ++i)
            result.addDividend((UnitOfMeasure)source.divisors.get(i));
        return result;
    }
    
    public static ComposedUnit copyDimensions(ComposedUnit source){
        // Builds new lists that hold the same unit objects as the source.
        ComposedUnit result = new ComposedUnit();
        int i, size;
        size = source.dividends.size();
        for(i = 0; i < size; ++i)
            result.addDividend((UnitOfMeasure)source.dividends.get(i));
        size = source.divisors.size();
        for(i = 0; i < size; ++i)
            result.addDivisor((UnitOfMeasure)source.divisors.get(i));
        return result;
    }
    
    /* empty simple composed unit of measure */
    public boolean isEmpty(){
        // Empty means dimensionless; getUnit then returns "1".
        if(dividends.size() == 0
            && (divisors.size() == 0))
                return true;
        return false;
    }
    
    public boolean equals(Object obj){
        if(!(obj instanceof UnitOfMeasure))
            return false;
        // Two composed units are equal only when their quotient has no unit part and a multiplier
        // of 1 by FloatComparator.equal, so scale matters as well as dimension; the tests expect
        // kg/cm not to equal g/cm.
        if(obj instanceof ComposedUnit){
            try{
                UnitConversionHelper converter = 
                    UnitConversionHelper.divide(
                            new UnitConversionHelper(this), 
                                (ComposedUnit)obj);
                if(converter.getUnit().isEmpty() 
                        && FloatComparator.equal(converter.getMultiplier(), 1)) return true;
                else return false;
            }
            catch(Exception e){
                log.error("Unit conversion error", e); //$NON-NLS-1$
                return false;
            }
        }
        // Any other UnitOfMeasure is compared by its printed name.
        return getUnit().equals(((UnitOfMeasure)obj).getUnit());
    }
    
    public int hashCode(){
        // Element hashes are summed, so order within and across the two lists does not change the
        // hash; kg/cm and cm/kg hash alike.
        int hash = 37;
        for(Iterator i = dividends.iterator(); i.hasNext(); ){
            UnitOfMeasure element = (UnitOfMeasure)i.next();
            hash += 17*element.hashCode();
        }
        for(Iterator i = divisors.iterator(); i.hasNext(); ){
            UnitOfMeasure element = (UnitOfMeasure)i.next();
            hash += 17*element.hashCode();
        }
        return hash;
    }
    
    /* logger */
    private static final Log log = LogFactory.getLog(ComposedUnit.class);

}
