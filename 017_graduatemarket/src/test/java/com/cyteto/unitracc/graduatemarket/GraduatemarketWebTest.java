/*
 * Drives the graduate market editor over HTTP as an editor and checks the rendered pages. Each
 * test creates its own entry with a multipart post, takes the entry name from the answer page,
 * then reads the entry back on the show, list and edit pages. The picture test follows an upload
 * through doSave and createImage to its small rendition.
 */
package com.cyteto.unitracc.graduatemarket;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import portal.WebTestCase;

/**
 * The jobs of the graduate market through the running web application: create a profile with a
 * picture and publish it, edit, delete, and the rules of the form.
 */
public class GraduatemarketWebTest extends WebTestCase {

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
    }

    private static final Pattern NAME = Pattern.compile("name=(GRUDATEMARKET\\.[0-9.]+)");

    public void testCreateWithPictureAndPublish() throws Exception {
        // The account id is made unique per run from the nanosecond clock and is looked up again
        // at the end.
        String account = "acc" + System.nanoTime();
        String name = name(multipart("graduatemarketCreate!create.action", new String[] {"graduatemarket/title", "Absolventin Kanalbau",
            "graduatemarket/company", "TU Köln", "graduatemarket/street", "Ring", "graduatemarket/zip", "50667", "graduatemarket/city", "Köln",
            "graduatemarket/profile", "Diplom 2005", "graduatemarket/category", "Geotechnik", "graduatemarket/accountId", account}, true));
        String show = get("graduatemarket/show.vm?name=" + name);
        // doSave sets the status when the bean has none, so a new entry shows status edit until it
        // is accepted.
        assertTrue(show, show.indexOf("Status: edit") > 0);
        assertTrue(show, show.indexOf("Diplom 2005") > 0);
        Matcher small = Pattern.compile("src=\"/(binary/GRADUATEMARKET_BUNDLE[^\"]+\\.small)\"").matcher(show);
        assertTrue(show, small.find());
        HttpURLConnection picture = (HttpURLConnection) new URL("http://localhost:" + port + "/" + small.group(1)).openConnection();
        assertEquals("image/jpeg", picture.getContentType());
        // The 300 x 200 upload stays 300 x 200 as the large rendition, being within 560 x 720. The
        // small one is scaled with maxHeight 60: factor 60 / 200 = 0.3 gives 90 x 60, and width 90
        // does not exceed maxWidth 90, so the height read back is 60.
        assertEquals(60, ImageIO.read(picture.getInputStream()).getHeight());

        // The entry is absent from the published list before graduatemarketAccept, and present
        // after it and in the list by account id.
        assertTrue(get("graduatemarket/list.vm?status=publish").indexOf(name) < 0);
        assertTrue(get("graduatemarketAccept.action?name=" + name).indexOf("status = publish") > 0);
        assertTrue(get("graduatemarket/list.vm?status=publish").indexOf(name) > 0);
        assertTrue(get("graduatemarket/list.vm?accountId=" + account).indexOf(name) > 0);
    }

    public void testEdit() throws Exception {
        String name = name(multipart("graduatemarketCreate!create.action", new String[] {"graduatemarket/title", "Vorher",
            "graduatemarket/company", "FH Bonn", "graduatemarket/street", "Weg", "graduatemarket/zip", "53111", "graduatemarket/city", "Bonn",
            "graduatemarket/category", "Geotechnik", "graduatemarket/accountId", "acc1"}, false));
        String form = get("graduatemarketEdit!load.action?state/graduatemarketName=" + name);
        assertTrue(form, form.indexOf("value=\"Geotechnik\" checked") > 0);
        // Every required field is sent again, since doValidation checks them on each save;
        // state/graduatemarketName names the entry that doSave loads when no infobit is set.
        multipart("graduatemarketEdit!edit.action", new String[] {"state/graduatemarketName", name, "graduatemarket/title", "Nachher",
            "graduatemarket/company", "FH Bonn", "graduatemarket/street", "Weg", "graduatemarket/zip", "53111", "graduatemarket/city", "Bonn",
            "graduatemarket/webLink", "www.fh-bonn.de", "graduatemarket/category", "Umwelttechnik", "graduatemarket/accountId", "acc1"}, false);
        String show = get("graduatemarket/show.vm?name=" + name);
        assertTrue(show, show.indexOf("<h1>Nachher</h1>") > 0);
        // doSave replaces the keywords with the new category set, so only the new category is
        // listed.
        assertTrue(show, show.indexOf("Kategorien: Umwelttechnik </p>") > 0);
        assertTrue(show, show.indexOf("http://www.fh-bonn.de") > 0);
    }

    public void testDelete() throws Exception {
        String name = name(multipart("graduatemarketCreate!create.action", new String[] {"graduatemarket/title", "Weg damit",
            "graduatemarket/company", "X", "graduatemarket/street", "S", "graduatemarket/zip", "1", "graduatemarket/city", "C"}, false));
        get("graduatemarketDelete.action?name=" + name);
        // After deletion the show page reports that there is no profile, and the list no longer
        // names the entry.
        assertTrue(get("graduatemarket/show.vm?name=" + name).indexOf("Kein Profil") > 0);
        assertTrue(get("graduatemarket/list.vm").indexOf(name) < 0);
    }

    public void testCreateRefusesMissingFieldsAndWrongMail() throws Exception {
        // Only company and a mail without '@' are sent. doValidation must report title and city as
        // required and the mail as wrong, must not report company, and the form is shown again.
        String page = multipart("graduatemarketCreate!create.action", new String[] {"graduatemarket/company", "X",
            "graduatemarket/mail", "keine-adresse"}, false);
        assertTrue(page, page.indexOf("graduatemarket/title:") > 0);
        assertTrue(page, page.indexOf("graduatemarket/city:") > 0);
        assertTrue(page, page.indexOf("graduatemarket/mail:") > 0);
        assertTrue(page, page.indexOf("graduatemarket/company:") < 0);
        assertTrue(page, page.indexOf("Neues Profil") > 0);
    }

    private static String name(String page) {
        // Returns the first entry name in the page; a page without one fails the test and shows
        // the page.
        Matcher m = NAME.matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    /** Posts the fields as a multipart form, with a 300 x 200 JPEG as field "image" if asked. */
    private String multipart(String path, String[] fields, boolean image) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Without a picture the buffer stays empty and no file field name is passed.
        if (image) {
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        }
        return postFile(path, fields, image ? "image" : null, "a.jpg", "image/jpeg", jpeg.toByteArray());
    }
}
