/*
 * Abstract simple unit that holds a name and an optional unit it is based on, and leaves
 * conversion to subclasses. getBasedOnUnit follows the base chain to its root. getDimensions
 * presents the unit as one dividend with no divisors, which is the form ComposedUnit.containUnit
 * compares.
 */
package net.sf.selrorio.units;

import java.util.ArrayList;
import java.util.List;

import net.sf.selrorio.exceptions.ConversionException;

/**
 * Base implementation of the UnitOfMeasure
 */
public abstract class BaseUnitOfMeasure implements UnitOfMeasure{
    
    protected UnitOfMeasure basedOnUnit;
    
    private String unit;
    
    public BaseUnitOfMeasure(String unit, UnitOfMeasure base) {
        this.unit = unit;
        basedOnUnit = base;
    }
    
    /** 
     * @see net.sf.selrorio.units.UnitOfMeasure#getBasedOnUnit()
     */
    public UnitOfMeasure getBasedOnUnit() {
        // Recurses to the root of the chain: for cm based on mm it returns mm.getBasedOnUnit(),
        // and mm has no base, so mm itself comes back. If the base throws, this unit is returned
        // instead.
        if(basedOnUnit != null){
            try {
                return basedOnUnit.getBasedOnUnit();
            } catch (Exception e) {
                return this;
            }
        }
        else return this;
    }
    
    public String getUnit(){
        return unit;
    }
    
    public abstract double convertToBase(double value) throws ConversionException;
    public abstract double convertFromBase(double value) throws ConversionException;
    
    public Dimensions getDimensions(){
        return new Dimensions(){
            public List getDividends() {
                // Each call builds a new list that holds only this unit.
                List result = new ArrayList(1);
                result.add(BaseUnitOfMeasure.this);
                return result;
            }
            public List getDivisors() {
                return new ArrayList(0);
            }
        };
    }
    
    public boolean containUnit(UnitOfMeasure unit){
        return false;
    }
    
    /**
     * A null name makes the unit count as empty.
     */
    public boolean isEmpty(){
        if(unit == null) return true;
        else return false;
    }
}
