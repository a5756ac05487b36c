package de.dallaria.emodul;

import de.dallaria.emodul.beans.calculation.EModulCalculation;
import de.dallaria.emodul.beans.calculation.EModulData;

import portal.WebTestCase;

/**
 * Job EM: stress/strain rows of a pressure transfer ring entered through the web application,
 * sigmaMax set, E-modulus curve drawn.
 */
public class EModulTest extends WebTestCase {

    private void enterRows() throws Exception {
        get("emodulEdit!remove.action");
        post("emodulSigmaMax.action", new String[] {"sigmaMax", "20"});
        String[][] rows = {{"5", "2.5", "1.5"}, {"25", "6,25", "10"}, {"10", "4", "4"}, {"15", "5", "7"}};
        for (int i = 0; i < rows.length; i++) {
            post("emodulEdit!add.action", new String[] {"sigma", rows[i][0], "epsilEl", rows[i][1], "epsilPl", rows[i][2]});
        }
    }

    public void testEModulAtSigmaMax() throws Exception {
        enterRows();
        String page = get("emodulGraph.action");
        // rows ordered by sigma; E = sigma / epsilon el. (%): 5/2.5 % = 200 ... 25/6.25 % = 400
        assertTrue(page, page.matches("(?s).*<td>5[.,]00</td><td>200[.,]00</td>.*<td>25[.,]00</td><td>400[.,]00</td>.*"));
        // at sigmaMax 20: epsilon el. 5 + (6.25 - 5) / 2 = 5.625 %, E = 20 / 5.625 % = 355.56
        assertTrue(page, page.matches("(?s).*<b class=\"emodul\">355[.,]56 N/mm²</b>.*"));
    }

    public void testGraphHiddenWhenSigmaMaxBeyondTheRows() throws Exception {
        enterRows();
        get("emodulGraph.action");
        String page = post("emodulSigmaMax.action", new String[] {"sigmaMax", "30"});
        assertTrue(page, page.indexOf("class=\"graph\"") < 0);
        assertTrue(page, page.indexOf("disabled") > 0);
    }

    public void testDuplicateSigmaIsRejected() throws Exception {
        enterRows();
        String page = post("emodulEdit!add.action", new String[] {"sigma", "10", "epsilEl", "1", "epsilPl", "1"});
        assertTrue(page, page.indexOf("Eine Vorbelastung mit diesem Wert wurde bereits eingegeben.") > 0);
    }

    public void testCurveOutsideTheRows() {
        EModulData data = new EModulData();
        data.addRow(10, 4, 4);
        data.addRow(20, 5, 7);
        EModulCalculation calc = new EModulCalculation();
        calc.setEModulData(data);
        // below the first and above the last row the E-modulus of that row holds
        assertEquals(250, calc.getEmodul(0), 1e-9);
        assertEquals(400, calc.getEmodul(40), 1e-9);
        // strain grows from the origin up to the first row
        assertEquals(4, calc.getStrain(5), 1e-9);
    }
}
