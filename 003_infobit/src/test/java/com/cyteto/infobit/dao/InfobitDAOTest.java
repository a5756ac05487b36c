/*
 * Checks the rules of the infobit DAO against the database. setUp builds the shared session
 * factory once, after a page request to the web application. For each test it then opens a session
 * and transaction, a DAO acting as "tester" with every capability, and a new ACL under a
 * millisecond prefix. tearDown rolls the transaction back, so no fixture stays in the database.
 * Tests that must reload from the database use flush and clear instead of committing.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.InfobitIntegrityException;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.security.DefaultSecurityProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * The rules of the content store on MariaDB: permission checks, versions and their content,
 * attributes, removal of referenced infobits, ACL integrity, selectors. The web application of
 * the test JVM builds its Hibernate classes first (its page below), so that the classes cglib
 * generates here do not shadow those of the web application's class loader.
 */
public class InfobitDAOTest extends WebTestCase {

    /**
     * Static, so the factory survives the per-method instances JUnit creates and is built only
     * once.
     */
    private static SessionFactory factory;
    private Session session;
    private Transaction tx;
    private InfobitDAO dao;
    private Acl acl;
    private String prefix;

    protected void setUp() throws Exception {
        super.setUp();
        if (factory == null) {
            get("infobitText.action?name=-");
            factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        }
        session = factory.openSession();
        tx = session.beginTransaction();
        DefaultSecurityProvider all = new DefaultSecurityProvider("tester", Acl.MAX_CAPABILITY, false);
        dao = new InfobitDAO(session, all);
        // The millisecond prefix keeps names apart from rows other tests or runs may have left.
        prefix = "daotest." + System.currentTimeMillis() + ".";
        acl = new AclDAO(session, all).createAcl(prefix + "acl", "test");
    }

    protected void tearDown() throws Exception {
        // Rollback discards everything the test wrote, including the ACL from setUp.
        tx.rollback();
        session.close();
    }

    public void testPermissionsAreCheckedAgainstTheAcl() throws Exception {
        Infobit infobit = dao.createInfobit(prefix + "a", acl);
        // A DAO in the same session whose provider has only READ: lookups must pass while updates
        // and deletes must throw InfobitSecurityException.
        InfobitDAO readOnly = new InfobitDAO(session, new DefaultSecurityProvider("reader", Acl.READ, false));
        // assertSame holds because both DAOs share one session, which returns the instance already
        // loaded.
        assertSame(infobit, readOnly.getInfobit(prefix + "a"));
        try {
            readOnly.setAttribute(infobit, "k", "v");
            fail("UPDATE was not checked");
        } catch (InfobitSecurityException expected) {
        }
        try {
            readOnly.removeInfobit(infobit);
            fail("DELETE was not checked");
        } catch (InfobitSecurityException expected) {
        }
        try {
            // A provider with capability 0 may not even read, so the lookup itself throws.
            new InfobitDAO(session, new DefaultSecurityProvider("none", 0, false)).getInfobit(prefix + "a");
            fail("READ was not checked");
        } catch (InfobitSecurityException expected) {
        }
        // An unknown name gives null rather than an exception.
        assertNull(dao.getInfobit(prefix + "missing"));
    }

    public void testVersionsAndContentReplacement() throws Exception {
        Infobit infobit = dao.createInfobit(prefix + "v", acl);
        Version version = dao.createVersion(infobit, "1");
        assertEquals("tester", version.getAuthor());
        dao.createText(version, "erster Text äö", Collections.EMPTY_SET, Collections.EMPTY_MAP);
        // A second createText on the same version replaces the first content; the count query
        // below expects exactly one ContentImpl row for the version.
        dao.createText(version, "zweiter", Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(infobit, version);
        session.flush();
        // flush writes the changes and clear empties the session cache, so the following
        // getInfobit loads from the database.
        session.clear();
        Infobit loaded = dao.getInfobit(prefix + "v");
        assertEquals(1, loaded.getVersions().size());
        assertEquals("zweiter", dao.getStringContent(loaded));
        assertEquals("2 contents for one version", 1, ((Number) session.find(
            "select count(c) from c in class com.cyteto.infobit.dao.ContentImpl where c.version.id = ?",
            loaded.getActualVersion().getId(), net.sf.hibernate.Hibernate.INTEGER).get(0)).intValue());
        Infobit empty = dao.createInfobit(prefix + "e", acl);
        Version emptyVersion = dao.createVersion(empty, "1");
        // An empty text is stored, and the read below must give back an empty string.
        dao.createText(emptyVersion, "", Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(empty, emptyVersion);
        session.flush();
        session.clear();
        assertEquals("", dao.getStringContent(dao.getInfobit(prefix + "e")));
        Version other = dao.createVersion(dao.createInfobit(prefix + "w", acl), "x");
        try {
            // A version belonging to another infobit must be refused with InfobitException.
            dao.setActualVersion(loaded, other);
            fail("a version of another infobit became actual");
        } catch (com.cyteto.infobit.InfobitException expected) {
        }
    }

    public void testAttributes() throws Exception {
        Infobit infobit = dao.createInfobit(prefix + "attr", acl);
        dao.setAttribute(infobit, "type", "task");
        dao.setAttribute(infobit, "date", "1");
        // Setting an attribute to null removes it: after type=task, date=1 and date=null the map
        // is {type=task}.
        dao.setAttribute(infobit, "date", null);
        assertEquals(Collections.singletonMap("type", "task"), infobit.getAttributeMap());
        Map attributes = new HashMap();
        attributes.put("a", "1");
        attributes.put("b", null);
        // setAttributes replaces the whole map and drops null values: {a=1, b=null} leaves {a=1},
        // and type is gone.
        dao.setAttributes(infobit, attributes);
        assertEquals(Collections.singletonMap("a", "1"), infobit.getAttributeMap());
        // A null map clears all attributes.
        dao.setAttributes(infobit, (Map) null);
        assertTrue(infobit.getAttributeMap().isEmpty());
    }

    public void testRemovingAnElementDetachesItFromSequences() throws Exception {
        Infobit element = dao.createInfobit(prefix + "element", acl);
        Infobit other = dao.createInfobit(prefix + "other", acl);
        Infobit sequence = dao.createInfobit(prefix + "sequence", acl);
        Version version = dao.createVersion(sequence, "1");
        dao.createSequence(version, Arrays.asList(new Object[] {element, other}), Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(sequence, version);
        session.flush();
        session.clear();
        // Removing an element must not fail on the sequence that refers to it; it is dropped from
        // the element list, leaving [other].
        dao.removeInfobit(prefix + "element");
        session.flush();
        session.clear();
        assertNull(dao.getInfobit(prefix + "element"));
        Sequence content = (Sequence) dao.getInfobit(prefix + "sequence").getActualVersion().getContent();
        assertEquals(Collections.singletonList(dao.getInfobit(prefix + "other")), content.getElements());
    }

    public void testAclInUseCannotBeRemoved() throws Exception {
        AclDAO acls = new AclDAO(session, new DefaultSecurityProvider("tester", Acl.MAX_CAPABILITY, false));
        dao.createInfobit(prefix + "user", acl);
        // Flushes so the infobit that uses the ACL is written before the removal is tried.
        session.flush();
        try {
            acls.removeAcl(acl);
            fail("acl in use was removed");
        } catch (InfobitIntegrityException expected) {
        }
        Acl unused = acls.createAcl(prefix + "unused", null);
        session.flush();
        // An ACL that no infobit uses can be removed, after which getAcl finds nothing.
        acls.removeAcl(unused);
        assertNull(acls.getAcl(prefix + "unused"));
    }

    public void testSelectorCountsWithoutOrderAndBindsOnlyItsParameters() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Three infobits whose type attribute is the prefix, so the selector matches only
            // these.
            dao.setAttribute(dao.createInfobit(prefix + "s" + i, acl), "type", prefix);
        }
        session.flush();
        SimpleInfobitSelector selector = new SimpleInfobitSelector(null, session,
            "where infobit.attributes['type'] = :type order by infobit.name desc");
        selector.getParameters().put("type", prefix);
        // A parameter the query does not name; the selector must bind only the parameters its
        // query uses.
        selector.getParameters().put("unused", "x");
        // The count must come out as 3 even though the query ends in an order by clause.
        assertEquals(3, selector.getAmount());
        assertEquals(Arrays.asList(new String[] {prefix + "s2", prefix + "s1", prefix + "s0"}), selector.listNames());
        // With names s2, s1, s0, page 1 of size 2 is expected to hold only s0, so pages count from
        // zero.
        assertEquals(Collections.singletonList(prefix + "s0"), selector.pageNames(1, 2));
    }
}
