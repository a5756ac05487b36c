package net.sf.selrorio;

import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.UnitSpecException;
import net.sf.selrorio.units.ComposedUnit;
import net.sf.selrorio.units.UnitConversionHelper;
import net.sf.selrorio.utils.FloatComparator;

/**
 * Representation of the quantity in a specified unit of measure.
 * 
 */
public class Quantity {
    private QuantityCalculator calc;
    private ComposedUnit unit;
    private double value;

    Quantity(QuantityCalculator calc, ComposedUnit unit, double value) {
        super();
        this.calc = calc;
        this.unit = unit;
        this.value = value;
    }
    
    /**
     * The result is built on ComposedUnit.copyDimensions(target), not on target itself, and the
     * value comes from this calculator's conversion tables.
     */
    private Quantity convertTo(ComposedUnit target) throws ConversionException{
        return new Quantity(calc, ComposedUnit.copyDimensions(target), 
                calc.convertValue(unit, target, value));
    }
    
    /**
     * Both operands must come from the same calculator (by equals), because units and conversions
     * are looked up in this calculator only.
     */
    private void validateArgument(Quantity arg) throws ConversionException {
        if (!calc.equals(arg.calc)) {
            throw new ConversionException("Argument Quantity was created by different QuantityCalculator");
        }
    }

    /**
     * Returns the result of multiplication of this Quantity by the another one
     * @param arg another Quantity arg
     * @return result of multiplication
     */
    public Quantity multiply(Quantity arg) throws ConversionException {
        validateArgument(arg);
        // The helper starts with the product of the raw values and an empty unit. The returned
        // value is the helper's multiplier, so any factor picked up while combining the two units
        // is folded into it.
        UnitConversionHelper obj = new UnitConversionHelper(new ComposedUnit(), this.value * arg.value);
        obj.multiplyBy(this.unit);
        obj.multiplyBy(arg.unit);
        return new Quantity(calc, obj.getUnit(), obj.getMultiplier());
    }
    
    /**
     * Returns the result of division this Quantity by the another one
     * @param arg another Quantity arg
     * @return result of division 
     */
    public Quantity divide(Quantity arg) throws ConversionException {
        // The zero check runs before the calculator check and goes through FloatComparator.equal
        // rather than ==.
        if (FloatComparator.equal(arg.value, 0.0)) {
            throw new ConversionException("Division by ziro");
        }
        validateArgument(arg);
        UnitConversionHelper obj = new UnitConversionHelper(new ComposedUnit(), this.value / arg.value);
        obj.multiplyBy(this.unit);
        obj.divideBy(arg.unit);
        return new Quantity(calc, obj.getUnit(), obj.getMultiplier());
    }

    /**
     * Returns the result of addition the another Quantity to this one
     * @param arg another Quantity arg
     * @return result of addition
     */    
    public Quantity add(Quantity arg) throws ConversionException {
        validateArgument(arg);
        // The argument is converted into this Quantity's unit, so the sum carries this unit.
        // Neither operand is modified.
        Quantity result = arg.convertTo(this.unit);
        result.value += this.value;
        return result;
    }
    
    /**
     * Returns the result of subtract of the another Quantity from this one
     * @param arg another Quantity arg
     * @return result of subtract 
     */    
    public Quantity subtract(Quantity arg) throws ConversionException {
        validateArgument(arg);
        Quantity result = arg.convertTo(this.unit);
        // Order matters: this value minus the converted argument.
        result.value = this.value - result.value;
        return result;
    }
    
    /**
     * Build a new Quantity instance based on this Quantity instance, but
     * using different unit of measure. 
     * @param unitspec unit of measure
     * @return new Quantity instance
     */
    public Quantity convert(String unitspec) throws ConversionException {
        // The spec is resolved against the calculator's supported units. Spec errors are rethrown
        // as ConversionException.
        try {
            return convertTo(new ComposedUnit(unitspec, calc.getSupportedUnits()));
        } catch (UnitSpecException e) {
            throw new ConversionException(e);
        }        
    }
    
    /**
     * Returns a unit of measure associated with a Quantity.
     * @return unit of measure as string 
     */
    public String getUnit() {
        return unit.getUnit();
    }

    /**
     * @return Returns value associated with a Quantity.
     */
    public double getValue() {
        return value;
    }
}
