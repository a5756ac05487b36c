package de.dallaria.unitracc.authors.action;

import com.cyteto.infobit.dao.AclDAO;
import com.cyteto.infobit.dao.InfobitDAO;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.security.DefaultSecurityProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * The author index in the running web application: all authors of a language in alphabetical
 * order, and those whose surname starts with a letter. The authors of each test have a language
 * of their own, so no other author shows.
 */
public class AuthorsWebTest extends WebTestCase {

    private static SessionFactory factory;
    private String language;

    protected void setUp() throws Exception {
        super.setUp();
        language = "t" + System.currentTimeMillis();
        if (factory == null) {
            // the web application builds its Hibernate classes first (see InfobitDAOTest)
            get("allAuthors.action?language=-");
            factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        }
        Session session = factory.openSession();
        Transaction tx = session.beginTransaction();
        DefaultSecurityProvider all = new DefaultSecurityProvider("fixture", Acl.MAX_CAPABILITY, false);
        InfobitDAO dao = new InfobitDAO(session, all);
        Acl acl = new AclDAO(session, all).createAcl(language + ".acl", null);
        author(dao, acl, "1", "Brandt", "Bernd", "true");
        author(dao, acl, "2", "Arnold", "Achim", "true");
        author(dao, acl, "3", "Albers", "Anna", "true");
        author(dao, acl, "4", "Adler", "Anton", "false");
        tx.commit();
        session.close();
    }

    private void author(InfobitDAO dao, Acl acl, String n, String surname, String firstName, String indexable) throws Exception {
        Infobit author = dao.createInfobit(language + ".author" + n, acl);
        dao.setAttribute(author, "type", "unitracc_author");
        dao.setAttribute(author, "language", language);
        dao.setAttribute(author, "indexable", indexable);
        Version version = dao.createVersion(author, "1");
        Map names = new HashMap();
        names.put("surname", surname);
        names.put("firstName", firstName);
        dao.createText(version, surname, Collections.EMPTY_SET, names);
        dao.setActualVersion(author, version);
    }

    public void testListAndFilterByFirstLetter() throws Exception {
        assertAuthors(get("allAuthors.action?language=" + language), "  <li>Albers, Anna</li>\n  <li>Arnold, Achim</li>\n  <li>Brandt, Bernd</li>\n");
        assertAuthors(get("filteredAuthors.action?startsWith=B&language=" + language), "  <li>Brandt, Bernd</li>\n");
    }

    /** Without a letter the index starts at "a", which finds the capitalised surnames too; not indexable authors never show. */
    public void testFilterDefaultsToAInEitherCase() throws Exception {
        assertAuthors(get("filteredAuthors.action?language=" + language), "  <li>Albers, Anna</li>\n  <li>Arnold, Achim</li>\n");
        assertAuthors(get("filteredAuthors.action?startsWith=z&language=" + language), "");
    }

    private void assertAuthors(String page, String expected) {
        assertTrue(page, page.indexOf("<ul class=\"authors\">\n" + expected + "</ul>") >= 0);
    }
}
