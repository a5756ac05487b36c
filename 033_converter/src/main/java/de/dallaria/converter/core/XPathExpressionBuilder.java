/*
 * Builds XPath query strings by pasting caller values into fixed templates; getExpression is the
 * only public entry and picks a template by its type constant. Most templates select description
 * elements with system 'ATV-M 143' whose main_code equals the first value and whose charact and
 * circ_location contain the others. They then step to a following sibling's child, a child or an
 * attribute. The other templates start from num_additive, circ_location or characterisation
 * elements whose text contains the given value and select the matching element of system 'EN
 * 13508-2'.
 */
package de.dallaria.converter.core;

public class XPathExpressionBuilder {

	/**
	 * determines for what kind of ATV-M143 objects the xpath expression is
	 */
	public static final String NUMERICAL_ADDITION_FOR_CORROSION = "NUMERICAL_ADDITION_FOR_CORROSION";

	/**
	 * determines for what kind of ATV-M143 objects the description xpath
	 * expression is
	 */
	public static final String DESCRIPTION_FOR_CORROSION = "DESCRIPTION_FOR_CORROSION";

	/**
	 * determines for what kind of ATV-M143 objects the xpath expression is
	 */
	public static final String NUMERICAL_ADDITION_FOR_MECHANICAL_WEAR = "NUMERICAL_ADDITION_FOR_MECHANICAL_WEAR";

	/**
	 * determines for what kind of ATV-M143 objects the description xpath
	 * expression is
	 */
	public static final String DESCRIPTION_FOR_DIN_EN_13508_2 = "DESCRIPTION_DIN_EN_13508_2";

	/**
	 * determines for what kind of ATV-M143 objects the numeric addition xpath
	 * expression is
	 */
	public static final String NUMERIC_ADDITION_FOR_ATV_M_143 = "NUMERIC_ADDITION_FOR_ATV_M_143";

	/**
	 * determines for what kind of EN 13508-2 objects the comment xpath
	 * expression is
	 */
	public static final String COMMENT_FOR_DIN_EN_13508_2 = "COMMENT_DIN_EN_13508_2";

	/**
	 * determines for what kind of EN 13508-2 objects the circular position
	 * xpath expression is
	 */
	public static final String CIRCULAR_POSITION_FOR_DIN_EN_13508_2 = "CIRCULAR_POSITION_FOR_DIN_EN_13508_2";

	/**
	 * determines for what kind of EN 13508-2 objects the addition xpath
	 * expression is
	 */
	public static final String ADDITION_FOR_DIN_EN_13508_2 = "ADDITION_FOR_DIN_EN_13508_2";

	/**
	 * determines for what kind of ATV-M 143 addition objects the from unity
	 * xpath expression is
	 */
	public static final String FROM_UNITY_FOR_ATV_M_143 = "FROM_UNITY_FOR_ATV_M_143";

	/**
	 * determines for what kind of ATV-M 143 addition objects the to unity xpath
	 * expression is
	 */
	public static final String TO_UNITY_FOR_ATV_M_143 = "TO_UNITY_FOR_ATV_M_143";

	public static final String LEAKINESS_CODE = "LEAKINESS_CODE";

	public static final String COMMENT_TEXT = "COMMENT_TEXT";

	public static final String SHOW_NUMERIC_ADDITION = "SHOW_NUMERIC_ADDITION";
	
	/**
	 * getExpression compares on the string value, which is "IS_NUMERIC_ADDITION_MIRRORED", not the
	 * field name.
	 */
	public static final String IS_CIRCULAR_POSITION_MIRRORED = "IS_NUMERIC_ADDITION_MIRRORED";

	private static final long serialVersionUID = -350090832957941037L;

	private String getAdditionForDIN_EN_13508_2(String type_code,
			String sub_type_code, String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (charact, '");
		buffer.append(sub_type_code);
		buffer.append("') and contains (circ_location, '");
		buffer.append(circular_position);
		buffer.append("')]/following-sibling::*/zusatz");
		return buffer.toString();
	}

	/**
	 * Selects the EN 13508-2 location elements under any circ_location whose location text
	 * contains objectNumber.
	 */
	private String getCircularPositionForDIN_EN_13508_2(String objectNumber) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("//circ_location[contains(location, '");
		buffer.append(objectNumber);
		buffer
				.append("')]/descendant-or-self::*/location[@system='EN 13508-2']");
		return buffer.toString();
	}

	/**
	 * Same filter as the addition query, but selects coment children of the following siblings.
	 */
	private String getCommentForDIN_EN_13508_2(String type_code,
			String sub_type_code, String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (charact, '");
		buffer.append(sub_type_code);
		buffer.append("') and contains (circ_location, '");
		buffer.append(circular_position);
		buffer.append("')]/following-sibling::*/coment");
		return buffer.toString();
	}

	/**
	 * Selects every sibling element after a matching description, with no child step, so callers
	 * get whole elements rather than one field.
	 */
	private String getDescriptionForDIN_EN_13508_2(String type_code,
			String sub_type_code, String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains(charact, '");
		buffer.append(sub_type_code);
		buffer.append("') and contains(circ_location, '");
		buffer.append(circular_position);
		buffer.append("') ]/following-sibling::*");
		return buffer.toString();

	}

	/**
	 * Unlike the three-value queries, this one does not test charact and takes numZusatz children
	 * of the description itself, not of its siblings.
	 */
	private String getNumericAdditionForATV_M_143(String type_code,
			String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (circ_location, '");
		buffer.append(circular_position);
		buffer.append("')]/numZusatz");
		return buffer.toString();
	}

	private String getNumericalAdditionForCorrosion(String objectNumber) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("//num_additive[contains (additive, '");
		buffer.append(objectNumber);
		buffer
				.append("')]/descendant-or-self::*/additive[@system='EN 13508-2']");
		return buffer.toString();
	}

	/**
	 * Same num_additive filter as the numerical addition query, but returns the description
	 * elements found at or below it.
	 */
	private String getDescriptionForCorrosion(String objectNumber) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("//num_additive[contains (additive, '");
		buffer.append(objectNumber);
		buffer.append("')]/descendant-or-self::*/description");
		return buffer.toString();
	}

	/**
	 * Mechanical wear reuses the corrosion query, so both types yield the same expression for the
	 * same id.
	 */
	private String getNumericalAdditionForMechanicalWear(String objectNumber) {
		return getNumericalAdditionForCorrosion(objectNumber);
	}

	/**
	 * get the expression for the given type and restricted with the given id
	 * 
	 * @param type
	 *            the type of the expression
	 * @param id
	 *            the object id
	 * @return the expression for the given type and restricted with the given id
	 */
	public String getExpression(String type, String id,
			String objekt_descripton, String circular_position) {
		// A null type throws NullPointerException here, and an unrecognised type returns null. For
		// NUMERIC_ADDITION_FOR_ATV_M_143 and the two unity types, objekt_descripton is passed on
		// as the circular position and circular_position is ignored. The single-value types ignore
		// both extra arguments.
		if (type.equals(NUMERICAL_ADDITION_FOR_CORROSION))
			return getNumericalAdditionForCorrosion(id);
		else if (type.equals(DESCRIPTION_FOR_CORROSION))
			return getDescriptionForCorrosion(id);
		else if (type.equals(NUMERICAL_ADDITION_FOR_MECHANICAL_WEAR))
			return getNumericalAdditionForMechanicalWear(id);
		else if (type.equals(DESCRIPTION_FOR_DIN_EN_13508_2))
			return getDescriptionForDIN_EN_13508_2(id, objekt_descripton,
					circular_position);
		else if (type.equals(NUMERIC_ADDITION_FOR_ATV_M_143))
			return getNumericAdditionForATV_M_143(id, objekt_descripton);
		else if (type.equals(COMMENT_FOR_DIN_EN_13508_2))
			return getCommentForDIN_EN_13508_2(id, objekt_descripton,
					circular_position);
		else if (type.equals(CIRCULAR_POSITION_FOR_DIN_EN_13508_2))
			return getCircularPositionForDIN_EN_13508_2(id);
		else if (type.equals(ADDITION_FOR_DIN_EN_13508_2))
			return getAdditionForDIN_EN_13508_2(id, objekt_descripton,
					circular_position);
		else if (type.equals(FROM_UNITY_FOR_ATV_M_143))
			return getFromUnityFromXML(id, objekt_descripton);
		else if (type.equals(TO_UNITY_FOR_ATV_M_143))
			return getToUnityFromXML(id, objekt_descripton);
		else if (type.equals(LEAKINESS_CODE))
			return getLeakinessCode(id);
		else if (type.equals(COMMENT_TEXT))
			return getCommentTextForDIN_EN_13508_2(id, objekt_descripton,
					circular_position);
		else if (type.equals(SHOW_NUMERIC_ADDITION))
			return showNumericAddition(id, objekt_descripton,
					circular_position);
		else if (type.equals(IS_CIRCULAR_POSITION_MIRRORED))
			return isCircularPositionMirrored(id, objekt_descripton,
					circular_position);
		else
			return null;
	}
	
	/**
	 * Same match as the numeric addition query, but returns the fromUnity attribute of numZusatz
	 * instead of the element.
	 */
	private String getFromUnityFromXML(String type_code,
			String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (circ_location, '");
		buffer.append(circular_position);
		buffer.append("')]/numZusatz/@fromUnity");
		return buffer.toString();	
	}

	/**
	 * Counterpart of the fromUnity query, selecting the toUnity attribute of the same numZusatz
	 * elements.
	 */
	private String getToUnityFromXML(String type_code,
			String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (circ_location, '");
		buffer.append(circular_position);
		buffer.append("')]/numZusatz/@toUnity");
		return buffer.toString();	
	}
	
	/**
	 * Selects the EN 13508-2 charact elements under any characterisation whose charact text
	 * contains objectNumber.
	 */
	private String getLeakinessCode(String objectNumber) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("//characterisation[contains (charact, '");
		buffer.append(objectNumber);
		buffer
				.append("')]/descendant-or-self::*/charact[@system='EN 13508-2']");
		return buffer.toString();
	}

	/**
	 * Differs from the coment query only in its last step, which selects comentText.
	 */
	private String getCommentTextForDIN_EN_13508_2(String type_code,
			String sub_type_code, String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (charact, '");
		buffer.append(sub_type_code);
		buffer.append("') and contains (circ_location, '");
		buffer.append(circular_position);
		buffer.append("')]/following-sibling::*/comentText");
		return buffer.toString();
	}

	/**
	 * Selects the showNumericAddition attribute on the comentText elements that the comment text
	 * query returns.
	 */
	private String showNumericAddition(String type_code, String sub_type_code,
			String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (charact, '");
		buffer.append(sub_type_code);
		buffer.append("') and contains (circ_location, '");
		buffer.append(circular_position);
		buffer
				.append("')]/following-sibling::*/comentText/@showNumericAddition");
		return buffer.toString();
	}
	
	/**
	 * Unlike the sibling-based queries, this searches the matching description and its descendants
	 * for circ_location elements and returns their mirrored attribute.
	 */
	private String isCircularPositionMirrored(String type_code, String sub_type_code,
			String circular_position) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("//description[@system = 'ATV-M 143' and main_code='");
		buffer.append(type_code);
		buffer.append("' and contains (charact, '");
		buffer.append(sub_type_code);
		buffer.append("') and contains (circ_location, '");
		buffer.append(circular_position);
		buffer
				.append("')]/descendant-or-self::*/circ_location/@mirrored");
		return buffer.toString();
	}

}
