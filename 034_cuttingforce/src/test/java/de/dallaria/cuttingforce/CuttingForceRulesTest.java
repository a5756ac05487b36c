package de.dallaria.cuttingforce;

import de.dallaria.cuttingforce.beans.CombineLoadingCond;
import de.dallaria.cuttingforce.beans.TableBean;
import de.dallaria.cuttingforce.math.helper.NumberConversion;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * The rules CF1 rests on: the input is read in the form's locale, and the two load regions
 * (phi up to beta, phi beyond beta) meet at phi = beta.
 */
public class CuttingForceRulesTest extends TestCase {

    public void testNumbersAreReadInTheFormsLocale() throws Exception {
        assertEquals(60.5, NumberConversion.getDouble("60,5", Locale.GERMANY), 1e-9);
        assertEquals(60.5, NumberConversion.getDouble("60.5", Locale.US), 1e-9);
    }

    public void testBothRegionsGiveTheSameForcesAtTheRegionBorder() {
        CombineLoadingCond clc = new CombineLoadingCond(new TableBean());
        double alpha = clc.rad(60), beta = clc.rad(45);
        Double[] atBorder = clc.combineLoadingCondition(alpha, beta, beta, 100, 2);
        Double[] beyond = clc.combineLoadingCondition(alpha, beta, beta + 1e-9, 100, 2);
        for (int i = 0; i < 3; i++) {
            assertEquals(atBorder[i].doubleValue(), beyond[i].doubleValue(), 0.0015);
        }
    }
}
