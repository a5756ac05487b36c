/*
 * Walks every equation in the loaded XML document and checks that it is found again by its group
 * and equation id, has a result variable, and evaluates to a finite number when each input is 1.
 * Separate tests pin the EARTH_GRAV constant and the input forms the validation names accept.
 */
package de.dallaria.equations;

import de.dallaria.equations.bean.ExpressionParser;
import de.dallaria.equations.bean.XMLDocument;
import de.dallaria.equations.util.ValidationHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import org.dom4j.Element;

/**
 * The rules the equation jobs rest on: every equation of equations.xml is found by the actions'
 * XPaths, has one result variable, validation names ValidationHelper knows, and a formula JEP
 * evaluates over its variables.
 */
public class EquationsDataTest extends TestCase {

    public void testEveryEquationCanBeComputed() throws Exception {
        Element root = new XMLDocument().getRootElement();
        List equations = root.selectNodes("category/equationgroup/equation");
        assertFalse(equations.isEmpty());
        for (Iterator it = equations.iterator(); it.hasNext();) {
            Element equation = (Element) it.next();
            String id = equation.getUniquePath();
            Element group = equation.getParent();
            // assertSame fails if two sibling groups share an id, since the query then returns the
            // first of them.
            assertSame(id, group, group.getParent().selectSingleNode("equationgroup[@id='" + group.attributeValue("id") + "']"));
            assertSame(id, equation, group.selectSingleNode("equation[@id='" + equation.attributeValue("id") + "']"));
            assertNotNull(id, equation.selectSingleNode("var[@resultvar='true']"));
            HashMap assignment = new HashMap();
            // Input variables are those without resultvar or with resultvar false, and each gets
            // "1" under its propname.
            for (Iterator vars = equation.selectNodes("var[not(@resultvar) or @resultvar='false']").iterator(); vars.hasNext();) {
                Element var = (Element) vars.next();
                // The return value is ignored here; the call only has to get through each
                // validation name the data uses.
                ValidationHelper.isInvalid("1", var.elementText("validation"));
                assignment.put(var.elementText("propname"), "1");
            }
            double result = new ExpressionParser().parseExpression(assignment, equation.elementText("formula"));
            // A formula that divides by a difference of inputs, for example, gives an infinite
            // result or NaN at all ones and fails here.
            assertFalse(id, Double.isNaN(result) || Double.isInfinite(result));
        }
    }

    public void testVelocityHeadUsesEarthGravity() throws Exception {
        HashMap assignment = new HashMap();
        assignment.put("v", "3");
        // 3^2 / (2 * 9.81) = 9 / 19.62, so EARTH_GRAV has to be 9.81.
        assertEquals(9 / 19.62, new ExpressionParser().parseExpression(assignment, "v^2/(2*EARTH_GRAV)"), 1e-9);
    }

    public void testValidationPatterns() {
        // The comma is accepted as decimal separator, zero counts as not positive, and a fraction
        // is not a POS_INTEGER.
        assertFalse(ValidationHelper.isInvalid("2,5", "POS_DOUBLE"));
        assertTrue(ValidationHelper.isInvalid("0", "POS_DOUBLE"));
        assertTrue(ValidationHelper.isInvalid("-1", "POS_DOUBLE"));
        assertFalse(ValidationHelper.isInvalid("-1,5", "DOUBLE"));
        assertTrue(ValidationHelper.isInvalid("1,5", "POS_INTEGER"));
    }
}
