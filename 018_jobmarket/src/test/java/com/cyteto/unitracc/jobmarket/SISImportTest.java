/*
 * Runs the posting import end to end: the fetch program in its own JVM, the importer's main twice
 * over the test data, then the postings pages of the running web application. Files are compared
 * as ISO-8859-1 text, where each byte maps to one char, so equal strings mean equal bytes. A last
 * test checks the ordering of postings on its own.
 */
package com.cyteto.unitracc.jobmarket;

import com.cyteto.unitracc.jobmarket.arbeitsagentur.SISDataImporterApp;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.beans.JPPosting;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.config.Const;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.config.ImportConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import portal.WebTestCase;

/**
 * The import of the job agency's postings: the fetch program against the local FTP stand-in
 * (bin/start-ftp, serving a zip of src/test/sis/sisdaten.txt on 127.0.0.1), the merge program, and
 * the postings page of the running web application.
 */
public class SISImportTest extends WebTestCase {

    private static final String DATA = "018_jobmarket/src/test/sis/sisdaten.txt";

    private final ImportConfig config = new ImportConfig();

    public void testFetchDownloadsAndUnpacksTheZip() throws Exception {
        File source = new File(config.getTargetPath() + config.getImportSourceFile());
        // Deleting the old unpacked file first stops a copy from an earlier run from passing the
        // comparison.
        source.delete();
        // The fetcher runs as a separate java process on this test's class path, with its output
        // in fetch.log in the target folder.
        Process fetch = new ProcessBuilder(new String[] {System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "com.cyteto.unitracc.jobmarket.arbeitsagentur.SISDataFetcherFTP"})
            .redirectErrorStream(true).redirectOutput(new File(config.getTargetPath() + "fetch.log")).start();
        assertEquals("exit code, see " + config.getTargetPath() + "fetch.log (is bin/start-ftp running?)", 0, fetch.waitFor());
        assertEquals(read(new File(DATA)), read(source));
        // After unpacking, nothing may be left at the download location.
        assertFalse(new File(config.getDownloadFileLocation()).exists());
    }

    /**
     * The test data inserts three relevant postings, one of a BKZ outside the job tree, updates
     * one and deletes another; a posting after the first blank line is not read.
     */
    public void testImportMergesAndThePageShowsThePostings() throws Exception {
        // The test data becomes the import source and the old result is deleted, so the result is
        // written anew.
        copy(new File(DATA), new File(config.getTargetPath() + config.getImportSourceFile()));
        File result = new File(config.getFullTarget());
        result.delete();
        SISDataImporterApp.main(new String[0]);
        String merged = read(result);
        // A second run over the same data must leave the result unchanged, so the merge can be
        // repeated safely on the same input.
        SISDataImporterApp.main(new String[0]);
        assertEquals(merged, read(result));
        assertEquals(merged, 2, merged.split("\n").length);
        assertTrue(merged, merged.indexOf("_Müller Tiefbau GmbH_") > 0);

        String page = get("jobmarket/sis.vm");
        assertTrue(page, page.indexOf("715 Tiefbauer/innen</a> (1)") > 0);
        assertTrue(page, page.indexOf("6011 Bauingenieure/innen</a> (1)") > 0);
        assertTrue(page, page.indexOf(">35100 01.12.2005 01</a></td><td>Rohrleitungsbauer/in (Kanalbau)</td>") > 0);
        assertTrue(page, page.indexOf(">10005-1000123456-S</a>") > 0);
        // The order of the two postings on the page is fixed: the one with the dashed chiffre
        // comes first.
        assertTrue(page, page.indexOf("10005-1000123456-S") < page.indexOf("35100 01.12.2005 01"));
        assertTrue(page, page.indexOf("Koch") < 0);
        assertTrue(page, page.indexOf("Kanalbau Schmitz") < 0);
        assertTrue(page, page.indexOf("Nach der Leerzeile") < 0);
        // The detail page is opened by chiffre and must show the employer's and the agency's
        // address.
        String detail = get("jobmarket/sis.vm?chiffre=351002005120101");
        assertTrue(detail, detail.indexOf("Hauptstraße 5, 50667 Köln") > 0);
        assertTrue(detail, detail.indexOf("Agentur für Arbeit Köln, Luxemburger Straße 121") > 0);
    }

    /** Postings without a last-edit date compare equal among themselves and after dated ones. */
    public void testPostingsWithoutDateSortConsistently() {
        // Every slot up to the last-edit field starts null; the first two postings get the record
        // before a date is written into its last slot.
        String[] record = new String[Const.LETZTE_BEARBEITUNG];
        JPPosting first = new JPPosting();
        first.setParameters(record);
        JPPosting second = new JPPosting();
        second.setParameters(record);
        record[Const.LETZTE_BEARBEITUNG - 1] = "01122005";
        JPPosting dated = new JPPosting();
        dated.setParameters(record);
        assertEquals(0, first.compareTo(second));
        assertEquals(0, second.compareTo(first));
        // Undated postings compare as equal in both directions, and comparing a dated with an
        // undated one gives exactly the negation of the reverse comparison.
        assertEquals(-dated.compareTo(first), first.compareTo(dated));
    }

    private static String read(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        // The loop keeps reading until the whole file length is filled, since a single read may
        // return fewer bytes.
        byte[] data = new byte[(int) file.length()];
        for (int n = 0; n < data.length; n += in.read(data, n, data.length - n)) {
        }
        in.close();
        return new String(data, "ISO-8859-1");
    }

    private static void copy(File from, File to) throws Exception {
        OutputStream out = new FileOutputStream(to);
        // Copying through the ISO-8859-1 string writes the bytes back unchanged.
        out.write(read(from).getBytes("ISO-8859-1"));
        out.close();
    }
}
