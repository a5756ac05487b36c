package net.sf.selrorio.units;

import net.sf.selrorio.exceptions.ConversionException;

/**
 * Contains information about units substitution
 *
 */
public final class UnitSubstitution {

	// Source and target unit informations

	private final ComposedUnit source;
	private final ComposedUnit target;

	//
	// Private class methods
	//

	private static double substitute(ComposedUnit value, ComposedUnit dividend, ComposedUnit divisor) throws ConversionException {
		// The helper keeps value by reference, so value itself becomes value × dividend / divisor.
		// Only the scale factor gained by cancelling is returned.
		UnitConversionHelper calc = new UnitConversionHelper(value);
		calc.multiplyBy(dividend);
		calc.divideBy(divisor);
		return calc.getMultiplier();
	}

	private double applySourceDividendSubstitution(ComposedUnit value) throws ConversionException {
		// Each pass swaps one occurrence of source for target. Recursion repeats until containUnit
		// is false, and the factors of every pass are multiplied together.
		if (value.containUnit(source)) {
			double coef =  substitute(value,target,source); // one
			coef *= applySourceDividendSubstitution(value); // recursion
			return coef;
		}
		else {
			return 1;			
		}
	}

	private double applySourceDivisorSubstitution(ComposedUnit value) throws ConversionException {
		// Source in the divisor is matched through its reciprocal and replaced by multiplying by
		// source/target.
		ComposedUnit obj = ComposedUnit.reverseUnit(source);
		if (value.containUnit(obj)) {
			double coef = substitute(value, source, target); // one
			coef *= applySourceDivisorSubstitution(value); // recursion
			return coef;
		}
		else {
			return 1;			
		}
	}
	
	private double applyTargetDividendSubstitution(ComposedUnit value) throws ConversionException {
		// The target passes mirror the source ones with roles swapped, turning target back into
		// source.
		if (value.containUnit(target)) {
			double coef = substitute(value, source, target); // one
			coef *= applyTargetDividendSubstitution(value); // recursion
			return coef;
		}
		else {
			return 1;			
		}
	}

	private double applyTargetDivisorSubstitution(ComposedUnit value) throws ConversionException {
		ComposedUnit obj = ComposedUnit.reverseUnit(target);
		if (value.containUnit(obj)) {
			double coef = substitute(value, target, source); // one
			coef *= applyTargetDivisorSubstitution(value); // recursion
			return coef;
		}
		else {
			return 1;			
		}
	}
	//
	// Public class methods
	//
	/**
	 * Constructor
	 * @param source Source unit of measure
	 * @param target Target unit of measure
	 */
	public UnitSubstitution(ComposedUnit source, ComposedUnit target) {
		this.source = source;
		this.target = target;
	}

	/**
	 * Apply source units substitution to the <value> and return the
	 * multiplex, that was used during substitution
	 */
    public double applySourceSubstitution(UnitOfMeasure value) throws ConversionException {
    	double coef = 1;
    	// Values other than ComposedUnit stay unchanged with factor 1. Dividend occurrences are
    	// replaced before divisor ones.
    	if (value instanceof ComposedUnit) {
			coef *= applySourceDividendSubstitution((ComposedUnit) value);
			coef *= applySourceDivisorSubstitution((ComposedUnit) value);
    	}
    	return coef;
	}

	/**
	 * Apply target units substitution to the <value> and return the
	 * multiplex, that was used during substitution
	 */
   public double applyTargetSubstitution(UnitOfMeasure value) throws ConversionException {
	    	double coef = 1;
	    	if (value instanceof ComposedUnit) {
				coef *= applyTargetDividendSubstitution((ComposedUnit) value);
				coef *= applyTargetDivisorSubstitution((ComposedUnit) value);
	    	}
	    	return coef;
		}

    //
    // Public operations
    //
	public ComposedUnit getSource() {
		return source;
	}

	public ComposedUnit getTarget() {
		return target;
	}
}
