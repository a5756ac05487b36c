/*
 * Drives the job offer editor over HTTP as an editor. Each new offer starts with the create
 * preview, whose page carries the offer name in a hidden jobmarketName field, and every later step
 * names the offer by it. Show, list, own-offer and edit pages, and the binary icon, are read back
 * to check what was saved.
 */
package com.cyteto.unitracc.jobmarket;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import portal.WebTestCase;

/**
 * The job offers through the running web application: create through preview and save, edit
 * through preview, delete, and the rules of the form.
 */
public class JobmarketWebTest extends WebTestCase {

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
    }

    /**
     * Captures the offer name from the hidden jobmarketName input of a preview page.
     */
    private static final Pattern NAME = Pattern.compile("name=\"jobmarketName\" value=\"(JOBMARKET\\.[0-9.]+)\"");

    public void testCreateThroughPreview() throws Exception {
        String name = preview("Bauleiter Kanalbau " + System.nanoTime(), true, "Kanalbau");
        // Only the name is posted, yet the show page later has the previewed category and link, so
        // the preview already kept the fields under that name.
        String saved = post("jobmarketCreate!create.action", new String[] {"jobmarketName", name});
        assertTrue(saved, saved.indexOf(name + "</a> gespeichert") > 0);
        String list = get("jobmarketList.action?pageSize=1000");
        assertTrue(list, list.indexOf(name) > 0);
        assertTrue(get("jobmarketOwn.action?pageSize=1000").indexOf(name) > 0);
        String show = get("jobmarketShow.action?name=" + name);
        assertTrue(show, show.indexOf("Kategorien: Kanalbau") > 0);
        assertTrue(show, show.indexOf("http://www.kanal.de") > 0);
        HttpURLConnection icon = (HttpURLConnection) new URL("http://localhost:" + port + "/binary/" + name + ".icon").openConnection();
        assertEquals("image/jpeg", icon.getContentType());
        // The 300 x 200 logo is expected back as a JPEG icon 60 pixels wide.
        assertEquals(60, ImageIO.read(icon.getInputStream()).getWidth());
    }

    public void testEditThroughPreview() throws Exception {
        String name = preview("Vorher", false, "Kanalbau");
        String form = get("jobmarketEdit!load.action?jobmarketName=" + name);
        assertTrue(form, form.indexOf("value=\"Kanalbau\" checked") > 0);
        // The edit step takes field names without the jobmarket/ prefix, unlike the create
        // preview.
        String[] fields = {"jobmarketName", name, "title", "Nachher", "job", "Bauingenieur", "company", "Kanal AG", "street", "Ring 1",
            "zip", "50667", "city", "Köln", "profile", "Erfahrung", "category", "Sanierung", "web", "https://www.kanal.de"};
        // The edit preview must echo the new title into its form before the edit step is posted.
        String preview = post("jobmarketEdit!preview.action", fields);
        assertTrue(preview, preview.indexOf("name=\"title\" value=\"Nachher\"") > 0);
        post("jobmarketEdit!edit.action", fields);
        String show = get("jobmarketShow.action?name=" + name);
        assertTrue(show, show.indexOf("<h2>Nachher</h2>") > 0);
        assertTrue(show, show.indexOf("Kategorien: Sanierung") > 0);
        assertTrue(show, show.indexOf("https://www.kanal.de") > 0 && show.indexOf("http://https://") < 0);
    }

    /** The categories are optional: an offer saved without one, another edited to none. */
    public void testOffersWithoutCategory() throws Exception {
        String first = preview("Ohne Kategorie", false, null);
        String second = preview("Mit Kategorie", false, "Kanalbau");
        post("jobmarketCreate!create.action", new String[] {"jobmarketName", first});
        // An offer created without a category field shows an empty category list.
        assertTrue(get("jobmarketShow.action?name=" + first).indexOf("Kategorien: </p>") > 0);
        // The second offer gets an edit preview without the category field, and its show page must
        // then list no category either.
        post("jobmarketEdit!preview.action", new String[] {"jobmarketName", second, "title", "Ohne", "job", "Bauingenieur",
            "company", "Kanal AG", "street", "Ring 1", "zip", "50667", "city", "Köln", "profile", "Erfahrung"});
        assertTrue(get("jobmarketShow.action?name=" + second).indexOf("Kategorien: </p>") > 0);
    }

    public void testDelete() throws Exception {
        String name = preview("Weg damit", false, "Kanalbau");
        get("jobmarketDelete.action?name=" + name);
        // Once deleted, the offer is gone from the full list.
        assertTrue(get("jobmarketList.action?pageSize=1000").indexOf(name) < 0);
    }

    public void testPreviewRefusesMissingFieldsAndWrongMail() throws Exception {
        // Only company and a mail without '@' are sent; title, profile and mail must be reported,
        // company must not, and the new-offer form is shown again.
        String page = post("jobmarketCreate!preview.action", new String[] {"jobmarket/company", "X", "jobmarket/mail", "keine-adresse"});
        assertTrue(page, page.indexOf("jobmarket/title:") > 0);
        assertTrue(page, page.indexOf("jobmarket/profile:") > 0);
        assertTrue(page, page.indexOf("jobmarket/mail:") > 0);
        assertTrue(page, page.indexOf("jobmarket/company:") < 0);
        assertTrue(page, page.indexOf("Neues Stellenangebot") > 0);
    }

    /** The preview step of a new offer (in category, none if null, with a 300 x 200 JPEG logo if asked); returns its name. */
    private String preview(String title, boolean icon, String category) throws Exception {
        String[] fields = {"jobmarket/title", title, "jobmarket/job", "Bauingenieur", "jobmarket/company", "Kanal AG",
            "jobmarket/street", "Ring 1", "jobmarket/zip", "50667", "jobmarket/city", "Köln", "jobmarket/web", "www.kanal.de",
            "jobmarket/profile", "Erfahrung im Kanalbau", "category", category};
        // Without a category the trailing category/null pair is cut off, so no category field is
        // posted rather than one with a null value.
        if (category == null) {
            fields = Arrays.copyOf(fields, fields.length - 2);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (icon) {
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        }
        // The logo goes in the file field icon; without one the buffer is empty and no field name
        // is passed.
        String page = postFile("jobmarketCreate!preview.action", fields, icon ? "icon" : null, "a.jpg", "image/jpeg", jpeg.toByteArray());
        Matcher m = NAME.matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }
}
