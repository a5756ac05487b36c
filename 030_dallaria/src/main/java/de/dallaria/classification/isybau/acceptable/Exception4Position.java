/*
 * Looks up accepted inspection texts for the six four-position exception codes in their own XML
 * table, where each code's entry is split into start children. It follows the same shape as the
 * three-position lookup. One private method assembles an XPath union, another quotes values, and
 * the public method evaluates the query on the loaded document through the evaluator service.
 */
package de.dallaria.classification.isybau.acceptable;

import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

public class Exception4Position extends AcceptableInspectionText {

	/**
	 * The dispatcher compares against the same literals, not these constants.
	 */
	public static final String PARAMETER_4_1 = "HF";

	public static final String PARAMETER_4_2 = "LV";

	public static final String PARAMETER_4_3 = "C-";

	public static final String PARAMETER_4_4 = "CM";
	
	public static final String PARAMETER_4_5 = "W-";

	public static final String PARAMETER_4_6 = "LH";
	
	

	/**
	 * The third argument, which the dispatcher fills with the position in profile, serves both as
	 * the start id and as the text that positionInProfile must contain. leakinessInformation and
	 * sectionDamage each match their own value, and description is selected in every case. Unlike
	 * the code, the identifier is not trimmed here, but the dispatcher has already trimmed it.
	 */
	private XPathExpression getExpression(String parameter,
			String leakinessInformation, String identifier, String sectionDamage) {
		XPathExpression expression = new XPathExpression(
				"//inspectiontext[@id="+
				xpathLiteral(parameter.trim())+"]/"+
				"start[@id="+xpathLiteral(identifier)+"]"+
				"/positionInProfile[contains(text(),"+
				xpathLiteral(identifier)+")]"+
				" |"+
				"//inspectiontext[@id="+
				xpathLiteral(parameter.trim())+"]/"+
				"start[@id="+xpathLiteral(identifier)+"]"+
				"/leakinessInformation[contains(text(),"+
				xpathLiteral(leakinessInformation)+")]"+
				"| "+
				"//inspectiontext[@id="+
				xpathLiteral(parameter.trim())+"]/"+
				"start[@id="+xpathLiteral(identifier)+"]"+
				"/sectionDamage[contains(text(),"+
				xpathLiteral(sectionDamage)+")]"+
				" |  "+
				"//inspectiontext[@id="+
				xpathLiteral(parameter.trim())+"]/"+
				"start[@id="+xpathLiteral(identifier)+"]/description ");

		return expression;
	}

	/**
	 * Picks single quotes, else double quotes, else a concat() of pieces, so a value containing
	 * both kinds still forms a valid literal.
	 */
	private static String xpathLiteral(String value) {
		if (value.indexOf('\'') < 0)
			return "'" + value + "'";
		if (value.indexOf('"') < 0)
			return "\"" + value + "\"";
		return "concat('" + value.replaceAll("'", "',\"'\",'") + "')";
	}

	/**
	 * Each call loads the four-position table through the document factory and evaluates a freshly
	 * built expression against it.
	 */
	public List extractXPathResult(String parameter, String leakinessInformation, String identifier, String sectionDamage) {
		XPathEvaluatorService service = XPathEvaluatorService
				.getService();

		List result = service.evaluateXPathExpression(XMLDocumentFactory
				.getInstance("de/dallaria/classification/isybau/xml/exceptions4Pos.xml"),
				getExpression(parameter, leakinessInformation,
						identifier, sectionDamage));
		return result;
	}

}
