package net.sf.selrorio.units;

import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.UnitReferenceException;

/**
 * Holds a unit fraction plus a scalar multiplier; the quantity is multiplier × unit. Instance
 * operations rewrite the unit given to the constructor in place, as testOptimize relies on.
 */
public final class UnitConversionHelper {

    private ComposedUnit unit;
    private double multiplier;

    //
    // Private mathematic methods
    //

    private static void multiplyUnit(UnitConversionHelper target, ComposedUnit arg) throws ConversionException {
       Dimensions dim = arg.getDimensions();
       int size = dim.getDividends().size();
       for (int i = 0; i < size; i++) {
           // Appends arg's factors to the target fraction. Nothing cancels until optimize below
           // folds matching units into the multiplier.
           target.unit.addDividend((UnitOfMeasure)dim.getDividends().get(i));
       }
       size = dim.getDivisors().size();
       for (int i = 0; i < size; i++) {
           target.unit.addDivisor((UnitOfMeasure)dim.getDivisors().get(i));
       }
       target.optimize();
    } 

    private static void divideUnit(UnitConversionHelper target, ComposedUnit arg) throws ConversionException {
        // Division is multiplication by the reciprocal unit, so arg's divisors become dividends.
        multiplyUnit(target, ComposedUnit.reverseUnit(arg));
    }

    //
    // Constructors
    //

    public UnitConversionHelper(ComposedUnit unit) {
        this.unit = unit;
        this.multiplier = 1;
    }

    public UnitConversionHelper(ComposedUnit unit, double coef) {
        this.unit = unit;
        this.multiplier = coef;
    }
    //
    // Public methods
    //
    /**
     * Get processed unit
     * @return ComposedUnit
     */
    public ComposedUnit getUnit() {
        return this.unit;
    }

    /**
     * Get current multiplier value
     * @return double
     */
    public double getMultiplier() {
        return this.multiplier;
    }

    /**
     * Optimize current unit fraction and modify inner multiplier
     * value if necessary.
     * @throws ConversionException
     */
    public void optimize() throws ConversionException {
        try {
            // The optimizer returns the scale factor freed by cancelling units, e.g. kg/g gives
            // 1000. It is multiplied in, not assigned, so earlier factors are kept.
            this.multiplier *= this.unit.optimizer.optimizeUnits();
        } catch (UnitReferenceException e) {
            throw new ConversionException(e);
        }
    }

    /**
     * Multiplies current object by ComposedUnit argument passed.
     * Multiplication is performed by modifying current unit fraction.
     * Inner multiplier value is changed only by unit optimization.
     *
     * @param arg Object that current object will be multiplied by
     * @throws ConversionException
     */
    public void multiplyBy(ComposedUnit arg) throws ConversionException {
        multiplyUnit(this, arg);
    }


    /**
     * Multiplies current object by UnitConversionHelper argument passed.
     * Multiplication is performed by modifying current unit fraction
     * and inner multiplier by the argument's multiplier value.
     *
     * @param arg Object that current object will be multiplied by
     * @throws ConversionException
     */
    public void multiplyBy(UnitConversionHelper arg) throws ConversionException {
        this.multiplier *= arg.multiplier;
        multiplyUnit(this, arg.unit);
    }


    /**
     * Divides current object by ComposedUnit argument passed.
     * Division is performed by modifying current unit fraction.
     * Inner multiplier value is changed only by unit optimization.
     * @param arg ComposedUnit Object that current object will be divided by
     * @throws ConversionException
     */
    public void divideBy(ComposedUnit arg) throws ConversionException {
        divideUnit(this,  arg);
    }

    /**
     * Divides current object by UnitConversionHelper argument passed.
     * Division is performed by modifying current unit fraction
     * and inner multiplier by the argument's multiplier value.
     *
     * @param arg UnitConversionHelper Object that current object will be divided by
     * @throws ConversionException
     */
    public void divideBy(UnitConversionHelper arg) throws ConversionException {
        // Zero is rejected before dividing, otherwise the multiplier would become infinite or NaN.
        if (arg.multiplier == 0) {
            throw new ConversionException("Multiplier is ziro");
        }
        this.multiplier /= arg.multiplier; 
        divideUnit(this,  arg.unit);
    }
    //
    // Static methods
    //
    public static UnitConversionHelper multiply(UnitConversionHelper arg1, ComposedUnit arg2) throws ConversionException {
       // A fresh ComposedUnit keeps both arguments unmodified; arg1's unit is copied in by
       // multiplying it into the empty unit.
       UnitConversionHelper result = new UnitConversionHelper(new ComposedUnit(), arg1.multiplier);
       multiplyUnit(result, arg1.unit);
       multiplyUnit(result, arg2);
       return result;
    }

    public static UnitConversionHelper multiply(UnitConversionHelper arg1, UnitConversionHelper arg2) throws ConversionException {
        UnitConversionHelper result = new UnitConversionHelper(new ComposedUnit(), arg1.multiplier * arg2.multiplier);
        multiplyUnit(result, arg1.unit);
        multiplyUnit(result, arg2.unit);
        return result;
     }

    /**
     * Only units are divided here, so no zero check is needed.
     */
    public static UnitConversionHelper divide(UnitConversionHelper arg1, ComposedUnit arg2) throws ConversionException {
       UnitConversionHelper result = new UnitConversionHelper(new ComposedUnit(), arg1.multiplier);
       multiplyUnit(result, arg1.unit);
       divideUnit(result, arg2);
       return result;
    }

    public static UnitConversionHelper divide(UnitConversionHelper arg1, UnitConversionHelper arg2) throws ConversionException {
        if (arg2.multiplier == 0) {
            throw new ConversionException("Multiplier is ziro");
        }
        UnitConversionHelper result = new UnitConversionHelper(new ComposedUnit(), arg1.multiplier / arg2.multiplier);
        multiplyUnit(result, arg1.unit);
        divideUnit(result, arg2.unit);
        return result;
     }

    public static UnitConversionHelper reverse(UnitConversionHelper source) {
        double coef;
        // A non-positive multiplier yields 0 rather than a reciprocal; 10 gives 0.1. The unit is
        // reversed without optimizing, so this never throws.
        if (source.multiplier > 0)
            coef = 1/source.multiplier;
        else
            coef = 0;
        return new UnitConversionHelper(ComposedUnit.reverseUnit(source.unit), coef);
    }

}
