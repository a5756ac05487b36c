/*
 * Feeds fixed inputs to FormatUtil and FilenameGenerator and compares the exact strings they
 * return.
 */
package de.evsaria.unitracc.vcard.util;

import de.evsaria.unitracc.vcard.model.ILabel;

import java.util.Calendar;

import junit.framework.TestCase;

/**
 * The vCard helpers: time stamps, quoted-printable values, plain text from HTML, file names.
 */
public class VCardUtilTest extends TestCase {

    public void testVTime() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2005, Calendar.MARCH, 7, 8, 5, 9);
        // The expected stamp is the fields as set, in the form yyyyMMdd, T, HHmmss, followed by Z
        // since the flag is true.
        assertEquals("20050307T080509Z", FormatUtil.getVTime(new Long(cal.getTimeInMillis()), true));
        // A null time still gives a stamp, 15 characters long, which is the same form without the
        // Z.
        assertEquals(15, FormatUtil.getVTime(null, false).length());
    }

    public void testQuotedPrintableAndHtml() throws Exception {
        assertEquals("M=FCller=3D=A4", FormatUtil.encQuotedPrintable("Müller=€"));
        assertEquals("", FormatUtil.encQuotedPrintable(null));
        // Two line breaks collapse into one blank, and escaped tags are decoded and then stripped
        // too, so "&lt;i&gt;c&lt;/i&gt;" leaves only "c".
        assertEquals("a b c & d", FormatUtil.unescapeHtml("a<br/><BR>b &lt;i&gt;c&lt;/i&gt; &amp; <p class=\"x\">d</p>"));
    }

    public void testFilename() {
        ILabel label = new ILabel() {
            public String getLabel() {
                return "Dr. Jörg Mär: a/b?";
            }
        };
        // Umlauts are spelled out, the dot after "Dr" is dropped, and ":", blanks, "/" and "?"
        // each become "_".
        assertEquals("Dr_Joerg_Maer__a_b_.v cf", FilenameGenerator.generateFilename(label, "v.cf"));
        assertNull(FilenameGenerator.generateFilename(label, null));
    }
}
