/*
 * An immutable conversion rule that pairs a source and a target composed unit with a coefficient.
 * getAsUnitConverter turns it into a UnitConversionHelper: it starts with an empty unit and a
 * multiplier that folds in the coefficient and both units' scale to their roots, then multiplies
 * by the source's root unit and divides by the target's. reverseConvertion swaps the units and
 * inverts the coefficient, and compatible compares two rules side by side.
 */
package net.sf.selrorio.units;

import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.UnitReferenceException;
import net.sf.selrorio.utils.FloatComparator;

/**
 * Unit of measure conversion class
 */
public final class UnitConversion {
    
    private final ComposedUnit source, target;
    
    private final double coefficient;

    public UnitConversion(ComposedUnit source, ComposedUnit target, double coef) {
        super();
        this.source = source;
        this.target = target;
        coefficient = coef;
    }
    
    public UnitConversionHelper getAsUnitConverter() 
        throws ConversionException{
        try{
            // With coefficient 2, source kg (1000 g) and target cm (10 mm), the value is 2*1000/10
            // = 200.
            double value = coefficient * source.convertToBase(1) 
                / target.convertToBase(1);
            UnitConversionHelper obj = 
                new UnitConversionHelper(new ComposedUnit(), value);
            obj.multiplyBy((ComposedUnit)source.getBasedOnUnit());
            obj.divideBy((ComposedUnit)target.getBasedOnUnit());
            return obj;
        }
        catch(UnitReferenceException e){
            // A missing root unit surfaces as a ConversionException, with the original exception
            // as its cause.
            throw new ConversionException(e);
        }
    }

    public ComposedUnit getSource() {
        return source;
    }

    public ComposedUnit getTarget() {
        return target;
    }
    
    public double getCoefficient(){
        return coefficient;
    }
    
    public static UnitConversion reverseConvertion(UnitConversion value) 
    throws ConversionException{
        // A zero coefficient is rejected because its inverse is undefined; otherwise a coefficient
        // of 4 becomes 0.25 in the reversed rule.
        if(FloatComparator.equal(value.coefficient, 0)) 
            throw new ConversionException("Invalid coefficient");
        return
            new UnitConversion(
                    value.target, 
                        value.source, 
                        (double)1 / value.coefficient);
    }
    
    public boolean compatible(UnitConversion obj){
        // The two sources must be compatible and so must the two targets; errors inside
        // ComposedUnit.compatible count as incompatible.
        if(source.compatible(obj.source) && target.compatible(obj.target))
            return true;
        else return false;
    }
}
