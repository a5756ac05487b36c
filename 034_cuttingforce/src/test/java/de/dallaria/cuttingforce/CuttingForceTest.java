package de.dallaria.cuttingforce;

import portal.WebTestCase;

/**
 * Job CF1: angle, load and radius entered, the table of M, N and Q per bedding angle and position read.
 */
public class CuttingForceTest extends WebTestCase {

    public void testTableOfForcesAndInvalidRadius() throws Exception {
        String page = post("cuttingForce.action", new String[] {"alpha", "60", "load", "100", "radius", "2"});
        assertTrue(page, page.matches("(?s).*<th>90°</th>\\s*<td>M <span class=\"v\">96[.,]057</span><br/>"
            + "N <span class=\"v\">-3[.,]951</span><br/>Q <span class=\"v\">0[.,]000</span>.*"));
        // by symmetry the shear force is 0 at the bottom (the last column, 180°)
        String row = page.substring(page.indexOf("<tr><th>45°</th>"), page.indexOf("</tr>", page.indexOf("<tr><th>45°</th>")));
        assertTrue(row, row.matches("(?s).*Q <span class=\"v\">-?0[.,]000</span><br/></td>\\s*"));
        page = post("cuttingForce.action", new String[] {"alpha", "60", "load", "100", "radius", "-2"});
        assertTrue(page, page.indexOf("class=\"errors\"") > 0);
        assertTrue(page, page.indexOf("class=\"v\"") < 0);
        page = post("cuttingForce.action", new String[] {"alpha", ".", "load", "100", "radius", "2"});
        assertTrue(page, page.indexOf("class=\"errors\"") > 0);
    }
}
