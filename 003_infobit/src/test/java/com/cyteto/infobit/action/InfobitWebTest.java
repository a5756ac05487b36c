/*
 * Drives the infobit web actions of a running web application over HTTP and checks the returned
 * HTML or bytes. Before each test, setUp writes fresh fixtures straight through the DAOs in its
 * own Hibernate transaction: an image, a text, a sequence of text then image, and a task, all
 * under one new ACL. It commits before logging in as editor, and the tests then request action
 * URLs and search the pages for exact markup. The session factory is kept in a static field and
 * built once, after a first request.
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.dao.AclDAO;
import com.cyteto.infobit.dao.InfobitDAO;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.security.DefaultSecurityProvider;
import com.cyteto.user.UserManager;
import com.cyteto.user.hibernate.HibernateUserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * The infobit jobs in the running web application: binaries, upload, text edit, attribute,
 * removal, sequence editing, paged list.
 */
public class InfobitWebTest extends WebTestCase {

    /**
     * Holds zeros and values above 127 (0x89, 0xff), so the byte-for-byte comparison in
     * testServeBinary catches any change to the stream on its way through the server.
     */
    private static final byte[] BYTES = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
    /**
     * Static because JUnit makes a new instance for each test method; only the first setUp builds
     * it.
     */
    private static SessionFactory factory;
    private String prefix;

    protected void setUp() throws Exception {
        super.setUp();
        // A time-based prefix gives every test fresh infobit and ACL names, and the assertions
        // find fixtures by this prefix.
        prefix = "webtest." + System.currentTimeMillis() + ".";
        if (factory == null) {
            // the web application builds its Hibernate classes first (see InfobitDAOTest)
            get("infobitText.action?name=-");
            factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        }
        Session session = factory.openSession();
        Transaction tx = session.beginTransaction();
        // Full capability lets the fixtures be written without a logged-in user; "fixture" then
        // appears as the author of each version 1, as testEditTextMakesANewVersionAndRendersIt
        // expects.
        DefaultSecurityProvider all = new DefaultSecurityProvider("fixture", Acl.MAX_CAPABILITY, false);
        InfobitDAO dao = new InfobitDAO(session, all);
        Acl acl = new AclDAO(session, all).createAcl(prefix + "acl", null);
        UserManager users = new HibernateUserManager(session);
        // Gives the group redaktion full capability on the new ACL under the key made of the Acl
        // class name, a dot and the ACL name.
        users.setProperty(users.getGroup("redaktion"), Acl.class.getName() + "." + acl.getName(), new Integer(Acl.MAX_CAPABILITY));
        Infobit image = dao.createInfobit(prefix + "image", acl);
        Version version = dao.createVersion(image, "1");
        dao.createBinary(version, BYTES, "image/png", Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(image, version);
        Infobit text = dao.createInfobit(prefix + "text", acl);
        version = dao.createVersion(text, "1");
        dao.createText(version, "alter Text", Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(text, version);
        Infobit sequence = dao.createInfobit(prefix + "sequence", acl);
        version = dao.createVersion(sequence, "1");
        // Order matters: testEditSequence starts from text at position 0 and image at position 1.
        dao.createSequence(version, Arrays.asList(new Object[] {text, image}), Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(sequence, version);
        Infobit task = dao.createInfobit(prefix + "task", acl);
        // Only the task gets type "task"; testPagedList expects it listed and the text infobit
        // absent.
        dao.setAttribute(task, "type", "task");
        version = dao.createVersion(task, "1");
        dao.createText(version, "Aufgabe", Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(task, version);
        // Committed before the login so the web application can read the fixtures.
        tx.commit();
        session.close();
        loginAsEditor();
    }

    public void testServeBinary() throws Exception {
        HttpURLConnection con = open("binary/" + prefix + "image");
        assertEquals("image/png", con.getContentType());
        assertTrue(Arrays.equals(BYTES, read(con.getInputStream())));
        // Asking for a text infobit as a binary must answer 400.
        assertEquals(400, open("binary/" + prefix + "text").getResponseCode());
    }

    public void testUploadFile() throws Exception {
        byte[] upload = new byte[100000];
        for (int i = 0; i < upload.length; i++) {
            // i * 7 wraps modulo 256, so the 100000 bytes do not repeat every 256 and span many
            // 4096-byte reads.
            upload[i] = (byte) (i * 7);
        }
        String page = postFile("infobitBinary!save.action", new String[] {"name", prefix + "image"}, "file", "a.gif", "image/gif", upload);
        assertTrue(page.indexOf("(image/gif)") >= 0);
        HttpURLConnection con = open("binary/" + prefix + "image");
        assertEquals("image/gif", con.getContentType());
        assertTrue(Arrays.equals(upload, read(con.getInputStream())));
    }

    public void testEditTextMakesANewVersionAndRendersIt() throws Exception {
        // The spaces around the text must be trimmed in the rendered page, and version "2" must be
        // added after fixture's version 1.
        String page = post("infobitText!save.action", new String[] {"name", prefix + "text", "version", "2", "text", " neuer Text äöü ", "keywords", "a, b"});
        assertTrue(page, page.indexOf("<div class=\"rendered\">neuer Text äöü</div>") >= 0);
        assertTrue(page, page.indexOf("<li>1 (redakteur)</li>") < 0 && page.indexOf("<li>1 (fixture)</li>\n  <li>2 (redakteur)</li>") >= 0);
        page = get("infobitText!load.action?name=" + prefix + "text");
        assertTrue(page, page.indexOf(">neuer Text äöü</textarea>") >= 0);
        // The sequence renders the newest text version and the image as an img tag pointing at the
        // binary URL.
        page = get("infobitText.action?name=" + prefix + "sequence");
        assertTrue(page, page.indexOf("<div class=\"element\">neuer Text äöü</div>") >= 0);
        assertTrue(page, page.indexOf("<img src=\"binary/" + prefix + "image\"") >= 0);
    }

    public void testSetAttributeAndRemove() throws Exception {
        get("infobitAttribute.action?name=" + prefix + "text&attribute=status&value=published");
        assertTrue(get("infobitText.action?name=" + prefix + "text").indexOf("<li>status = published</li>") >= 0);
        get("infobitRemove.action?name=" + prefix + "image");
        // Once removed, the image's binary answers 500, and removing it again reports failure in
        // the page.
        assertEquals(500, open("binary/" + prefix + "image").getResponseCode());
        assertTrue(get("infobitRemove.action?name=" + prefix + "image").indexOf("infobit removal failed") >= 0);
    }

    public void testEditSequence() throws Exception {
        // %s takes the action method, e.g. "move" gives infobitSequence!move.action?sequence=….
        String s = "infobitSequence!%s.action?sequence=" + prefix + "sequence&";
        // Moving position 0 to 1 turns [text, image] into [image, text].
        assertOrder(get(String.format(s, "move") + "position=0&newPosition=1"), new String[] {"image", "text"});
        assertOrder(get(String.format(s, "add") + "position=1&fragment=" + prefix + "task"), new String[] {"image", "task", "text"});
        // Unlink drops the task from the sequence only; a move to 2 with two elements is rejected.
        assertOrder(get(String.format(s, "unlink") + "position=1"), new String[] {"image", "text"});
        assertTrue(get(String.format(s, "move") + "position=0&newPosition=2").indexOf("newPosition: wrong position") >= 0);
        // Unlike unlink, remove also deletes the text infobit, which the next check confirms.
        assertOrder(get(String.format(s, "remove") + "position=1"), new String[] {"image"});
        assertTrue("removed fragment still there", get("infobitText.action?name=" + prefix + "text").indexOf("<h2>Aktuelle Version") < 0);
        assertOrder(get(String.format(s, "load")), new String[] {"image"});
    }

    public void testPagedList() throws Exception {
        String page = get("infobitList.action?pageSize=1000");
        assertTrue(page, page.indexOf("<li>" + prefix + "task</li>") >= 0);
        assertTrue(page, page.indexOf("<li>" + prefix + "text</li>") < 0);
        // A non-numeric pageSize must give a validation message, not an error page.
        page = get("infobitList.action?pageSize=abc");
        assertTrue(page, page.indexOf("<li>pageSize: Invalid number \"abc\"</li>") >= 0);
    }

    private void assertOrder(String page, String[] names) {
        StringBuffer expected = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            expected.append("  <li>").append(prefix).append(names[i]).append("</li>\n");
        }
        // E.g. names {"image"} must match start="0">, newline, two spaces, <li>prefix image</li>,
        // newline, </ol>, whitespace included.
        assertTrue(page, page.indexOf("start=\"0\">\n" + expected + "</ol>") >= 0);
    }

    private HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until end of stream, then closes it, so callers get the whole body.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
