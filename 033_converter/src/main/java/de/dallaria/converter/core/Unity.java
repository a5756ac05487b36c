package de.dallaria.converter.core;

import de.dallaria.converter.util.MathUtil;

import java.text.NumberFormat;

public class Unity {

	/**
	 * determines that the value of an object is a percentages
	 */
	public static final String PERCENTAGE = "%";

	/**
	 * determines that the value of an object is a percentages of the area
	 */
	public static final String PERCENTAGE_AREA = "% Fläche";

	/**
	 * determines that the value of an object is a percentages of the pipe
	 * height
	 */
	public static final String PERCENTAGE_PIPE_HEIGHT = "% Rohrhöhe";

	/**
	 * determines that the value of an object is a percentages of the nominal
	 * diameter
	 */
	public static final String PERCENTAGE_NOMINAL_DIAMETER = "% DN";

	/**
	 * determines that the value of an object is in millimeter
	 */
	public static final String MILLIMETER = "mm";

	/**
	 * determines that the value of an object is in centimeter
	 */
	public static final String CENTIMETER = "cm";

	/**
	 * determines that the value of an object is in square centimeter
	 */
	public static final String SQUARECENTIMETER = "cm²";

	/**
	 * determines that the value of an object is in number of pieces
	 */
	public static final String NUMBER_OF_PIECES = "Stk";

	private String _fromUnity;

	private String _toUnity;

	/**
	 * convert the given value to a percentage number
	 * 
	 * @param value
	 *            the given value
	 * @return the percentage number string
	 */
	public String convertPercent(String value) {
		// Unparsable or null input leaves 0, so the method returns "0.0" instead of throwing.
		// Valid input comes back in Java double form, e.g. "12" becomes "12.0".
		double temp = 0;
		try {
			temp = Double.parseDouble(value);
		} catch (NullPointerException n) {

		} catch (NumberFormatException nf) {

		}
		String newValue = String.valueOf(temp);
		return newValue;
	}

	/**
	 * convert the given value to a percentage number of the area
	 * 
	 * @param value
	 *            the given value
	 * @return the percentage number string
	 */
	public String convertPercentArea(String value) {
		return convertPercent(value);
	}

	/**
	 * convert the given value to a number of pieces
	 * 
	 * @param value
	 *            the given value
	 * @return the number of pieces string
	 */
	public String convertNumberOfPieces(String value) {
		int pieces = 0;
		try {
			// The cast truncates toward zero, e.g. "3.7" gives "3" and "-2.9" gives "-2".
			// Unparsable or null input gives "0".
			pieces = (int) Double.parseDouble(value);
		} catch (NullPointerException n) {

		} catch (NumberFormatException nf) {

		}
		String newValue = String.valueOf(pieces);
		return newValue;
	}

	/**
	 * convert the given value to a millimeter number
	 * 
	 * @param value
	 *            the given value
	 * @return the millimeter number string
	 */
	public String convertMillimeter(String value) {
		return convertPercent(value);
	}

	/**
	 * convert the given value to a nominal diameter number
	 * 
	 * @param value
	 *            the given value
	 * @return the nominal diameter number string
	 */
	public String convertCentimeterToNominalDiameter(String value,
			String profileDimension) {
		// The centimeter value is converted to millimeters first and then parsed again, so bad
		// input reaches the division as 0.
		String newValue = convertCentimeterToMillimeter(value);
		double value1 = 0;
		double profileDimensionValue = 0;
		try {
			value1 = Double.parseDouble(newValue);

		} catch (NullPointerException n) {

		} catch (NumberFormatException nf) {

		}
		try {
			profileDimensionValue = Double.parseDouble(profileDimension);
		} catch (NullPointerException n) {

		} catch (NumberFormatException nf) {

		}
		// Example: value "5" cm becomes 50 mm, and profileDimension "200" gives 50 / 200 * 100 = 25.
		// A missing or unparsable profileDimension counts as 0, which makes the quotient infinite or NaN.
		double temp = ((value1 / profileDimensionValue) * 100);
		// Formats with the default locale and no fraction digits, so the result is rounded and may
		// contain grouping separators.
		NumberFormat form = NumberFormat.getInstance();
		
		form.setMinimumFractionDigits(0);
		form.setMaximumFractionDigits(0);
		String newValue1 = form.format(temp);
		return newValue1;
	}

	/**
	 * convert the given value to a square centimeter number
	 * 
	 * @param value
	 *            the given value
	 * @return the square centimeter number string
	 */
	public String convertSquareCentimeter(String value) {
		double squareCentimeter = 0;
		try {
			squareCentimeter = Double.parseDouble(value);
		} catch (NullPointerException n) {

		} catch (NumberFormatException nf) {

		}
		// Side length in millimeters of a square with the given area: "4" cm² gives 2 cm, i.e.
		// "20". Negative input gives NaN.
		double temp = Math.sqrt(squareCentimeter) * 10;
		NumberFormat form = NumberFormat.getInstance();
		form.setMinimumFractionDigits(0);
		form.setMaximumFractionDigits(0);
		String formatedValue = form.format(temp);
		return formatedValue;
	}
	
	public String convertCrossSectionReduction(String value) {
		double phi = MathUtil.doSecantMethod(value); // in rad
		// Worked values: phi = 0 gives 0, phi = π gives 50, and phi = 2π gives 100.
		double percentArea = (1 - (Math.cos(phi/2))) / 2 * 100;
		NumberFormat form = NumberFormat.getInstance();
		form.setMinimumFractionDigits(0);
		form.setMaximumFractionDigits(0);
		String formatedValue = form.format(percentArea);
		return formatedValue;
	}

	/**
	 * convert the given centimeter value to a millimeter number
	 * 
	 * @param value
	 *            the given value
	 * @return the millimeter value
	 */
	public String convertCentimeterToMillimeter(String value) {
		double value1 = 0;
		try {
			value1 = Double.parseDouble(value);
		} catch (NullPointerException n) {

		} catch (NumberFormatException nf) {

		}
		// Example: "5" becomes "50.0". Unparsable or null input gives "0.0".
		double newValue = value1 * 10;
		return String.valueOf(newValue);
	}

	public void setFromUnity(String unity) {
		_fromUnity = unity;
	}

	public String getFromUnity() {
		return _fromUnity;
	}

	public void setToUnity(String unity) {
		_toUnity = unity;
	}

	public String getToUnity() {
		return _toUnity;
	}

}
