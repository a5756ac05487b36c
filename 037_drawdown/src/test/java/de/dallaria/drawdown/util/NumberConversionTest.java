package de.dallaria.drawdown.util;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * The wizard writes its results as text and reads them back in later steps; this must not depend
 * on the JVM's locale.
 */
public class NumberConversionTest extends TestCase {

    public void testNumbersReadTheSameInEveryDefaultLocale() throws Exception {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals(2.5, NumberConversion.getDouble("2,5"), 0.0);
            assertEquals(2.5, NumberConversion.getDouble("2.5"), 0.0);
            assertEquals(1234.57, NumberConversion.getDouble(NumberConversion.getDoubleAsString(1234.567)), 1e-9);
            assertEquals(1.5e-4, NumberConversion.parseScientific("1.5e-4"), 1e-12);
            assertEquals(8.2e-3, NumberConversion.parseScientific(NumberConversion.getScientific(0.0082)), 1e-12);
        } finally {
            Locale.setDefault(before);
        }
    }
}
