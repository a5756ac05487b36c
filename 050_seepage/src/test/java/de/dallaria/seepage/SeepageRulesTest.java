/*
 * Unit tests that call the seepage model directly, without the web layer. One test drives a
 * RainfallStatistic through attach, detach and replace to check which tables it refuses. Two tests
 * run a seepage type forward and feed its design into the inverse type, expecting the original
 * value back. One test imports a small KOSTRA text, and one splits a count of seconds into days,
 * hours, minutes and seconds.
 */
package de.dallaria.seepage;

import de.dallaria.seepage.rainfallstats.RainDataTable;
import de.dallaria.seepage.rainfallstats.RainfallStatistic;
import de.dallaria.seepage.rainfallstats.SeepageIllegalRainDataTableStateException;
import de.dallaria.seepage.rainfallstats.SeepageIllegalRainfallStatisticStateException;
import de.dallaria.seepage.rainfallstats.io.SeepageKostraRainfallStatisticsImport;
import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticImportException;
import de.dallaria.seepage.seepagetypes.SeepageFactory;
import de.dallaria.seepage.util.Duration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * The rules the seepage jobs rest on: what a rainfall statistic accepts, the balance of the
 * hutch types, the KOSTRA layout and the duration split.
 */
public class SeepageRulesTest extends TestCase {

    /**
     * Builds a table with the given n from a flat array of duration and rainYieldFactor pairs, so
     * {15, 150} gives one row of 15 and 150; an odd-length array throws
     * ArrayIndexOutOfBoundsException at its last element.
     */
    private static RainDataTable table(double n, double[] rows) {
        RainDataTable t = new RainDataTable(n);
        for (int i = 0; i < rows.length; i += 2) {
            t.addRowByRainYieldFactor(rows[i], 0, rows[i + 1]);
        }
        return t;
    }

    public void testStatisticRefusesEmptyDuplicateAndLastTable() throws Exception {
        RainfallStatistic stat = new RainfallStatistic();
        try {
            stat.attachRainDataTable(new RainDataTable(0.2));
            fail("empty table attached");
        } catch (SeepageIllegalRainDataTableStateException expected) {
        }
        RainDataTable first = table(0.2, new double[] {15, 150});
        stat.attachRainDataTable(first);
        try {
            // Same n as first, hence the same key, so the second attach is refused even though its
            // row differs.
            stat.attachRainDataTable(table(0.2, new double[] {10, 200}));
            fail("duplicate key attached; the action asks to overwrite instead");
        } catch (SeepageIllegalRainfallStatisticStateException expected) {
        }
        try {
            // first is the only table at this point, and a statistic may not be left without any
            // table.
            stat.detachRainDataTable(first);
            fail("last table removed");
        } catch (SeepageIllegalRainfallStatisticStateException expected) {
        }
        RainDataTable other = table(0.5, new double[] {15, 100});
        stat.attachRainDataTable(other);
        try {
            // other has n 0.5, but its replacement has 0.2, the key that first already holds, so
            // the swap is refused.
            stat.replaceRainDataTable(other, table(0.2, new double[] {5, 300}));
            fail("replacement took the key of another table");
        } catch (SeepageIllegalRainfallStatisticStateException expected) {
        }
        // Replacing a table by one with the same key is allowed; the row with 300 then sits under
        // key 0,2, which is n 0.2 written with a comma.
        stat.replaceRainDataTable(first, table(0.2, new double[] {5, 300}));
        assertEquals(300.0, stat.getRainDataTable("0,2").getRow(0).getRainYieldFactor(), 0.0);
        assertFalse(stat.equals(new RainfallStatistic()));
    }

    /** the hutch by depth solves the hutch's balance for the area: the two must agree */
    public void testHutchAltInvertsTheHutchBalance() throws Exception {
        Map in = new HashMap();
        in.put("rainDataTable", table(0.2, new double[] {15, 150}));
        in.put("imperviousArea", new Double(1000));
        in.put("additionalFactor", new Double(1.2));
        in.put("permeaCoeff", new Double(1e-5));
        in.put("hutchSeepageArea", new Double(100));
        // Forward step: the hutch depth for a seepage area of 100; the inverse type then gets that
        // depth and must return 100 within 1e-6.
        double depth = ((Double) SeepageFactory.createInstance("seepageTypeHutch").calculateResults(in).get("hutchDepth")).doubleValue();
        in.put("hutchAltDepth", new Double(depth));
        List areas = (List) SeepageFactory.createInstance("seepageTypeHutchAlt").calculateResults(in).get("hutchAltSeepageAreaList");
        assertEquals(100.0, ((Double) areas.get(0)).doubleValue(), 1e-6);
        // a depth that cannot hold the rain at any area
        in.put("hutchAltDepth", new Double(0.001));
        // With a depth of 0.001 and a single 1440 minute row, the area comes back as infinity
        // rather than as an exception.
        in.put("rainDataTable", table(0.2, new double[] {1440, 150}));
        areas = (List) SeepageFactory.createInstance("seepageTypeHutchAlt").calculateResults(in).get("hutchAltSeepageAreaList");
        assertTrue(Double.isInfinite(((Double) areas.get(0)).doubleValue()));
    }

    /** the hutch-ditch by length solves the hutch-ditch's balance for the height: the two must agree */
    public void testHutchDitchAltInvertsTheHutchDitchBalance() throws Exception {
        double[] rows = {5, 300, 10, 210, 15, 150, 30, 90, 60, 55};
        Map in = new HashMap();
        in.put("imperviousArea", new Double(900));
        in.put("additionalFactor", new Double(1.2));
        String[] prefixes = {"hd", "hda"};
        for (int i = 0; i < prefixes.length; i++) {
            // Both types read the same values under their own prefix, so the two designs start
            // from identical tables and coefficients.
            in.put(prefixes[i] + "RaindataTableHutch", table(0.2, rows));
            in.put(prefixes[i] + "RaindataTableDitch", table(0.2, rows));
            in.put(prefixes[i] + "PermeaCoeffHutch", new Double(1e-5));
            in.put(prefixes[i] + "PermeaCoeffDitch", new Double(1e-5));
            in.put(prefixes[i] + "SeepageAreaEstimated", new Double(50));
            in.put(prefixes[i] + "DitchBreadth", new Double(0.5));
            in.put(prefixes[i] + "DitchStorageCoeff", new Double(0.35));
            in.put(prefixes[i] + "DitchPipeExistence", Boolean.FALSE);
        }
        in.put("hdDitchHeight", new Double(0.4));
        Map r = SeepageFactory.createInstance("seepageTypeHutchDitch").calculateResults(in);
        // Passes on the ditch length at the row the forward design marks as its maximum, then
        // checks the height at the inverse design's own maximum row.
        in.put("hdaDitchLength", ((List) r.get("hdDitchLengthList")).get(((Integer) r.get("hdDitchIndexOfMaximum")).intValue()));
        r = SeepageFactory.createInstance("seepageTypeHutchDitchAlt").calculateResults(in);
        List heights = (List) r.get("hdaDitchHeightList");
        assertEquals(0.4, ((Double) heights.get(((Integer) r.get("hdaDitchIndexOfMaximum")).intValue())).doubleValue(), 1e-6);
    }

    public void testKostraLayout() throws Exception {
        // A title line, a header naming the columns, then rows of duration and heights; comma and
        // dot decimals are both read, so 17,3 and 28.9 both parse.
        RainfallStatistic stat = (RainfallStatistic) new SeepageKostraRainfallStatisticsImport().importStatistic(
            "title\nD;HN_005A;HN_100A\n15;17,3;30,1\n60;28.9;45\n");
        assertEquals(2, stat.getRainDataTables().size());
        // The HN_005A column lands under key 0,2 and HN_100A under 0,01; row 1 is the second data
        // line, duration 60.
        assertEquals(17.3, stat.getRainDataTable("0,2").getRow(0).getRainfallHeight(), 1e-9);
        assertEquals(45.0, stat.getRainDataTable("0,01").getRow(1).getRainfallHeight(), 1e-9);
        try {
            new SeepageKostraRainfallStatisticsImport().importStatistic("5;5,6;9,1\n");
            fail("file without header imported");
        } catch (SeepageRainfallStatisticImportException e) {
            // Without the header line the import fails with reason 3.
            assertEquals(3, e.getReason());
        }
    }

    public void testDurationSplitsIntoDaysHoursMinutesSeconds() {
        // 90061 s is 86400 + 3600 + 60 + 1, so one day, one hour, one minute and one second; the
        // HMS format keeps days inside the hours and shows 25.
        Duration d = new Duration(90061);
        assertEquals(1, d.getDurationInDHMS()[0]);
        assertEquals("25:01:01", d.getDurationHMSFormatted());
    }
}
