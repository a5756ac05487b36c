/*
 * Checks three input rules with plain JUnit assertions: which strings ValidationUtil's patterns
 * accept, how NumberConversion parses and formats per locale, and which texts MessageTranslator
 * returns for keys. Each test uses only fixed strings.
 */
package de.dallaria.unitracc.util;

import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Arrays;
import java.util.Locale;

import junit.framework.TestCase;

/**
 * The rules the calculators' input steps rest on: which inputs pass validation, how they are
 * read per locale, and which texts the errors get.
 */
public class CalculatorInputTest extends TestCase {

    public void testValidationPatterns() {
        // isInvalid is true on rejection. POS_DOUBLE refuses "0" because its branches need either
        // a digit 1-9 or a separator followed by a nonzero digit.
        assertTrue(ValidationUtil.isInvalid("0", ValidationUtil.POS_DOUBLE));
        assertFalse(ValidationUtil.isInvalid("0,5", ValidationUtil.POS_DOUBLE));
        assertFalse(ValidationUtil.isInvalid("0", ValidationUtil.POS_DOUBLE_INCL_0));
        // The empty string is rejected because isInvalid checks isEmpty before the pattern.
        assertTrue(ValidationUtil.isInvalid("", ValidationUtil.POS_DOUBLE_INCL_0));
        assertFalse(ValidationUtil.isInvalid("1,5E-5", ValidationUtil.POS_DOUBLE_STF));
        // No branch of the pattern allows a leading sign.
        assertTrue(ValidationUtil.isInvalid("-1,5E-5", ValidationUtil.POS_DOUBLE_STF));
        assertFalse(ValidationUtil.isInvalid("FALSE", ValidationUtil.BOOLEAN));
        // BOOLEAN ignores case, so "FALSE" passes.
        assertTrue(ValidationUtil.isInvalid("yes", ValidationUtil.BOOLEAN));
    }

    public void testNumbersPerLocale() throws Exception {
        // The German locale reads the comma as the decimal separator, also in the mantissa. 1E-12
        // is the tolerance.
        assertEquals(1.5E-5, NumberConversion.parse(Locale.GERMANY, "1,5E-5"), 1E-12);
        assertEquals(1.5, NumberConversion.parse(Locale.US, "1.5"), 1E-12);
        assertEquals("1,5", NumberConversion.format(Locale.GERMANY, 1.5, null));
        assertEquals("1,5E-5", NumberConversion.formatScientific(Locale.GERMANY, 1.5E-5, null));
    }

    public void testMessagesPerLocale() {
        assertEquals("Please enter the slope.",
                MessageTranslator.getString(Locale.US, "statusflow.errors.slopeEmpty"));
        assertEquals("Die Filterschichtdicke darf h\u00f6chstens 250 mm betragen.",
                MessageTranslator.getString(Locale.GERMANY,
                        "drawdown.error.limitexceed.wellfilterthickness", Arrays.asList(new String[] {"250"})));
        // An unknown key is expected back unchanged, not an exception.
        assertEquals("no.such.key", MessageTranslator.getString(Locale.GERMANY, "no.such.key"));
    }
}
