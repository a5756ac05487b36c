/*
 * Tests the picture and text fragment editors over HTTP. Each setUp creates a new partner and
 * reads, from the partner's edit form, the names of its picture bundle and description text.
 * upload posts the image form with a generated 400x1000 picture, or with no file, and
 * assertPicture fetches one rendition from /binary and checks that it is JPEG and what size it
 * has. The text test follows a change from the fragment page through to the partner page.
 */
package com.cyteto.unitracc.fragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import portal.WebTestCase;

/**
 * The fragment editors in the running web application, on the picture bundle and the description
 * text of a new partner (008).
 */
public class FragmentWebTest extends WebTestCase {

    private String partner;
    private String bundle;
    private String text;

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
        // A new partner named "fragmenttest" is created before every test; its PARTNER name is
        // taken from a link in the answer.
        partner = find(post("partnerCreate.action", new String[] {"userName", "fragmenttest",
            "description", "Beschreibung", "resume", "Lebenslauf"}), "partnerName=(PARTNER\\.[0-9.]+)\"");
        // No partner is named here, so the edit form loads the partner just created. Its hidden
        // fields imageName and scriptIbit give the bundle and text fragment names.
        String page = get("partnerEdit!load.action");
        bundle = find(page, "name=\"imageName\" value=\"([^\"]+)\"");
        text = find(page, "name=\"scriptIbit\" value=\"([^\"]+)\"");
    }

    /** An uploaded JPEG replaces the bundle's four renditions, each fitted into its bounds. */
    public void testReplacePictureFromUpload() throws Exception {
        String page = upload("jpeg", "image/jpeg", new String[] {"caption", "Neu"});
        assertTrue(page, page.indexOf("Bildunterschrift: Neu</p>") >= 0);
        // 400 wide, 1000 high: the large one is 560 high, the others are scaled from it
        assertPicture("large", 224, 560);
        // Each rendition keeps the upload's 2:5 ratio: 240 high gives 96 wide, 120 gives 48, and
        // 60 gives 24.
        assertPicture("medium", 96, 240);
        assertPicture("normal", 48, 120);
        assertPicture("small", 24, 60);
    }

    /** Without a file only the layout changes; a GIF is stored as JPEG; other types are refused. */
    public void testLayoutGifAndWrongType() throws Exception {
        // The GIF is stored as JPEG; assertPicture also checks the content type, so the large
        // rendition is the same as for a JPEG upload.
        upload("gif", "image/gif", new String[0]);
        assertPicture("large", 224, 560);
        // With no file, only the layout fields change. The later check shows that the picture from
        // the GIF upload is still there.
        String page = upload(null, null, new String[] {"align", "left", "caption", "Nur Text"});
        assertTrue(page, page.indexOf("align: left, valign: , paragraph: , Bildunterschrift: Nur Text</p>") >= 0);
        // A PNG is refused with an error on "image", and the stored picture is left as it was.
        page = upload("png", "image/png", new String[0]);
        assertTrue(page, page.indexOf("<li>image: Nur Bilder im Format GIF oder JPEG</li>") >= 0);
        assertPicture("large", 224, 560);
    }

    public void testSaveTextFragment() throws Exception {
        String page = get("fragment/text.vm?fragment=" + text);
        // The text fragment first shows the description "Beschreibung" given when the partner was
        // created.
        assertTrue(page, page.indexOf("<div class=\"text\">Beschreibung</div>") >= 0);
        page = post("fragmentText.action", new String[] {"fragment", text, "text/text", "Neuer Text"});
        assertTrue(page, page.indexOf("<div class=\"text\">Neuer Text</div>") >= 0);
        assertTrue(get("fragment/text.vm?fragment=" + text).indexOf("<div class=\"text\">Neuer Text</div>") >= 0);
        page = get("partnerEdit!load.action?partnerName=" + partner);
        // The new text also appears on the partner's edit page under "de".
        assertTrue(page, page.indexOf("de: <span>Neuer Text</span>") >= 0);
    }

    /** Posts the form of /fragment/image.vm with a 400x1000 picture of that format, or no file. */
    private String upload(String format, String type, String[] fields) throws Exception {
        // Parameters are name/value pairs in order. The first four entries fix the bundle and the
        // partner, and fields is appended after them, so it must hold whole pairs; for example,
        // {"caption", "Neu"} makes six entries.
        String[] all = new String[4 + fields.length];
        all[0] = "fragment";
        all[1] = bundle;
        all[2] = "name";
        all[3] = partner;
        System.arraycopy(fields, 0, all, 4, fields.length);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        if (format != null) {
            // An all-black 400x1000 RGB image is encoded in the requested format. A null format
            // sends no picture bytes at all.
            ImageIO.write(new BufferedImage(400, 1000, BufferedImage.TYPE_INT_RGB), format, picture);
        }
        // With no format, an empty file name, the type application/octet-stream and an empty byte
        // array are posted.
        return postFile("fragmentImage.action", all, "file", format == null ? "" : "p." + format,
            type == null ? "application/octet-stream" : type, picture.toByteArray());
    }

    private void assertPicture(String size, int width, int height) throws Exception {
        // The rendition is read directly from the binary path, built from the bundle name and the
        // size suffix.
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/binary/" + bundle + "." + size).openConnection();
        // The content type must be image/jpeg whatever format was uploaded.
        assertEquals("image/jpeg", con.getContentType());
        BufferedImage image = ImageIO.read(con.getInputStream());
        // The size is passed as the message, so a failure names the rendition that was wrong.
        assertEquals(size, width, image.getWidth());
        assertEquals(size, height, image.getHeight());
    }

    /**
     * Unlike the control editor test's helper, this one takes the page first and the regex second,
     * and it returns group 1 of the first match.
     */
    private static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }
}
