/*
 * JUnit tests for UnitSubstitution, which replaces occurrences of one composed unit inside another
 * with a second unit and returns the scaling the replacement causes. Both cases replace g/min by
 * the extra base unit A, once through the source side and once through the target side. Each
 * expects the same rewritten unit and factor.
 */
package net.sf.selrorio.units;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import junit.framework.Assert;
import junit.framework.TestCase;

public class UnitSubstitutionTest extends TestCase {

    private Map supportedUnits = new HashMap();
    /**
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        LinierUnit mm = new LinierUnit("mm");
        supportedUnits.put("mm", mm);
        supportedUnits.put("cm", new LinierUnit("cm", mm, 10));
        supportedUnits.put("m", new LinierUnit("m", mm, 1000));
        LinierUnit g = new LinierUnit("g");
        supportedUnits.put("g", g);
        supportedUnits.put("kg", new LinierUnit("kg", g, 1000));
        LinierUnit sec = new LinierUnit("sec");
        supportedUnits.put("sec", sec);
        supportedUnits.put("min", new LinierUnit("min", sec, 60));
        // A is a standalone base unit with no link to the others, so it can only appear through
        // substitution.
        supportedUnits.put("A",new LinierUnit("A"));
    }

    public void testApplySourceSubstitution() throws Exception {

        // Here "source" is the value being rewritten, not the substitution's source unit, and the
        // call changes it in place.
        ComposedUnit source = new ComposedUnit("kg*m/min",supportedUnits);
        UnitSubstitution substitution = new UnitSubstitution(new ComposedUnit("g/min",supportedUnits),new ComposedUnit("A",supportedUnits));
        double coefficient = substitution.applySourceSubstitution(source);
        // The result's parts are split on "*", trimmed and checked by membership, so their order
        // does not matter.
        StringTokenizer tokenizer = new StringTokenizer(source.getUnit(),"*");
        Assert.assertEquals("Unexpected number of units",2,tokenizer.countTokens());

        //
        // Check possible unit values
        //
        ArrayList expectedItems = new ArrayList();
        expectedItems.add("A");
        expectedItems.add("m");
        while (tokenizer.hasMoreTokens())
        {
            Assert.assertTrue("Unexpected unit",expectedItems.contains(tokenizer.nextToken().trim()));
        }
        // kg*m/min times A divided by g/min gives kg*m*A/g, and kg over g folds to 1000, leaving A
        // * m. The rewritten value no longer contains g/min, so the recursion stops, and the
        // divisor pass finds no min/g and contributes a factor of 1.
        Assert.assertEquals("Unexpected coefficient value",1000d,coefficient,0.0001);
    }

    public void testApplyTargetSubstitution() throws Exception {
        ComposedUnit source = new ComposedUnit("kg*m/min",supportedUnits);
        // The roles are swapped: g/min is now the target, and applyTargetSubstitution replaces it
        // with the source A, mirroring the test above.
        UnitSubstitution substitution = new UnitSubstitution(new ComposedUnit("A",supportedUnits),new ComposedUnit("g/min",supportedUnits));
        double coefficient = substitution.applyTargetSubstitution(source);
        StringTokenizer tokenizer = new StringTokenizer(source.getUnit(),"*");
        Assert.assertEquals("Unexpected number of units",2,tokenizer.countTokens());

        //
        // Check possible unit values
        //
        ArrayList expectedItems = new ArrayList();
        expectedItems.add("A");
        expectedItems.add("m");
        while (tokenizer.hasMoreTokens())
        {
            Assert.assertTrue("Unexpected unit",expectedItems.contains(tokenizer.nextToken().trim()));
        }
        // Same trace as the source case: multiplying by A over g/min folds kg/g into 1000.
        Assert.assertEquals("Unexpected coefficient value",1000d,coefficient,0.0001);
    }

}
