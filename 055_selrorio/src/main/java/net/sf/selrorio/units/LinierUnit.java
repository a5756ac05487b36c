/*
 * A simple unit that is a fixed multiple of the unit it is based on, or a root unit with factor 1
 * when it has no base. Conversions recurse down the base chain, so a unit several steps above its
 * root still converts in one call. Equality and hashing use the name alone.
 */
package net.sf.selrorio.units;

import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.utils.FloatComparator;

/**
 * Linier base unit of measure.
 * The conversion coefficient is trivial
 */
public class LinierUnit extends BaseUnitOfMeasure{
    
    private double coefficient;

    /** based on unit represents an unit of measure
     *  that could exists already
     */
    public LinierUnit(String unit, UnitOfMeasure base, double coef) {
        super(unit, base);
        // A zero coefficient is taken as 1, which makes the unit the same size as its base and
        // keeps the division in convertFromBase defined.
        if(coef == 0) coef = 1;
        coefficient = coef;
    }
    
    public LinierUnit(String unit){
        super(unit, null);
        coefficient = 1;
    }

    /** 
     * @see net.sf.selrorio.units.BaseUnitOfMeasure#convertFromBase(double)
     */
    public double convertFromBase(double value) throws ConversionException {
        // The base converts first, then this unit's coefficient divides: m.convertFromBase(10000)
        // gets 10000 back from mm and returns 10000/1000 = 10.
        if(basedOnUnit != null)
            value = basedOnUnit.convertFromBase(value);
        if(!FloatComparator.equal(coefficient, 0))
            return value/coefficient;
        else throw new ConversionException("Coefficient is ziro");
    }
    
    /** 
     * @see net.sf.selrorio.units.BaseUnitOfMeasure#convertToBase(double)
     */
    public double convertToBase(double value) throws ConversionException {
        // cm.convertToBase(10): mm returns 10, and multiplying by 10 gives 100 mm.
        if(basedOnUnit != null)
            value = basedOnUnit.convertToBase(value);
        if(!FloatComparator.equal(coefficient, 0))
            return value*coefficient;
        else throw new ConversionException("Coefficient is ziro");
    }
    
    public double getCoefficient(){
        return coefficient;
    }
    
    public int hashCode(){
        return getUnit().hashCode();
    }
    
    /**
     * Units with the same name are equal whatever their coefficient or base, which matches
     * hashCode; ComposedUnit's cancellation and root matching depend on this.
     */
    public boolean equals(Object obj){
        if(!(obj instanceof LinierUnit)) return false;
        return ((LinierUnit)obj).getUnit().equals(getUnit());
    }

}
