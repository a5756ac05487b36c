/*
 * Checks Scientifici18nFacade on the statusflow files: checkInput converts form values for the
 * calculation, checkOutput converts them back, formatOutput renders them for the current locale,
 * and changeLocale switches that locale on the same facade.
 */
package de.dallaria.scientifici18n.service;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import junit.framework.TestCase;

/**
 * The unit and format files of the flow calculator ("statusflow"): form units in, SI for the
 * calculation, form units and the locale's notation out.
 */
public class Scientifici18nFacadeTest extends TestCase {

    public void testUnitsInAndOut() {
        Scientifici18nFacade facade = new Scientifici18nFacade("statusflow");
        facade.changeLocale(Locale.GERMANY);
        Map form = new HashMap();
        form.put("diameter", new Double(300));
        form.put("slope", new Double(5));
        form.put("discharge", new Double(40));
        form.put("viscosity", new Double(1.31E-6));
        Map si = facade.checkInput(form);
        // Diameter, slope and discharge are divided by 1000 on input, while viscosity keeps its
        // value.
        assertEquals(0.3, ((Double) si.get("diameter")).doubleValue(), 1E-12);
        assertEquals(0.005, ((Double) si.get("slope")).doubleValue(), 1E-12);
        assertEquals(0.04, ((Double) si.get("discharge")).doubleValue(), 1E-12);
        assertEquals(1.31E-6, ((Double) si.get("viscosity")).doubleValue(), 1E-18);
        // Map equality compares Doubles exactly, so the back conversion must return 300.0, 5.0,
        // 40.0 and 1.31E-6 with no rounding residue.
        assertEquals(form, facade.checkOutput(si));
        assertEquals(9.80665, facade.composeConstants().getValueOfConstant("GRAV_CONS"), 0.0);
    }

    public void testFormatPerLocale() {
        Map result = new HashMap();
        result.put("discharge", new Double(34.5567));
        result.put("percentFull", new Double(0.5));
        Scientifici18nFacade facade = new Scientifici18nFacade("statusflow");
        facade.changeLocale(Locale.GERMANY);
        // 34.5567 is rounded to three decimals and written with the German comma.
        assertEquals("34,557", facade.formatOutput(result).get("discharge"));
        // The fraction 0.5 is shown times 100 with one decimal and a percent sign.
        assertEquals("50,0%", facade.formatOutput(result).get("percentFull"));
        facade.changeLocale(Locale.US);
        assertEquals("34.557", facade.formatOutput(result).get("discharge"));
    }
}
