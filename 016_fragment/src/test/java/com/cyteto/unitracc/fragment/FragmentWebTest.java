package com.cyteto.unitracc.fragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
        partner = find(post("partnerCreate.action", new String[] {"userName", "fragmenttest",
            "description", "Beschreibung", "resume", "Lebenslauf"}), "partnerName=(PARTNER\\.[0-9.]+)\"");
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
        assertPicture("medium", 96, 240);
        assertPicture("normal", 48, 120);
        assertPicture("small", 24, 60);
    }

    /** Without a file only the layout changes; a GIF is stored as JPEG; other types are refused. */
    public void testLayoutGifAndWrongType() throws Exception {
        upload("gif", "image/gif", new String[0]);
        assertPicture("large", 224, 560);
        String page = upload(null, null, new String[] {"align", "left", "caption", "Nur Text"});
        assertTrue(page, page.indexOf("align: left, valign: , paragraph: , Bildunterschrift: Nur Text</p>") >= 0);
        page = upload("png", "image/png", new String[0]);
        assertTrue(page, page.indexOf("<li>image: Nur Bilder im Format GIF oder JPEG</li>") >= 0);
        assertPicture("large", 224, 560);
    }

    public void testSaveTextFragment() throws Exception {
        String page = post("fragmentText.action", new String[] {"fragment", text, "text/text", "Neuer Text"});
        assertTrue(page, page.indexOf("<div class=\"text\">Neuer Text</div>") >= 0);
        page = get("partnerEdit!load.action?partnerName=" + partner);
        assertTrue(page, page.indexOf("de: <span>Neuer Text</span>") >= 0);
    }

    /** Posts the form of /fragment/image.vm with a 400x1000 picture of that format, or no file. */
    private String upload(String format, String type, String[] fields) throws Exception {
        StringBuffer head = new StringBuffer();
        String[] all = new String[] {"fragment", bundle, "name", partner};
        for (int i = 0; i < all.length + fields.length; i += 2) {
            String[] f = i < all.length ? all : fields;
            int j = i < all.length ? i : i - all.length;
            head.append("--XyZ\r\nContent-Disposition: form-data; name=\"" + f[j] + "\"\r\n\r\n" + f[j + 1] + "\r\n");
        }
        head.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + (format == null ? "" : "p." + format)
            + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        if (format != null) {
            ImageIO.write(new BufferedImage(400, 1000, BufferedImage.TYPE_INT_RGB), format, picture);
        }
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/fragmentImage.action").openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        OutputStream out = con.getOutputStream();
        out.write(head.toString().getBytes("UTF-8"));
        out.write(picture.toByteArray());
        out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        out.close();
        return new String(read(con.getInputStream()), "UTF-8");
    }

    private void assertPicture(String size, int width, int height) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/binary/" + bundle + "." + size).openConnection();
        assertEquals("image/jpeg", con.getContentType());
        BufferedImage image = ImageIO.read(con.getInputStream());
        assertEquals(size, width, image.getWidth());
        assertEquals(size, height, image.getHeight());
    }

    private static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
