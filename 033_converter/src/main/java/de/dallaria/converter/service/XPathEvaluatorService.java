/*
 * Builds an XPath expression from a named description and up to three parameters, then evaluates
 * it against the given system and returns the raw result list. Each call creates its own builder
 * and evaluator.
 */
package de.dallaria.converter.service;

import de.dallaria.converter.core.XPathEvaluator;
import de.dallaria.converter.core.XPathExpressionBuilder;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XPathEvaluatorService {
    private static XPathEvaluatorService _instance = new XPathEvaluatorService();
    public final static Log log = LogFactory.getLog(XPathEvaluatorService.class);

    public static XPathEvaluatorService getService() {
        return _instance;
    }

    public XPathEvaluatorService() {
    }

    public List evaluate(String expressionDescription, String param1, String param2, String param3, String system) {
        XPathExpressionBuilder builder = new XPathExpressionBuilder();
        // Callers pass null for parameters that a description does not use.
        String expression = builder.getExpression(expressionDescription, param1, param2, param3);
        XPathEvaluator evaluator = new XPathEvaluator(expression);
        List xPathResult = evaluator.evaluate(system);
        return xPathResult;
    }
}
