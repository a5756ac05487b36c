package de.dallaria.isybau.classification;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import portal.WebTestCase;

/**
 * Jobs F6, F7, F8, F9 and F10: an ISYBAU H file of two sections and the K file of the first,
 * uploaded through the web application.
 */
public class IsybauClassificationTest extends WebTestCase {

    // columns as configured in isybau-config-h.xml and isybau-config-k.xml; profile 0 (circular) DN 300, material ST
    private static final String H_FILE = ""
        + "H   0196\n"
        + "   120070315Musterstadt                 Kanal-TV GmbH\n"
        + "   2Haltung H1\n"
        + "   3S1        S2        003000300STNHS40.00 K1\n"
        + "   4H1        0.00   AI\n"
        + "   4H1        12.50  RL S  1      2.0\n"
        + "   4H1        20.00  WE O  2      30\n"
        + "   4H1        40.00  EI\n"
        + "   2Haltung H2\n"
        + "   3S2        S3        003000300STNHS40.00 K1\n"
        + "   4H2        0.00   AI\n"
        + "   4H2        5.00   RQ U  1      0.5\n"
        + "   4H2        50.00  EI\n";

    private static final String K_FILE = ""
        + "   21H1          98.50  98.30  40.00\n"
        + "   22H1        2321\n";

    private String upload(String path, String field, String content) throws Exception {
        return postFile(path, new String[0], field, "x.txt", "text/plain", content.getBytes("ISO-8859-1"));
    }

    private String base() {
        return "http://localhost:" + port + "/";
    }

    public void testHUploadClassifiesEachIndication() throws Exception {
        String page = upload("isybauUploadH.action", "fileH", H_FILE);
        // crack width 2.0 mm gives class 3, roots over 30 % of the cross-section class 4, control notes 0
        assertTrue(page, page.matches("(?s).*<td>12.5</td>\\s*<td>RL S</td>\\s*<td>2.0</td>\\s*<td>3</td>\\s*<td>Laengsriss</td>.*"));
        assertTrue(page, page.matches("(?s).*<td>30.0</td>\\s*<td>4</td>\\s*<td>Wurzeleinwuchs</td>.*"));
        assertTrue(page, page.matches("(?s).*<td>0</td>\\s*<td>Anfang der Inspektion</td>.*"));
    }

    public void testOtherFileAnswersWithTheForm() throws Exception {
        String page = upload("isybauUploadH.action", "fileH", K_FILE);
        assertTrue(page, page.indexOf("Austauschformat-Version wird nicht unterst") > 0);
        assertTrue(page, page.indexOf("name=\"fileH\"") > 0);
    }

    public void testKUploadGivesSectionNumberAndClass() throws Exception {
        upload("isybauUploadH.action", "fileH", H_FILE);
        String page = upload("isybauUploadK.action", "fileK", K_FILE);
        // 300 (worst class 4) + 5 density + 15 + 10 + 10 + 10 surroundings
        assertTrue(page, page.indexOf("<td class=\"sectionNumber\">350</td>") > 0);
        assertTrue(page, page.indexOf("<td class=\"sectionClass\">4</td>") > 0);
    }

    public void testExcelExportOfTheSection() throws Exception {
        upload("isybauUploadH.action", "fileH", H_FILE);
        upload("isybauUploadK.action", "fileK", K_FILE);
        HttpURLConnection con = (HttpURLConnection) new URL(base() + "isybauExport").openConnection();
        assertEquals("application/vnd.ms-excel", con.getContentType());
        HSSFWorkbook book = new HSSFWorkbook(con.getInputStream());
        assertTrue(book.getSheetAt(0).getLastRowNum() > 12);
    }

    // the id of a section that is not the one shown, from the section choice
    private static String idOf(String section, String page) {
        return page.replaceAll("(?s).*<option value=\"(\\d+)\" >" + section + " .*", "$1");
    }

    public void testChangeOfSectionShowsItsFigures() throws Exception {
        String second = idOf("H2", upload("isybauUploadH.action", "fileH", H_FILE));
        String page = get("isybauChangeH.action?id=" + second);
        assertTrue(page, page.indexOf("<h1>Haltung H2</h1>") > 0);
        assertTrue(page, page.matches("(?s).*<td>0.5</td>\\s*<td>2</td>\\s*<td>Querriss</td>.*"));
        upload("isybauUploadK.action", "fileK", K_FILE);
        page = get("isybauChangeK.action?id_K=" + second);
        // 100 (worst class 2) + 10 wastewater unknown
        assertTrue(page, page.indexOf("<td class=\"sectionNumber\">110</td>") > 0);
        // back to the first section, now from the cache
        page = get("isybauChangeK.action?id_K=" + idOf("H1", page));
        assertTrue(page, page.indexOf("<h1>Haltung H1</h1>") > 0);
        assertTrue(page, page.indexOf("<td class=\"sectionNumber\">350</td>") > 0);
    }

    public void testHydraulicCapacityOfTheSection() throws Exception {
        upload("isybauUploadH.action", "fileH", H_FILE);
        String second = idOf("H2", upload("isybauUploadK.action", "fileK", K_FILE));
        String page = get("isybauDischarge.action");
        // Prandtl-Colebrook, DN 300 full, slope (98.50 - 98.30) / 40 = 5 permille, k 0.75 mm: 76.06 l/s
        assertTrue(page, page.indexOf("<td class=\"discharge\">76,06</td>") > 0);
        // the second section has no K record type 1: no invert levels
        get("isybauChangeK.action?id_K=" + second);
        page = get("isybauDischarge.action");
        assertTrue(page, page.indexOf("Von Schacht\"  wurde von den Kananstammdaten .k nicht eingelesen") > 0);
    }

    public void testNetworkClassIsTheLengthWeightedMean() throws Exception {
        upload("isybauUploadH.action", "fileH", H_FILE);
        upload("isybauUploadK.action", "fileK", K_FILE);
        String page = get("isybauSystem.action");
        // (40 m * 350 + 50 m * 110) / 90 m = 217: class 3
        assertTrue(page, page.indexOf("<span class=\"systemNumber\">217</span>") > 0);
        assertTrue(page, page.indexOf("<span class=\"systemClass\">3</span>") > 0);
    }
}
