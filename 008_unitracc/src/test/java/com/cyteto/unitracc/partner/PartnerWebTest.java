/*
 * Drives the partner actions of the running web application over HTTP as a logged-in editor and
 * checks the returned pages by string search and regular expressions. The tests rely on the
 * session remembering the partner created last, so a load or edit without a partnerName works on
 * it. The helpers pull partner names and hidden field values out of the HTML, and fetch generated
 * images back to measure them.
 */
package com.cyteto.unitracc.partner;

import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.security.DefaultSecurityProvider;
import com.cyteto.unitracc.partner.selector.PartnerSelector;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * The partner jobs in the running web application: create (with a picture), list, edit, the
 * description and resume languages, related content, delete.
 */
public class PartnerWebTest extends WebTestCase {

    private String user;

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
        // The time suffix keeps user names apart between runs, so the list checks cannot match
        // another run's partners.
        user = "partnertest" + System.currentTimeMillis();
    }

    public void testCreateWithPictureAndList() throws Exception {
        // A blank user name is expected to come back as a validation error item, not as a new
        // partner.
        assertTrue(post("partnerCreate.action", new String[] {"userName", " "}).indexOf("<li>userName: ") >= 0);
        // A 900 x 600 picture is expected to yield a small variant of 90 x 60 and a large one of
        // 720 x 480, both keeping the 3:2 ratio.
        BufferedImage picture = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(picture, "gif", gif);
        String first = partnerName(postFile("partnerCreate.action", new String[] {"userName", user + "a"}, "file", "p.gif", "image/gif",
            gif.toByteArray()));
        // a second partner in the same session is a new one
        String second = create(user + "b");
        assertFalse(first.equals(second));

        String list = get("partnerList.action?pageSize=1000");
        assertTrue(list, list.indexOf(first + "</a> " + user + "a</li>") >= 0);
        assertTrue(list, list.indexOf(second + "</a> " + user + "b</li>") >= 0);
        String page = get("partnerEdit!load.action?partnerName=" + first);
        Matcher small = Pattern.compile("<img src=\"(binary/[^\"]+\\.small)\"").matcher(page);
        assertTrue(page, small.find());
        assertSize(small.group(1), 90, 60);
        // The large image's path is the small one's with the suffix swapped.
        assertSize(small.group(1).replaceAll("small$", "large"), 720, 480);
    }

    public void testEditPartner() throws Exception {
        create(user);
        post("partnerEdit!edit.action", new String[] {"userName", user + "x", "expertFor", "Rohrvortrieb"});
        String page = get("partnerEdit!load.action");
        // The reloaded page must show both the changed user name and the new expertFor text.
        assertTrue(page, page.indexOf("Benutzername: " + user + "x,") >= 0 && page.indexOf("Rohrvortrieb</p>") >= 0);
    }

    public void testDescriptionAndResumeLanguages() throws Exception {
        create(user);
        String page = get("partnerEdit!load.action");
        // The scriptIbit fields are picked by their order on the page: the first is edited, the
        // second and the fourth get English entries.
        post("partnerDescription!edit.action", new String[] {"scriptIbit", value(page, "scriptIbit", 0), "description", "Neu"});
        post("partnerDescription!add.action", new String[] {"scriptIbit", value(page, "scriptIbit", 1), "language", "en", "description", "English"});
        post("partnerResume!add.action", new String[] {"scriptIbit", value(page, "scriptIbit", 3), "language", "en", "resume", "CV"});
        page = get("partnerEdit!load.action");
        assertTrue(page, page.indexOf("de: <span>Neu</span>") >= 0 && page.indexOf("en: <span>English</span>") >= 0);
        assertTrue(page, page.indexOf("en: <span>CV</span>") >= 0);

        // the English description goes; the German résumé goes while the English one stays
        String englishDescription = value(page, "name", page.indexOf("en: <span>English"));
        // Each name is the first hidden name field after its visible entry; were the entry
        // missing, indexOf would give -1 and Matcher.find would throw.
        String germanResume = value(page, "name", page.indexOf("de: <span>Lebenslauf"));
        assertTrue(post("partnerRemoveDescription!remove.action", new String[] {"name", englishDescription}).indexOf("gelöscht") >= 0);
        assertTrue(post("partnerRemoveResume!remove.action", new String[] {"name", germanResume}).indexOf("gelöscht") >= 0);
        page = get("partnerEdit!load.action");
        assertTrue(page, page.indexOf("English") < 0 && page.indexOf("de: <span>Neu</span>") >= 0);
        assertTrue(page, page.indexOf("Lebenslauf") < 0 && page.indexOf("en: <span>CV</span>") >= 0);
    }

    public void testRelatedContentFindsThePartner() throws Exception {
        String other = create(user + "b");
        String partner = create(user);
        // The content goes to the partner created last in the session, so the search by content
        // must list that partner and not the other.
        post("partnerContent!create.action", new String[] {"link", user + "content", "position", "0"});
        assertTrue(get("partnerEdit!load.action").indexOf("<li class=\"content\">" + user + "content</li>") >= 0);
        String page = get("partnerByContent!showPartner.action?relatedContent=" + user + "content");
        assertTrue(page, page.indexOf(partner + "</a>") >= 0 && page.indexOf(other) < 0);
    }

    public void testDeletePartner() throws Exception {
        String kept = create(user);
        String deleted = create(user + "b");
        post("partnerDelete.action", new String[] {"name", deleted});
        String list = get("partnerList.action?pageSize=1000");
        assertTrue(list, list.indexOf(kept) >= 0 && list.indexOf(deleted) < 0);
    }

    /** PartnerSelector finds the partner entry of the current user. */
    public void testPartnerSelectorOfTheUser() throws Exception {
        create(user);
        // Opens a Hibernate session of its own, outside any web request, to query the stored
        // partners directly; the finally block closes it.
        SessionFactory factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        Session session = factory.openSession();
        try {
            // The provider acts as the test user with the highest capability, so the selector's
            // count is that user's one partner entry.
            DefaultSecurityProvider security = new DefaultSecurityProvider(user, Acl.MAX_CAPABILITY, false);
            assertEquals(1, new PartnerSelector(security, session).getAmount());
        } finally {
            session.close();
        }
    }

    private String create(String userName) throws Exception {
        return partnerName(post("partnerCreate.action", new String[] {"userName", userName,
            "description", "Beschreibung", "resume", "Lebenslauf"}));
    }

    private static String partnerName(String page) {
        // Takes the first partnerName link on the page, a name of PARTNER followed by digits and
        // dots.
        Matcher m = Pattern.compile("partnerName=(PARTNER\\.[0-9.]+)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    /** The value of the n-th hidden field of that name, or of the first one after a position. */
    private static String value(String page, String field, int from) {
        Matcher m = Pattern.compile("name=\"" + field + "\" value=\"([^\"]+)\"").matcher(page);
        // For "name" the last argument is a character position and find(from) resets the matcher
        // to start there; for other fields it is a zero-based occurrence count, so from = 3 makes
        // the loop find four matches and return the fourth.
        if (field.equals("name")) {
            assertTrue(m.find(from));
            return m.group(1);
        }
        for (int i = 0; i <= from; i++) {
            assertTrue(page, m.find());
        }
        return m.group(1);
    }

    private void assertSize(String path, int width, int height) throws Exception {
        // Fetches the image over HTTP from the application on the test's port, reads it fully into
        // memory and decodes it.
        InputStream in = new URL("http://localhost:" + port + "/" + path).openStream();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(read(in)));
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies until read returns -1, then closes the stream.
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
