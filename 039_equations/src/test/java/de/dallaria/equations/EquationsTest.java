/*
 * Drives the equation pages through the web application. openDischargeEquation goes from the
 * categories page to category 1 and then to the detail view of group 1, equation 1. On every page
 * it checks that labels are translated for the default locale. The calculation tests post to the
 * detail action only after that walk.
 */
package de.dallaria.equations;

import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Locale;

import portal.WebTestCase;

/**
 * Jobs EQ1-EQ2: browse the categories to an equation and compute it from its variables.
 */
public class EquationsTest extends WebTestCase {

    private void openDischargeEquation() throws Exception {
        String page = get("equationsCategories.action");
        assertTrue(page, page.indexOf("equationsList.action?catID=1") > 0);
        // names are translated, no message key is shown
        assertTrue(page, page.indexOf(">" + MessageTranslator.getString(Locale.getDefault(), "equations.category.hydraulics") + "</a>") > 0);
        // Any remaining "equations." text would be a message key shown untranslated.
        assertTrue(page, page.indexOf("equations.") < 0);
        page = get("equationsList.action?catID=1");
        assertTrue(page, page.indexOf("groupID=1&amp;equationID=1") > 0);
        assertTrue(page, page.indexOf("equations.") < 0);
        page = get("equationsDetail!generateDetailView.action?groupID=1&equationID=1");
        assertTrue(page, page.indexOf("Q = v*A") > 0);
        assertTrue(page, page.indexOf("<td>" + MessageTranslator.getString(Locale.getDefault(), "equations.var.velocity") + " (v)</td>") > 0);
        assertTrue(page, page.indexOf("equations.") < 0);
    }

    public void testUnknownCategoryOrGroupAnswersWithTheErrorPage() throws Exception {
        String page = get("equationsList.action?catID=9");
        // An unknown id answers with a page that links back to the category list.
        assertTrue(page, page.indexOf("equationsCategories.action") > 0);
        get("equationsList.action?catID=1");
        page = get("equationsDetail!generateDetailView.action?groupID=9&equationID=1");
        assertTrue(page, page.indexOf("equationsCategories.action") > 0);
    }

    public void testComputesTheEquationFromItsVariables() throws Exception {
        openDischargeEquation();
        // v = 2,5 and A = 1.5 give Q = 3.75, with comma and point mixed in one request.
        String page = post("equationsDetail!calculate.action", new String[] {"v", "2,5", "A", "1.5", "calculate", "x"});
        // comma and point are both the decimal separator, whatever the locale
        assertTrue(page, page.matches("(?s).*<td class=\"result\">3[.,]75</td>.*"));
    }

    public void testEmptyAndInvalidVariablesAnswerWithTheirErrors() throws Exception {
        openDischargeEquation();
        // "abc" is not a number, and the empty A is missing, so each gets a different message.
        String page = post("equationsDetail!calculate.action", new String[] {"v", "abc", "A", "", "calculate", "x"});
        Locale locale = Locale.getDefault();
        String area = MessageTranslator.getString(locale, "equations.var.area");
        String velocity = MessageTranslator.getString(locale, "equations.var.velocity");
        // Each error message takes the translated variable name as its parameter, prefixed by the
        // variable symbol.
        assertTrue(page, page.indexOf("<li>A: " + MessageTranslator.getString(locale, "equations.error.required", new Object[] {area}) + "</li>") > 0);
        assertTrue(page, page.indexOf("<li>v: " + MessageTranslator.getString(locale, "equations.error.invalid", new Object[] {velocity}) + "</li>") > 0);
        // No result is shown while any input is in error.
        assertTrue(page, page.indexOf("<td class=\"result\"></td>") > 0);
    }
}
