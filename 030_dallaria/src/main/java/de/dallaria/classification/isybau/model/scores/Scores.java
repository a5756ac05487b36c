package de.dallaria.classification.isybau.model.scores;

import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.xml.XMLDocumentFactory;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

import org.dom4j.Element;

/**
 * Additional points of a section after its surroundings and its damages, read from
 * scores.xml, and the texts of the surrounding codes, read from identity.xml.
 * The points of all six criteria add up to at most 99, so that the provisional
 * section number (100 to 400) keeps its band.
 */
public class Scores {

	private Scores() {
	}

	/**
	 * Points of a coded criterion ("Abwasserart/Medium", "Wasserschutzzone", "Untergrund",
	 * "Grundwasserabstand").
	 */
	public static int getScores(String criterion, int code) {
		List result = evaluate(XMLDocumentFactory.SCORES_CONFIGURATION,
				"//criterion[@id='" + criterion + "']/score[@code='" + code + "']");
		return Integer.parseInt(XPathEvaluatorService.getService().getFirstElement(result).trim());
	}

	/**
	 * Points of a measured criterion ("Schadensdichte", "Schadenslaenge"): the band
	 * from &lt;= value &lt; to that holds the value.
	 */
	public static int getScores(String criterion, double value) {
		List bands = evaluate(XMLDocumentFactory.SCORES_CONFIGURATION, "//criterion[@id='" + criterion + "']/band");
		for (int i = 0; i < bands.size(); i++) {
			Element band = (Element) bands.get(i);
			if (value >= Double.parseDouble(band.attributeValue("from"))
					&& value < Double.parseDouble(band.attributeValue("to"))) {
				return Integer.parseInt(band.getTextTrim());
			}
		}
		throw new IllegalArgumentException(criterion + ": " + value);
	}

	public static String extractWastewaterIdentity(int code) {
		return extractIdentity("Abwasserart/Medium", code);
	}

	public static String extractWaterProtectionAreaIdentity(int code) {
		return extractIdentity("Wasserschutzzone", code);
	}

	public static String extractBedrockIdentity(int code) {
		return extractIdentity("Untergrund", code);
	}

	public static String extractGroundwaterLevelIdentity(int code) {
		return extractIdentity("Grundwasserabstand", code);
	}

	private static String extractIdentity(String criterion, int code) {
		List result = evaluate(XMLDocumentFactory.IDENTITY_CONFIGURATION,
				"//criterion[@id='" + criterion + "']/identity[@code='" + code + "']");
		return XPathEvaluatorService.getService().getFirstElement(result).trim();
	}

	private static List evaluate(String configuration, String expression) {
		return XPathEvaluatorService.getService().evaluateXPathExpression(
				XMLDocumentFactory.getInstance(configuration), new XPathExpression(expression));
	}
}
