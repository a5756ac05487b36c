/*
 * Looks up accepted inspection texts for the three-position exception codes A-, HD and S- in their
 * own XML table. In that table each code's entry is further split into startTag children chosen by
 * an identifier. The public method builds the query and hands it, together with the loaded
 * document, to the evaluator service.
 */
package de.dallaria.classification.isybau.acceptable;

import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

public class Exception3Position extends AcceptableInspectionText {

	/**
	 * These are the codes the base class dispatcher routes here, though it compares against the
	 * same literals rather than these constants.
	 */
	public static final String PARAMETER_3_1 = "A-";

	public static final String PARAMETER_3_2 = "HD";

	public static final String PARAMETER_3_3 = "S-";


	private XPathExpression getExpression(String parameter,
			String identifier, String positionInProfile, String sectionDamage) {
		XPathExpression expression = new XPathExpression(
				"//inspectiontext[@id="+xpathLiteral(parameter.trim())+"]/"+
				 "startTag[@id="+xpathLiteral(identifier.trim())+"]/"+
				"positionInProfile[contains(text()," +
				xpathLiteral(positionInProfile)+")]"+
				" | //inspectiontext[@id="+xpathLiteral(parameter.trim())+"]/"+
				 "startTag[@id="+xpathLiteral(identifier.trim())+"]"+
				"/leakinessInformation[contains(text()," +
				xpathLiteral(identifier)+")] | //inspectiontext[@id="+xpathLiteral(parameter.trim())+"]/"+
				 "startTag[@id="+xpathLiteral(identifier.trim())+"]"+
				"/sectionDamage[contains(text()," +
				xpathLiteral(sectionDamage)+")] | "+
				"//inspectiontext[@id=" + xpathLiteral(parameter.trim())+ "]/"+
				 "startTag[@id="+xpathLiteral(identifier.trim())+"]/description");

		return expression;
	}

	/**
	 * Uses the same quoting rule as the other lookups: single quotes, else double quotes, else
	 * concat() around the split pieces.
	 */
	private static String xpathLiteral(String value) {
		if (value.indexOf('\'') < 0)
			return "'" + value + "'";
		if (value.indexOf('"') < 0)
			return "\"" + value + "\"";
		return "concat('" + value.replaceAll("'", "',\"'\",'") + "')";
	}

	/**
	 * The dispatcher fills the second argument with the indication's leakiness information.
	 */
	public List extractXPathResult(String parameter, String identifier, String positionInProfile, String sectionDamage) {
		XPathEvaluatorService service = XPathEvaluatorService
				.getService();

		List result = service.evaluateXPathExpression(XMLDocumentFactory
				.getInstance("de/dallaria/classification/isybau/xml/exceptions3Pos.xml"),
				getExpression( parameter, identifier , positionInProfile, sectionDamage));
		return result;
	}

}
