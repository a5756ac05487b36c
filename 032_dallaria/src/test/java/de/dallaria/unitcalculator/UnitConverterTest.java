/*
 * Runs the unit converter through its web actions: the menu page for a quantity, then a conversion
 * of the first of the five source values. The results are checked as formatted HTML cells. The
 * last test sends a value containing a letter and expects the message instead of a number.
 */
package de.dallaria.unitcalculator;

import portal.WebTestCase;

/**
 * Job F5: a quantity chosen from the menu, up to five values converted through the web application.
 */
public class UnitConverterTest extends WebTestCase {

    private String convert(String sourceUnit, String targetUnit, String value) throws Exception {
        // Short form for the velocity quantity, which two of the tests use.
        return convert("velocity", sourceUnit, targetUnit, value);
    }

    private String convert(String quantity, String sourceUnit, String targetUnit, String value) throws Exception {
        // Only the first value is filled; the other four are sent empty, as an unused row of the
        // form would be.
        return post("unitConverter!calculate.action", new String[] {"unitQuantity", quantity,
            "sourceUnit", sourceUnit, "targetUnit", targetUnit,
            "sourceValue1", value, "sourceValue2", "", "sourceValue3", "", "sourceValue4", "", "sourceValue5", ""});
    }

    public void testConvertsMilesPerHourToKilometresPerHour() throws Exception {
        // The menu page for a quantity must list its units as options before any conversion is
        // made.
        String page = get("unitConverter!select.action?unitQuantity=velocity");
        assertTrue(page, page.indexOf("<option value=\"mi/hour\" >Miles per hour</option>") > 0);
        page = convert("mi/hour", "km/hour", "1");
        // 1 mile is 1.609344 km, shown with four decimals as 1.6093.
        assertTrue(page, page.indexOf("<td class=\"result\">1.6093</td>") > 0);
    }

    public void testConvertsUsGallonsToLitres() throws Exception {
        get("unitConverter!select.action?unitQuantity=volume");
        // 1000 US gallons are 3785.411784 L, which the page shows with a thousands separator and
        // four decimals.
        String page = convert("volume", "gal", "L", "1000");
        // 1 US gal = 3.785411784 L
        assertTrue(page, page.indexOf("<td class=\"result\">3,785.4118</td>") > 0);
    }

    public void testLetterInAValueAnswersWithItsMessage() throws Exception {
        get("unitConverter!select.action?unitQuantity=velocity");
        // "1a" is not a number, so the conversion must answer with the validation message.
        String page = convert("mi/hour", "km/hour", "1a");
        assertTrue(page, page.indexOf("<li>Please enter valid numbers.</li>") > 0);
        // The result cell is still rendered, but it must not hold the converted value starting
        // with 1.
        assertTrue(page, page.indexOf("<td class=\"result\">") > 0 && page.indexOf("<td class=\"result\">1") < 0);
    }
}
