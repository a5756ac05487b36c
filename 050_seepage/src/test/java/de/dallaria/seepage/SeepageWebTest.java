/*
 * Drives the seepage pages over HTTP through get, post and postFile, then checks the returned HTML
 * by substring search for ids, table cells and error items. The requests of one test build on each
 * other, since the server keeps areas, statistics and the chosen statistic between them. Most
 * tests first call prepare to reach a chosen statistic, then post one seepage type's form and
 * compare a formatted result. The private helpers pick form actions, field values, UUIDs and
 * result cells out of the page text.
 */
package de.dallaria.seepage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import portal.WebTestCase;

/**
 * The seepage jobs through the running web application: connected areas, rainfall statistics
 * with their tables, the choice of the statistic, the designs of the seepage types, scrolling,
 * and the export and import of statistics. Numbers are entered as the request locale reads them.
 */
public class SeepageWebTest extends WebTestCase {

    /**
     * Name and value pairs in one flat array, as post takes them; index 1 is the permeaCoeff value
     * that testNegativePermeabilityIsRefused replaces, and 0,2 selects the table prepare stores
     * with n 0.2.
     */
    private static final String[] DITCH = {"permeaCoeff", "1E-5", "anualFrequencySelect", "0,2", "breadth", "0.5",
        "height", "0.4", "storageCoeff", "0.35", "dischaDerating", "0.001", "containsPipes", "false", "goOn", "x"};

    /** one area of the given size with psi 1, a statistic "Test" with n = 0.2 and the given rows, chosen */
    private String prepare(String area, String[] rows) throws Exception {
        // With flowCoeff 1 the impervious area equals the given size.
        post("seepageConnectedAreas!addArea.action", new String[] {"areaSize", area, "flowCoeff", "1", "description", "A"});
        post("seepageRainfallStatistic.action", new String[] {"statCreate", "x", "name", "Test", "description", "d"});
        for (int i = 0; i < rows.length; i += 2) {
            post("seepageRainfallTableRows!addRow.action", new String[] {"duration", rows[i], "rainYieldFactor", rows[i + 1]});
        }
        String page = post("seepageRainfallTable.action", new String[] {"anualFrequency", "0.2", "statCreation", "true", "storeSubmit", "x"});
        // The UUID is only on the page once the table has been stored, which is why the choice of
        // the statistic comes last.
        String uuid = uuid(page);
        post("seepageRainfallStatisticChoice.action", new String[] {"rainfallStatSelect", uuid, "goOn", "x"});
        return uuid;
    }

    private static String uuid(String page) {
        // Takes the 36 characters after the first option value attribute, the length of a UUID in
        // its usual 8-4-4-4-12 form; the new statistic must be the page's first option.
        int i = page.indexOf("<option value=\"") + 15;
        return page.substring(i, i + 36);
    }

    /**
     * Five rows, one more than the four the result table shows at a time, so scrolling down by one
     * step is possible.
     */
    private static final String[] FIVE_ROWS = {"5", "300", "10", "210", "15", "150", "30", "90", "60", "55"};

    public void testNavigation() throws Exception {
        assertTrue(get("seepageInputLevel.action?inputLevel=1").indexOf("<span id=\"inputLevel\">1</span>") > 0);
        assertTrue(get("seepageForward.action?target=rainfallStats").indexOf("<h1>Regenstatistiken</h1>") > 0);
    }

    /** the action of the page's form that holds the given field */
    private static String formAction(String page, String field) {
        // Finds the field's name attribute, then the last form opening before it, and reads the
        // action up to the closing quote; 14 is the length of the form action prefix.
        int i = page.lastIndexOf("<form action=\"", page.indexOf("name=\"" + field + "\"")) + 14;
        return page.substring(i, page.indexOf('"', i));
    }

    /** the value of the page's text field of that name */
    private static String value(String page, String field) {
        // Skips the name attribute and the value prefix, 15 characters plus the field name, so the
        // page must write name directly before value.
        int i = page.indexOf("name=\"" + field + "\" value=\"") + field.length() + 15;
        return page.substring(i, page.indexOf('"', i));
    }

    public void testConnectedAreasGiveTheImperviousArea() throws Exception {
        String page = get("seepageConnectedAreas.action");
        page = post(formAction(page, "areaSize"), new String[] {"areaSize", "1000", "flowCoeff", "0.9", "description", "Dach"});
        page = post(formAction(page, "areaSize"), new String[] {"areaSize", "500", "flowCoeff", "0.5", "description", "Hof"});
        // 1000 × 0.9 + 500 × 0.5 = 900 + 250 = 1150.
        assertTrue(page, page.indexOf("<span id=\"imperviousArea\">1150.0</span>") > 0);
        // id 1 is the second area, Hof: raising its flowCoeff to 0.7 gives 900 + 350 = 1250, while
        // editing the first area would give 950.
        page = get("seepageConnectedAreas!editArea.action?id=1");
        // The size is read back from the edit form, so only flowCoeff changes.
        page = post(formAction(page, "areaSize"), new String[] {"areaSize", value(page, "areaSize"), "flowCoeff", "0.7",
            "description", "Hof"});
        assertTrue(page, page.indexOf("<span id=\"imperviousArea\">1250.0</span>") > 0);
    }

    public void testStatisticWithATableOfFiveDurations() throws Exception {
        post("seepageRainfallStatistic.action", new String[] {"statCreate", "x", "name", "Hannover", "description", "d"});
        for (int i = 0; i < FIVE_ROWS.length; i += 2) {
            post("seepageRainfallTableRows!addRow.action", new String[] {"duration", FIVE_ROWS[i], "rainYieldFactor", FIVE_ROWS[i + 1]});
        }
        String page = post("seepageRainfallTable.action", new String[] {"anualFrequency", "0.2", "statCreation", "true", "storeSubmit", "x"});
        assertTrue(page, page.indexOf("<span id=\"statCount\">1</span>") > 0);
        // The 0.2 entered is listed as the key 0,2 with a comma.
        assertTrue(page.indexOf("<option value=\"0,2\">0,2</option>") > 0);
        // Row numbers start at 0, so the fifth row, duration 60, is numbered 4.
        assertTrue(page.indexOf("<td>4</td><td>60.0</td><td>55.0</td>") > 0);
    }

    public void testRainTableThroughTheStatsPageForms() throws Exception {
        String page = post("seepageRainfallStatistic.action", new String[] {"statCreate", "x", "name", "Forms", "description", "d"});
        page = post(formAction(page, "duration"), new String[] {"duration", "10", "rainYieldFactor", "200"});
        page = post(formAction(page, "duration"), new String[] {"duration", "20", "rainYieldFactor", "120"});
        page = post("seepageRainfallTable.action", new String[] {"anualFrequency", "0.2", "statCreation", "true", "storeSubmit", "x"});
        // Editing selects the stored table by its key 0,2, unlike the 0.2 typed when it was
        // created.
        page = post("seepageRainfallTable.action", new String[] {"anualFrequency", "0,2", "statCreation", "", "editSubmit", "x"});
        // index=1 is the second row, duration 20, whose rainYieldFactor changes from 120 to 130.
        page = get("seepageRainfallTableRows!editRow.action?index=1");
        page = post(formAction(page, "duration"), new String[] {"duration", "20", "rainYieldFactor", "130"});
        page = post("seepageRainfallTable.action", new String[] {"anualFrequency", value(page, "anualFrequency"),
            "statCreation", "", "updateSubmit", "x"});
        page = post("seepageRainfallTable.action", new String[] {"anualFrequency", "0,2", "statCreation", "", "showDetailsSubmit", "x"});
        assertTrue(page, page.indexOf("<td>1</td><td>20.0</td><td>130.0</td>") > 0);
    }

    public void testChoiceOfTheStatistic() throws Exception {
        prepare("1000", FIVE_ROWS);
        String page = get("seepageConnectedAreas.action");
        assertTrue(page.indexOf("<span id=\"calcStat\">Test</span>") > 0);
        assertTrue(page.indexOf("<span id=\"inputLevel\">2</span>") > 0);
    }

    public void testDitchLengthOfTheWorkedExample() throws Exception {
        prepare("1000", new String[] {"15", "150"});
        // With one row of 15 min at 150 l/(s·ha), the rainfall height is 150 × 900 s = 135000
        // l/ha, or 13.5 mm, the third cell checked below.
        String page = post("seepageDitch.action", DITCH);
        // SeepageDitch's example: about 219.6 m; volume 0.5 * 0.4 * 0.35 * L
        assertTrue(page, page.indexOf("<td>15.00</td><td>150.00</td><td>13.50</td><td>219.56</td>") > 0);
        assertTrue(page.indexOf("<td id=\"excavationVolume\">15.37</td>") > 0);
        // Only the presence of this cell is checked, not its value.
        assertTrue(page.indexOf("<td id=\"emptyingDuration\">") > 0);
    }

    public void testScrollingTheResultTable() throws Exception {
        prepare("900", FIVE_ROWS);
        post("seepageDitch.action", DITCH);
        // One step down sets the offset to 1, so rows 10 to 60 are shown and the 5 minute row
        // drops out; the 60 minute row carries the max class.
        String page = get("seepageScrollTable!scrollDown.action?tableId=ditch");
        assertTrue(page, page.indexOf("<tr class=\"max\" style=\"font-weight:bold\"><td>60.00</td>") > 0);
        assertTrue(page.indexOf("<td>5.00</td>") < 0);
        // One step back up shows the 5 minute row again.
        assertTrue(get("seepageScrollTable!scrollUp.action?tableId=ditch").indexOf("<td>5.00</td>") > 0);
    }

    public void testNegativePermeabilityIsRefused() throws Exception {
        prepare("1000", FIVE_ROWS);
        // A copy, so DITCH stays unchanged for the other tests.
        String[] in = DITCH.clone();
        in[1] = "-1E-5";
        String page = post("seepageDitch.action", in);
        assertTrue(page, page.indexOf("<li>permeaCoeff: ") > 0);
        // The refused input produces no result cell.
        assertTrue(page.indexOf("id=\"excavationVolume\"") < 0);
        // 1E+5 is refused too, so there is an upper bound as well as a lower one.
        in[1] = "1E+5";
        page = post("seepageDitch.action", in);
        assertTrue(page, page.indexOf("<li>permeaCoeff: ") > 0);
    }

    public void testPitTypeA() throws Exception {
        prepare("900", FIVE_ROWS);
        String page = post("seepagePitA.action", new String[] {"permeaCoeff", "1E-4", "anualFrequencySelect", "0,2",
            "pitDiamInner", "1500", "pitDiamOuter", "1700", "inflowDepth", "0.5", "filteringLayerThickness", "0.5",
            "minSeepageLine", "2", "goOn", "x"});
        assertTrue(page, page.indexOf("<td id=\"volume\">15.75</td>") > 0);
    }

    public void testImplausibleHutchDitchShowsTheMessage() throws Exception {
        prepare("900", FIVE_ROWS);
        String page = post("seepageHutchDitch.action", new String[] {"hutchPermeaCoeff", "1E-5", "hutchAnualFrequencySelect", "0,2",
            "hutchSeepageArea", "50", "ditchPermeaCoeff", "1E-5", "ditchAnualFrequencySelect", "0,2", "ditchBreadth", "0.5",
            "ditchHeight", "0.4", "ditchStorageCoeff", "0.35", "ditchContainsPipe", "false", "goOn", "x"});
        // The message names the hutch seepage area of 50 given in the form.
        assertTrue(page, page.indexOf("(50.00 m²)") > 0);
        assertTrue(page.indexOf("<td id=\"totalVolume\">22.38</td>") > 0);
    }

    public void testHutch() throws Exception {
        prepare("900", FIVE_ROWS);
        String page = post("seepageHutch.action", new String[] {"permeaCoeff", "1E-5", "seepageArea", "100",
            "anualFrequencySelect", "0,2", "goOn", "x"});
        assertTrue(page, page.indexOf("<td id=\"depth\">0.22</td>") > 0);
        // The emptying duration is printed as hours, minutes and seconds with no day part.
        assertTrue(page.indexOf("<td id=\"emptyingDur\">11:59:59</td>") > 0);
    }

    public void testReservoir() throws Exception {
        prepare("900", FIVE_ROWS);
        String page = post("seepageReservoir.action", new String[] {"permeaCoeffFloor", "1E-5", "permeaCoeffBank", "1E-5",
            "anualFrequencySelect", "0,2", "specificSeepageRate", "1", "lengthFloor", "10", "breadthFloor", "5",
            "depth", "1", "slopeBank", "2", "goOn", "x"});
        // 85.33 equals the prismoid with a floor of 10 × 5, a top of 14 × 9 (each side widened by
        // slopeBank 2 × depth 1) and depth 1: (50 + 4 × 12 × 7 + 126) / 6.
        assertTrue(page, page.indexOf("<td id=\"volumeAvailable\">85.33</td>") > 0);
        assertTrue(page.indexOf("<td id=\"emptyingDuration\">44:43:06</td>") > 0);
    }

    public void testExportDeleteImportGivesTheSameResult() throws Exception {
        String uuid = prepare("900", FIVE_ROWS);
        String first = post("seepageDitch.action", DITCH);
        String xml = get("seepageRainfallStatistic.action?statExport=x&statSelect=" + uuid);
        assertTrue(xml, xml.indexOf("<rainYieldFactor>55.0</rainYieldFactor>") > 0);
        post("seepageRainfallStatistic.action", new String[] {"statDelete", "x", "statSelect", uuid});
        // The deletion leaves no statistic, so the result after the import can only come from the
        // uploaded file.
        assertTrue(get("seepageForward.action?target=rainfallStats").indexOf("<span id=\"statCount\">0</span>") > 0);
        File file = File.createTempFile("seepage", ".xml");
        file.deleteOnExit();
        OutputStream out = new java.io.FileOutputStream(file);
        out.write(xml.getBytes("ISO-8859-1"));
        out.close();
        // Importing in calc mode also makes the statistic the one used for calculations, shown as
        // calcStat Test.
        String page = upload("statsImportInCalcMode", "default", file);
        assertTrue(page, page.indexOf("<span id=\"calcStat\">Test</span>") > 0);
        String again = post("seepageDitch.action", DITCH);
        // Only the excavation volume cells are compared, through result.
        assertEquals(result(first), result(again));
    }

    public void testKostraImport() throws Exception {
        // The path is relative, so the test must run from the directory that holds 050_seepage.
        String page = upload("statsImportInEditMode", "kostra", new File("050_seepage/src/test/data/kostra-sample.csv"));
        // The imported statistic takes the file's name.
        assertTrue(page, page.indexOf("<span id=\"editStat\">kostra-sample.csv</span>") > 0);
        assertTrue(page.indexOf("<option value=\"0,2\">0,2</option>") > 0);
        assertTrue(page.indexOf("<option value=\"1,0\">1,0</option>") > 0);
    }

    public void testFileBreakingTheSchemaIsRefused() throws Exception {
        File file = File.createTempFile("seepage", ".xml");
        file.deleteOnExit();
        OutputStream out = new java.io.FileOutputStream(file);
        // A statistic with only a name, which the import must refuse.
        out.write("<?xml version=\"1.0\"?><statistic><name>x</name></statistic>".getBytes("ISO-8859-1"));
        out.close();
        String page = upload("statsImportInEditMode", "default", file);
        assertTrue(page, page.indexOf("<li>importFile: ") > 0);
        assertTrue(page.indexOf("<span id=\"statCount\">0</span>") > 0);
    }

    private static String result(String page) {
        // Runs from the opening cell tag up to, but not including, its closing tag; two pages
        // match only if their formatted volumes are equal.
        int i = page.indexOf("<td id=\"excavationVolume\">");
        return page.substring(i, page.indexOf("</td>", i));
    }

    /** multipart POST of the import form */
    private String upload(String submit, String format, File file) throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[4096];
        // Reads the whole file into memory, 4096 bytes at a time, until read no longer returns a
        // positive count.
        for (int n; (n = in.read(buffer)) > 0;) {
            data.write(buffer, 0, n);
        }
        in.close();
        // The submit name picks the import mode, the format is default or kostra, and the bytes go
        // out as the importFile part.
        return postFile("seepageRainfallStatistic.action", new String[] {submit, "x", "importFileFormat", format}, "importFile",
            file.getName(), "application/octet-stream", data.toByteArray());
    }
}
