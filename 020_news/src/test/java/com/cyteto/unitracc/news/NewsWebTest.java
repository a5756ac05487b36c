/*
 * Drives the news editor of a running portal over HTTP as a logged-in editor, creating news with
 * multipart posts and then checking the rendered pages, lists, search results and picture URLs.
 * Each test builds its news with the helpers create and add, which post the form from fields and
 * read the new news name back out of the answer page with newsName. Later requests refer to a news
 * only by that name. The token in word is made anew for each test, which makes titles and one test
 * language unique to the run. The lingopack migration test alone writes to the database itself,
 * through a Hibernate session, before it checks the pages.
 */
package com.cyteto.unitracc.news;

import com.cyteto.infobit.dao.AclDAO;
import com.cyteto.infobit.dao.InfobitDAO;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.security.DefaultSecurityProvider;
import com.cyteto.unitracc.news.beans.News;
import com.cyteto.unitracc.news.beans.NewsFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * The news jobs in the running web application: create (with a picture), add a language, edit,
 * delete one language or all, publish and lock, comments, the lingopack migration, and the recent
 * news through the XSLT filter as HTML and XML.
 */
public class NewsWebTest extends WebTestCase {

    /**
     * Set from the clock before each test, so text searched for in pages belongs to this test's
     * news and not to news left by earlier runs.
     */
    private String word;

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
        word = "nt" + System.currentTimeMillis();
    }

    public void testCreateWithPicture() throws Exception {
        // A blank title with an empty picture field must be rejected: the page comes back with an
        // error item for news/title and with the entered teaser still in its textarea.
        String page = multipart("newsCreate!create.action", new String[] {"news/title", " ", "news/teaser", "T",
            "news/text", "x", "news/author", "a", "news/keywords", ""}, null);
        assertTrue(page, page.indexOf("<li>news/title: ") >= 0 && page.indexOf("name=\"news/teaser\">T</textarea>") >= 0);

        // a GIF becomes four JPEG renditions (height x width at most 560x720, 240x360, 120x180, 60x90)
        BufferedImage picture = new BufferedImage(1500, 1000, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(picture, "gif", gif);
        // create uploads the GIF bytes, and multipart sends them as image/gif because their first
        // byte is not 0xFF.
        String name = create("de", "Rohrvortrieb " + word, gif.toByteArray());
        page = get("news/show.vm?name=" + name);
        assertTrue(page, page.indexOf("<h1>Rohrvortrieb " + word + "</h1>") >= 0 && page.indexOf("Sprache: de, Status: edit") >= 0);
        // Captures the binary path of the shown picture without its .normal suffix, so the other
        // renditions can be fetched by swapping the suffix.
        Matcher bundle = Pattern.compile("<img src=\"/(binary/[^\"]+)\\.normal\"").matcher(page);
        assertTrue(page, bundle.find());
        // The 1500x1000 source keeps its 3:2 ratio: width 720 gives height 480, which is within
        // 560, and 180 gives 120 and 90 gives 60.
        assertPicture(bundle.group(1) + ".large", 720, 480);
        assertPicture(bundle.group(1) + ".normal", 180, 120);
        assertPicture(bundle.group(1) + ".small", 90, 60);
    }

    public void testAddLanguage() throws Exception {
        String german = create("de", "Deutsch " + word, null);
        String english = add(german, "en", "English " + word);
        String page = get("news/show.vm?name=" + german);
        // Both language versions share one pack, so the German page links both the de and the en
        // version.
        assertTrue(page, page.indexOf("name=" + german + "\">de</a>") >= 0 && page.indexOf("name=" + english + "\">en</a>") >= 0);
        // Adding en a second time to the same news must fail with an error item on news.
        page = multipart("newsAdd!add.action", fields("en", "Again", "2006", german), null);
        assertTrue(page, page.indexOf("<li>news: ") >= 0);
    }

    /** Two new news in one session: each keeps a language pack of its own. */
    public void testTwoNewsKeepTheirOwnLanguagePack() throws Exception {
        String first = create("de", "Erste " + word, null);
        String second = create("de", "Zweite " + word, null);
        assertTrue(get("news/show.vm?name=" + first).indexOf("name=" + first + "\">de</a>") >= 0);
        String page = get("news/show.vm?name=" + second);
        // The second page must not mention the first news at all, as it would if both had landed
        // in one pack.
        assertTrue(page, page.indexOf("name=" + second + "\">de</a>") >= 0 && page.indexOf(first) < 0);
    }

    public void testEditWithPreviewAndImageRemoval() throws Exception {
        // jpeg() gives the news a 200x100 picture, so the edit form carries an image name.
        String name = create("de", "Alt " + word, jpeg());
        String page = get("newsEdit!load.action?newsEditorState/newsName=" + name);
        assertTrue(page, page.indexOf("value=\"Alt " + word + "\"") >= 0);
        // The edit form holds the current image in the field imageName; each edit below posts it
        // back.
        String image = value(page, "imageName");
        page = multipart("newsEdit!preview.action", new String[] {"news/title", "Neu " + word, "news/teaser", "T",
            "news/text", "x", "news/author", "a", "news/keywords", "", "language", "de", "imageName", image}, null);
        assertTrue(page, page.indexOf("<h1>Neu " + word + "</h1>") >= 0);
        // The test expects the show page to carry the new title already after the preview, before
        // the edit is saved.
        assertTrue(get("news/show.vm?name=" + name).indexOf("<h1>Neu " + word + "</h1>") >= 0);

        page = multipart("newsEdit!edit.action", new String[] {"news/title", "Neu " + word, "news/teaser", "T",
            "news/text", "x", "news/author", "a", "news/keywords", "", "language", "de", "imageName", image,
            "killImage", "true"}, null);
        assertTrue(page, page.indexOf("News gespeichert") >= 0);
        page = get("news/show.vm?name=" + name);
        // With killImage set, the saved news has no picture left, so its page has no /binary/
        // link.
        assertTrue(page, page.indexOf("<h1>Neu " + word + "</h1>") >= 0 && page.indexOf("/binary/") < 0);
    }

    /** Editing a news keeps it in its own language pack, also after another news of the session. */
    public void testEditKeepsTheLanguagePack() throws Exception {
        String german = create("de", "Deutsch " + word, null);
        String english = add(german, "en", "English " + word);
        String other = create("de", "Andere " + word, null);
        String image = value(get("newsEdit!load.action?newsEditorState/newsName=" + german), "imageName");
        String[] edit = fields("de", "Neu " + word, "2006", null);
        // fields ends with the infobit pair, so overwriting the last two entries turns that pair
        // into the imageName field and the edit sends no infobit.
        edit[edit.length - 2] = "imageName";
        edit[edit.length - 1] = image;
        multipart("newsEdit!edit.action", edit, null);
        String page = get("news/show.vm?name=" + german);
        assertTrue(page, page.indexOf("<h1>Neu " + word) >= 0 && page.indexOf("name=" + english + "\">en</a>") >= 0);
        page = get("news/show.vm?name=" + other);
        // The news created after the English version still shows only its own de link and no
        // reference to the German news.
        assertTrue(page, page.indexOf("name=" + other + "\">de</a>") >= 0 && page.indexOf(german) < 0);
    }

    /** The deleted language leaves the lingopack and the index; the other language stays. */
    public void testDeleteOneLanguage() throws Exception {
        String german = create("de", "Deutsch " + word, null);
        String english = add(german, "en", "English " + word);
        get("newsAccept.action?name=" + english);
        // The English version is accepted first and must then be found by the search, so its
        // absence after the deletion shows that its index entry went with it.
        assertTrue(get("search.action?query=" + word).indexOf(english) >= 0);

        assertTrue(get("newsDelete!remove.action?name=" + english).indexOf(english + " gel&ouml;scht.") >= 0);
        String page = get("news/show.vm?name=" + german);
        assertTrue(page, page.indexOf("name=" + german + "\">de</a>") >= 0 && page.indexOf(">en</a>") < 0);
        // A deleted news renders the Keine News text in place of its content.
        assertTrue(get("news/show.vm?name=" + english).indexOf("Keine News") >= 0);
        assertTrue(get("search.action?query=" + word).indexOf(english) < 0);
    }

    public void testDeleteAllLanguages() throws Exception {
        String german = create("de", "Deutsch " + word, null);
        String english = add(german, "en", "English " + word);
        get("newsDelete!removeLingopack.action?name=" + german);
        // Removing the lingopack through the German name deletes every language in it, the English
        // one too.
        assertTrue(get("news/show.vm?name=" + german).indexOf("Keine News") >= 0);
        assertTrue(get("news/show.vm?name=" + english).indexOf("Keine News") >= 0);
    }

    /** Published news are in the recent list of their language, as HTML and as XML. */
    public void testPublishAndLockWithTheLists() throws Exception {
        // the newest date, so that the lists (newest first) show it; deleted at the end
        String name = create(word, "Kanäle " + word, "9999", jpeg());
        // The language is the unique token, so the recent list for that language can hold this
        // news only.
        assertTrue(get("newsAccept.action?name=" + name).indexOf("Status: publish") >= 0);
        assertTrue(get("news/list.vm?list=publishNews").indexOf(name) >= 0);

        String html = get("news/recent.vm?language=" + word);
        // In HTML the ä of the title is written as an entity, while the XML output keeps the
        // character itself.
        assertTrue(html, html.indexOf("name=" + name + "\">Kan&auml;le " + word + "</a>") >= 0);
        String xml = get("news/recent.vm?language=" + word + "&type=xml");
        assertTrue(xml, xml.indexOf("<title href=\"/news/show.vm?name=" + name + "\">Kanäle " + word + "</title>") >= 0);
        // The XML also carries the picture from jpeg() and must end with the closing newslist
        // element.
        assertTrue(xml, xml.indexOf("<image src=\"/binary/") >= 0 && xml.trim().endsWith("</newslist>"));

        // newsLock sets the news back to edit, which moves it from the published list to the
        // editor's own list.
        assertTrue(get("newsLock.action?name=" + name).indexOf("Status: edit") >= 0);
        assertTrue(get("news/list.vm?list=owneditNews").indexOf(name) >= 0);
        assertTrue(get("news/list.vm?list=publishNews").indexOf(name) < 0);
        get("newsDelete!removeLingopack.action?name=" + name);
    }

    public void testComment() throws Exception {
        String name = create("de", "Kommentiert " + word, null);
        // A comment is a fragment inserted at position 0 of the sequence named by the news name
        // plus .comments.
        String page = post("newsFragment!create.action", new String[] {"sequence", name + ".comments", "position", "0"});
        // Picks the new comment's name out of its list item in the answer, so the show page can be
        // checked for it.
        Matcher comment = Pattern.compile("<li>([A-Z_]+COMMENT[.0-9]+)</li>").matcher(page);
        assertTrue(page, comment.find());
        assertTrue(get("news/show.vm?name=" + name).indexOf("<li>" + comment.group(1) + "</li>") >= 0);
    }

    /** A news without a lingopack gets one under its language. */
    public void testLingopackMigration() throws Exception {
        get("news/list.vm");
        // Builds a session factory of its own to store a news without any lingopack, a state the
        // editor actions above do not create.
        SessionFactory factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        Session session = factory.openSession();
        String name;
        try {
            Transaction tx = session.beginTransaction();
            // Gives the fixture's DAOs the highest capability from Acl.
            DefaultSecurityProvider all = new DefaultSecurityProvider("fixture", Acl.MAX_CAPABILITY, false);
            NewsFactory newsFactory = new NewsFactory(new InfobitDAO(session, all), new AclDAO(session, all));
            Infobit ibit = newsFactory.createInfobit();
            News news = new News();
            news.setTitle("Ohne Sprachpaket " + word);
            news.setLanguage("en");
            news.setCreationDate("1");
            newsFactory.save(news, ibit);
            // The news is known in the pages by the name of the infobit it was saved with.
            name = ibit.getName();
            tx.commit();
        } finally {
            // Closed in finally so a failed write does not leave the session open; the transaction
            // is committed only when every write has succeeded.
            session.close();
        }
        // Before the migration the page has no en link, since there is no pack to list.
        assertTrue(get("news/show.vm?name=" + name).indexOf(">en</a>") < 0);
        // newsLingopacks runs the migration and reports that every news is now in a pack.
        assertTrue(get("newsLingopacks.action").indexOf("Alle News sind in Sprachpaketen.") >= 0);
        String page = get("news/show.vm?name=" + name);
        assertTrue(page, page.indexOf("name=" + name + "\">en</a>") >= 0);
    }

    private String create(String language, String title, byte[] picture) throws Exception {
        // The year defaults to 2006; only the publish test needs another.
        return create(language, title, "2006", picture);
    }

    private String create(String language, String title, String year, byte[] picture) throws Exception {
        // Returns the name the answer page links to; the assertion in newsName fails the test when
        // the creation was rejected.
        return newsName(multipart("newsCreate!create.action", fields(language, title, year, null), picture));
    }

    private String add(String infobit, String language, String title) throws Exception {
        // Like create, but the infobit field names an existing news, so the new language joins
        // that news's pack.
        return newsName(multipart("newsAdd!add.action", fields(language, title, "2006", infobit), null));
    }

    /** The fields of a news of 17 December of that year, for a new language of infobit if not null. */
    private static String[] fields(String language, String title, String year, String infobit) {
        // The infobit pair must stay last, because testEditKeepsTheLanguagePack overwrites the
        // final two entries; an empty infobit means a new news.
        return new String[] {"news/title", title, "news/teaser", "Teaser", "news/text", "Text",
            "news/author", "Autor", "news/keywords", "a, b", "language", language, "day", "17", "month", "11",
            "year", year, "caption", "Bild", "infobit", infobit == null ? "" : infobit};
    }

    private static String newsName(String page) {
        // Takes the first show link with a NEWS name, so on a page listing several news it returns
        // the first one listed.
        Matcher m = Pattern.compile("show.vm\\?name=(NEWS\\.[0-9.]+)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private static String value(String page, String field) {
        // The attributes must appear as name then value; an empty value does not match and fails
        // the test.
        Matcher m = Pattern.compile("name=\"" + field + "\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 200x100 JPEG; its first byte is 0xFF, which multipart uses to send it as image/jpeg.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        return jpeg.toByteArray();
    }

    /** A multipart form as the editor's pages send it, with the picture (or an empty file field). */
    private String multipart(String path, String[] params, byte[] picture) throws Exception {
        // A null picture becomes an empty upload with no file name; otherwise the first byte picks
        // the type, 0xFF giving JPEG and any other byte GIF.
        return postFile(path, params, "file", picture == null ? "" : "picture", picture == null ? "application/octet-stream"
            : picture[0] == (byte) 0xFF ? "image/jpeg" : "image/gif", picture == null ? new byte[0] : picture);
    }

    private void assertPicture(String path, int width, int height) throws Exception {
        // Fetches the binary straight from the test server's port.
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection();
        assertEquals("image/jpeg", con.getContentType());
        // Reads the whole body before decoding it, then compares the real pixel size with the
        // expected rendition.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(read(con.getInputStream())));
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
