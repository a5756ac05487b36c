/*
 * Looks up the accepted inspection text for a condition code that has no exception table of its
 * own. It builds an XPath union over the permissible inspection text XML document and returns the
 * nodes that the shared evaluator service finds. The dispatcher in the abstract base class sends
 * every code that is not an exception code here.
 */
package de.dallaria.classification.isybau.acceptable;

import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

public class Acceptable extends AcceptableInspectionText {

	/**
	 * Unions four paths under the inspectiontext whose id equals the trimmed code:
	 * positionInProfile, leakinessInformation and sectionDamage nodes whose text contains the
	 * given value, plus the description node, which is selected whatever the values are.
	 */
	private XPathExpression getExpression(String parameter,
			String leakinessInformation, String positionImProfile,
			String sectionDamage) {
		XPathExpression expression = new XPathExpression(
				"//inspectiontext[@id="+xpathLiteral(parameter.trim())+"]/positionInProfile[contains(text(),"+
				xpathLiteral(positionImProfile)+")] | //inspectiontext[@id="+xpathLiteral(parameter.trim())+"]/"+
				"leakinessInformation[contains(text(),"+xpathLiteral(leakinessInformation)+")]|  "+
				"//inspectiontext[@id="+xpathLiteral(parameter.trim())+"]/sectionDamage[contains(text(),"+xpathLiteral(sectionDamage)+")] |  "+
				"//inspectiontext[@id="+xpathLiteral(parameter.trim())+"]/description ");

		return expression;
	}

	/**
	 * Quotes a value as an XPath string literal: single quotes if it has none, else double quotes,
	 * else a concat() call, so a'b"c becomes concat('a',"'",'b"c').
	 */
	private static String xpathLiteral(String value) {
		if (value.indexOf('\'') < 0)
			return "'" + value + "'";
		if (value.indexOf('"') < 0)
			return "\"" + value + "\"";
		return "concat('" + value.replaceAll("'", "',\"'\",'") + "')";
	}

	public List extractXPathResult(String parameter, String leakinessInformation, String positionImProfile, String sectionDamage) {
		XPathEvaluatorService service = XPathEvaluatorService
				.getService();
		List result = service.evaluateXPathExpression(XMLDocumentFactory
				.getInstance("de/dallaria/classification/isybau/xml/permissibleInspectiontext.xml"),
				getExpression( parameter, leakinessInformation,  positionImProfile, sectionDamage));
		return result;
	}

}
