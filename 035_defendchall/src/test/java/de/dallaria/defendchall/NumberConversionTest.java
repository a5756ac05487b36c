/*
 * Checks that NumberConversion parses both decimal forms and rounds to two decimals under German
 * and US default locales.
 */
package de.dallaria.defendchall;

import de.dallaria.defendchall.util.helper.NumberConversion;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * Entered numbers and rounded prices do not depend on the default locale.
 */
public class NumberConversionTest extends TestCase {

    public void testDecimalPointAndCommaUnderEveryLocale() throws Exception {
        Locale old = Locale.getDefault();
        // The default locale is JVM-wide, so it is put back in finally to keep other tests
        // unaffected.
        try {
            Locale[] locales = { Locale.GERMANY, Locale.US };
            for (int i = 0; i < locales.length; i++) {
                Locale.setDefault(locales[i]);
                assertEquals(2.5, NumberConversion.getDouble("2.5"), 0);
                assertEquals(2.5, NumberConversion.getDouble("2,5"), 0);
                // 1234.567 must become 1234.57 under both locales.
                assertEquals(1234.57, NumberConversion.formatPattern(1234.567), 0);
            }
        } finally {
            Locale.setDefault(old);
        }
    }
}
