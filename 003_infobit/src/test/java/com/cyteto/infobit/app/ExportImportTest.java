/*
 * Checks that Export and Import carry infobits through a file without loss. The first test builds
 * a text, a binary and a sequence under one new ACL and records a description of them. It then
 * exports them to a temporary XML file, removes them, imports the file and expects the same
 * description. The second test imports a hand-written file in which a script's template follows a
 * text, checks the rendered page, and then expects export, import and export again to give
 * identical files. Both tests share a static session factory built on first use.
 */
package com.cyteto.infobit.app;

import com.cyteto.infobit.dao.AclDAO;
import com.cyteto.infobit.dao.InfobitDAO;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.BinaryContent;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.security.DefaultSecurityProvider;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * Export of some infobits (declarations and actual versions) and Import of that file after they
 * are gone give the same infobits: ACL, attributes, version name, author and date, keywords and
 * content (text, binary, sequence order).
 */
public class ExportImportTest extends WebTestCase {

    /**
     * Names under the prefix in creation order; describe walks them in this order, and removal
     * walks them backwards so the sequence goes before its elements.
     */
    private static final String[] NAMES = {"text", "image", "sequence"};
    /**
     * Static because JUnit builds a new instance for each test method; the factory is built once
     * per JVM and reused by the second test.
     */
    private static SessionFactory factory;
    /**
     * A provider with every capability, so the fixture's creates, reads and removals pass the ACL
     * checks.
     */
    private DefaultSecurityProvider all = new DefaultSecurityProvider("fixture", Acl.MAX_CAPABILITY, false);

    public void testExportThenImportGivesTheSameInfobits() throws Exception {
        if (factory == null) {
            // the web application builds its Hibernate classes first (see InfobitDAOTest)
            get("infobitText.action?name=-");
            factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        }
        // The millisecond prefix keeps names unique across runs, and the export's where-clause
        // selects only infobits starting with it.
        String prefix = "exporttest." + System.currentTimeMillis() + ".";
        Session session = factory.openSession();
        Transaction tx = session.beginTransaction();
        InfobitDAO dao = new InfobitDAO(session, all);
        Acl acl = new AclDAO(session, all).createAcl(prefix + "acl", null);
        Infobit text = dao.createInfobit(prefix + "text", acl);
        dao.setAttribute(text, "type", "text");
        Version version = dao.createVersion(text, "3", "autor");
        // A fixed date, so the date that describe prints in milliseconds is a known value rather
        // than the creation time.
        version.setDate(new Date(1104537600000L));
        Map attributes = new HashMap();
        attributes.put("status", "published");
        // Markup, umlauts, two keywords and a content attribute all show up in describe's output,
        // so any of them lost on the round trip changes the comparison.
        dao.createText(version, "Rohr <b>und</b> Schacht äöü", new TreeSet(Arrays.asList(new String[] {"rohr", "schacht"})), attributes);
        dao.setActualVersion(text, version);
        Infobit image = dao.createInfobit(prefix + "image", acl);
        version = dao.createVersion(image, "1");
        // describe prints each byte as read from the stream, 0 to 255, so these four bytes come
        // out as 137,80,0,255, and the zero and 0xff bytes must survive unchanged.
        dao.createBinary(version, new byte[] {(byte) 0x89, 'P', 0, (byte) 0xff}, "image/png", Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(image, version);
        Infobit sequence = dao.createInfobit(prefix + "sequence", acl);
        version = dao.createVersion(sequence, "1");
        // The elements are listed image first, the reverse of creation order, so an import that
        // restored them in creation order would change the description.
        dao.createSequence(version, Arrays.asList(new Object[] {image, text}), Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(sequence, version);
        // read before the commit: a pooled connection keeps the snapshot of its last read
        String before = describe(dao, prefix);
        // Commits the fixture so the rows are in the database before Export.main reads them.
        tx.commit();
        session.close();

        File file = File.createTempFile("export", ".xml");
        file.deleteOnExit();
        // The -q value is an HQL where-clause on infobit.name; the prefix holds only letters,
        // digits and dots, so it needs no quoting inside the literal.
        Export.main(new String[] {"-d", "-s", "-q", "where infobit.name like '" + prefix + "%'", "-o", file.getPath()});

        session = factory.openSession();
        tx = session.beginTransaction();
        dao = new InfobitDAO(session, all);
        // Removes sequence, then image, then text.
        for (int i = NAMES.length - 1; i >= 0; i--) {
            dao.removeInfobit(prefix + NAMES[i]);
        }
        // describe skips names that find no infobit, so an empty string means all three are gone.
        assertEquals("", describe(dao, prefix));
        tx.commit();
        session.close();

        Import.main(new String[] {"-i", file.getPath()});

        session = factory.openSession();
        // A fresh session reads what Import stored; the description must match the one taken
        // before the export, field for field.
        assertEquals(before, describe(new InfobitDAO(session, all), prefix));
        session.close();
    }

    /** A template after a text keeps only its own text, on the page and through Export and Import again. */
    public void testTemplateAfterATextKeepsItsOwnText() throws Exception {
        String p = "templatetest." + System.currentTimeMillis() + ".";
        // The template as a CDATA section; the later export must contain this exact string.
        String template = "<template><![CDATA[<p class=\"tpl\">Vorlage</p>]]></template>";
        File file = File.createTempFile("import", ".xml");
        file.deleteOnExit();
        java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8");
        // Declares three infobits, then gives versions in the order text, script, template; the
        // script names the template infobit through its template attribute.
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><infobits>"
            + "<infobit name=\"" + p + "text\" acl=\"default_acl\"/><infobit name=\"" + p + "tpl\" acl=\"default_acl\"/>"
            + "<infobit name=\"" + p + "script\" acl=\"default_acl\"/>"
            + "<version name=\"1\" author=\"t\" infobit=\"" + p + "text\" active=\"true\"><text>Vorspann</text></version>"
            + "<version name=\"1\" author=\"t\" infobit=\"" + p + "script\" active=\"true\"><script template=\"" + p + "tpl\"><links/></script></version>"
            + "<version name=\"1\" author=\"t\" infobit=\"" + p + "tpl\" active=\"true\">" + template + "</version></infobits>");
        out.close();
        Import.main(new String[] {"-i", file.getPath()});
        String page = get("detail.vm?name=" + p + "script");
        // The infobit div must hold the template's paragraph and nothing else, so the text of the
        // preceding infobit must not leak into the script's output.
        assertTrue(page, page.indexOf("<div class=\"infobit\"><p class=\"tpl\">Vorlage</p></div>") >= 0);

        // The same arguments serve both exports; each one overwrites the temporary file that the
        // imports read.
        String[] export = {"-d", "-s", "-q", "where infobit.name like '" + p + "%'", "-o", file.getPath()};
        Export.main(export);
        String first = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        // Imports the first export over the infobits that already exist, then exports them again
        // into the same file.
        Import.main(new String[] {"-i", file.getPath()});
        Export.main(export);
        assertTrue(first, first.indexOf(template) >= 0);
        // Byte-for-byte equality of the two exports shows that a further import and export changes
        // nothing.
        assertEquals(first, new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /**
     * Builds one line per existing infobit: name, ACL name, infobit attributes, version name,
     * author, date in milliseconds, content attributes and keywords. It then adds either the
     * sequence's element names in order or the mime type and every content byte. TreeMap and
     * TreeSet sort the maps and sets so that hash order cannot change the string.
     */
    private String describe(InfobitDAO dao, String prefix) throws Exception {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < NAMES.length; i++) {
            Infobit infobit = dao.getInfobit(prefix + NAMES[i]);
            if (infobit == null) {
                continue;
            }
            Version version = infobit.getActualVersion();
            Content content = version.getContent();
            // Casts every content to Keyworded, so each content kind used here must implement it.
            buf.append(NAMES[i]).append(' ').append(infobit.getAcl().getName()).append(' ')
                .append(new TreeMap(infobit.getAttributeMap())).append(' ').append(version.getName()).append(' ')
                .append(version.getAuthor()).append(' ').append(version.getDate().getTime()).append(' ')
                .append(new TreeMap(content.getAttributeMap())).append(' ')
                .append(new TreeSet(((Keyworded) content).getKeywords())).append(": ");
            if (content instanceof Sequence) {
                for (Iterator it = ((Sequence) content).getElements().iterator(); it.hasNext();) {
                    buf.append(((Infobit) it.next()).getName()).append(' ');
                }
            } else {
                if (content instanceof BinaryContent) {
                    buf.append(((BinaryContent) content).getMimeType()).append(' ');
                }
                // Reads the primitive content one byte at a time until read returns -1, appending
                // each value and a comma.
                InputStream in = dao.getContent((PrimitiveContent) content);
                for (int b; (b = in.read()) != -1;) {
                    buf.append(b).append(',');
                }
                in.close();
            }
            buf.append('\n');
        }
        return buf.toString();
    }
}
