/*
 * Tests of the rainfall-table text format: a temporary file is written by hand and read back with
 * RainfallTableReader, and RainfallTableWriter is pointed at a directory that does not exist.
 */
package de.dallaria.rainfalltable.io;

import de.dallaria.rainfalltable.rainfallstats.RainfallTable;
import de.dallaria.rainfalltable.rainfallstats.RainfallTableList;

import java.io.File;
import java.io.FileWriter;

import junit.framework.TestCase;

/**
 * The rainfall-table file format the stormwater tank reads and writes: H header, R rows, records end with ';'.
 */
public class RainfallTableReaderTest extends TestCase {

    public void testTablesInFileOrderWithSortedRows() throws Exception {
        File file = File.createTempFile("rainfall", ".txt");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        // The leading R record comes before any H header and belongs to no table; the Zeta rows
        // are written out of order, and one record breaks across a line because records end at ';'
        // rather than at a newline.
        out.write("R, 1.0, 1.0, 1.0;\nH, Zeta, 1.0, NE;\nR, 15.0, 9.0,\n 99.9;\nR, 5.0, 5.1, 171.3;\n"
            + "H, Alpha, 0.5, E;\nR, 10.0, 9.8, 164.0;\n");
        out.close();

        RainfallTableList list = new RainfallTableReader().readRainfallTables(file.getPath());

        assertEquals(2, list.size());
        RainfallTable first = list.getRainfallTable(0);
        assertEquals("Zeta", first.getDescription());
        assertEquals(2, first.getLength());
        // Duration 5.0 comes first although it was written second, so rows are sorted by duration.
        assertEquals(5.0, first.getDuration(0), 0.0);
        assertEquals(99.9, first.getRainfall(1), 0.0);
        assertEquals(0.5, list.getRainfallTable(1).getRainFrequency(), 0.0);
        // A missing file yields an empty list rather than an exception.
        assertEquals(0, new RainfallTableReader().readRainfallTables(file.getPath() + ".missing").size());
    }

    /** A file that cannot be written is reported to the caller. */
    public void testWriterReportsAFileItCannotWrite() throws Exception {
        try {
            new RainfallTableWriter().writeRainfallTables(new File("/nonexistent-dir", "rain.txt").getPath(), new RainfallTableList());
            fail("no error for a missing directory");
        } catch (java.io.IOException expected) {
        }
    }
}
