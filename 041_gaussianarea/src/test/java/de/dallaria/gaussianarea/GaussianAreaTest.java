/*
 * Drives the polygon area pages over HTTP through WebTestCase's post and get. Each test first
 * starts a new polygon, then enters points and reads the area or the errors from the returned
 * HTML. Button values come from the message bundle.
 */
package de.dallaria.gaussianarea;

import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Locale;

import portal.WebTestCase;

/**
 * Jobs GA1-GA2: polygon points entered, corrected and deleted, the area read; the points as XML.
 */
public class GaussianAreaTest extends WebTestCase {

    /**
     * Uses the default locale, so the server must render its buttons and errors in that same
     * locale for these strings to match.
     */
    private String label(String key) {
        return MessageTranslator.getString(Locale.getDefault(), key);
    }

    private String insert(String x, String y) throws Exception {
        return post("gaussianArea.action", new String[] {"point_x", x, "point_y", y, "btn", "insert"});
    }

    private String newPolygon() throws Exception {
        // The tests rely on this button to start from an empty polygon.
        return post("gaussianArea.action", new String[] {"btn", label("gaussian.submit.newinputs")});
    }

    public void testAreaOfTheEnteredPointsAfterDeleteAndCorrection() throws Exception {
        newPolygon();
        insert("0", "0");
        insert("4", "0");
        String page = insert("4", "3");
        // The triangle (0,0), (4,0), (4,3) has area 4 * 3 / 2 = 6. The pattern accepts either
        // decimal separator.
        assertTrue(page, page.matches("(?s).*class=\"result\">6[.,]00 m<sup>2</sup>.*"));
        insert("0", "3");
        // Index 3 is the fourth point, (0,3), so deleting it brings back the triangle with area 6.
        page = get("gaussianDelete.action?index=3");
        assertTrue(page, page.matches("(?s).*class=\"result\">6[.,]00 m<sup>2</sup>.*"));
        // Index 2 moves from (4,3) to (4,6), giving 4 * 6 / 2 = 12.
        page = post("gaussianArea.action", new String[] {"index", "2", "point_x", "4", "point_y", "6",
            "btn", label("gaussian.submit.tocorrect")});
        assertTrue(page, page.matches("(?s).*class=\"result\">12[.,]00 m\u00b2.*"));
        page = get("gaussianGraph");
        // the XML declaration opens the document
        assertTrue(page, page.startsWith("<?xml"));
        assertTrue(page, page.indexOf("<var id=\"closePolygon\">1</var>") > 0);
        // The XML numbers points from 1, so point3 is the corrected third point. point4 is absent
        // because three points remain.
        assertTrue(page, page.matches("(?s).*<array id=\"point3\">\\s*<var id=\"x\">4.0</var>\\s*<var id=\"y\">6.0</var>.*"));
        assertTrue(page, page.indexOf("point4") < 0);
    }

    public void testAtMostTenPoints() throws Exception {
        newPolygon();
        for (int i = 1; i <= 10; i++) {
            insert(String.valueOf(i), "1");
        }
        String page = insert("11", "1");
        // The eleventh insert is refused, so delete links exist only for indices 0 to 9.
        assertTrue(page, page.indexOf(label("gaussian.error.tenpoints")) > 0);
        assertTrue(page, page.indexOf("gaussianDelete.action?index=9") > 0);
        assertTrue(page, page.indexOf("gaussianDelete.action?index=10") < 0);
    }

    public void testMissingCoordinateIsRejected() throws Exception {
        newPolygon();
        String page = insert("", "3");
        assertTrue(page, page.indexOf(label("gaussian.error.notemptyx")) > 0);
        // An empty x is rejected before storing, so no delete link for index 0 appears.
        assertTrue(page, page.indexOf("gaussianDelete.action?index=0") < 0);
    }
}
