/*
 * Runs the search jobs in the web application through page requests. setUp makes a unique prefix
 * and a word of "quirl" plus letters derived from the current time, creates an ACL and grants the
 * group "redaktion" full capability on it. It stores two texts containing the word, marks only the
 * first as indexable, commits, and logs in as an editor. Since the application commits after
 * sending a page, reads of its writes go through committed, which polls until rows appear.
 */
package com.cyteto.infobit.search.action;

import com.cyteto.infobit.dao.AclDAO;
import com.cyteto.infobit.dao.InfobitDAO;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.security.DefaultSecurityProvider;
import com.cyteto.user.UserManager;
import com.cyteto.user.hibernate.HibernateUserManager;

import java.util.Collections;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * The search jobs in the running web application: rebuild the index, search (with the search
 * log and the whitelist), index one infobit, remove one from the index. Two texts share a word
 * made for this test; only the first is marked indexable.
 */
public class SearchWebTest extends WebTestCase {

    private static SessionFactory factory;
    private String prefix;
    private String word;

    protected void setUp() throws Exception {
        super.setUp();
        long now = System.currentTimeMillis();
        prefix = "searchtest." + now + ".";
        word = "quirl";
        // Appends the base-26 digits of the time as letters, least significant first: n=27 gives
        // "b" and then "b", so the word is "quirlbb". Other runs' texts therefore do not contain
        // this word.
        for (long n = now; n > 0; n /= 26) {
            word += (char) ('a' + n % 26);
        }
        if (factory == null) {
            get("search.action");
            factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        }
        Session session = factory.openSession();
        Transaction tx = session.beginTransaction();
        DefaultSecurityProvider all = new DefaultSecurityProvider("fixture", Acl.MAX_CAPABILITY, false);
        InfobitDAO dao = new InfobitDAO(session, all);
        Acl acl = new AclDAO(session, all).createAcl(prefix + "acl", null);
        UserManager users = new HibernateUserManager(session);
        // The group property key is the Acl class name, a dot and the ACL name; its value is the
        // capability.
        users.setProperty(users.getGroup("redaktion"), Acl.class.getName() + "." + acl.getName(), new Integer(Acl.MAX_CAPABILITY));
        for (int i = 1; i <= 2; i++) {
            Infobit text = dao.createInfobit(prefix + i, acl);
            Version version = dao.createVersion(text, "1");
            dao.createText(version, "Ein Text mit " + word + " Nummer " + i, Collections.EMPTY_SET, Collections.EMPTY_MAP);
            dao.setActualVersion(text, version);
        }
        // Only the first text is indexable, which the rebuild below must respect.
        dao.setAttribute(dao.getInfobit(prefix + 1), "indexable", "true");
        tx.commit();
        session.close();
        loginAsEditor();
    }

    public void testRebuildIndexAndSearch() throws Exception {
        String page = get("searchIndexAll.action");
        assertTrue(page, page.indexOf("erledigt.") >= 0);
        page = get("search.action?query=" + word);
        // The trailing space stops a longer name with the same start from matching.
        assertTrue(page, page.indexOf("<li>" + prefix + "1 ") >= 0);
        assertTrue(page, page.indexOf("<li>" + prefix + "2 ") < 0);
        // The search log must count one search for this word; committed waits until the row is
        // visible.
        assertEquals(Collections.singletonList(new Integer(1)),
            committed("select s.count from SearchLoggingImpl s where s.term = ?", word));
        // %3F encodes "?"; the query must be refused as containing invalid characters and echoed
        // back into the form field.
        page = get("search.action?query=" + word + "%3F");
        assertTrue(page, page.indexOf("query: Die Suchanfrage enthält ungültige Zeichen") >= 0);
        assertTrue(page, page.indexOf("name=\"query\" value=\"" + word + "?\"") >= 0);
        page = get("search.action?author=true"); // no query: the quick search
        assertTrue(page, page.indexOf("<p class=\"amount\">") >= 0);
    }

    public void testIndexOneInfobit() throws Exception {
        get("searchIndexAll.action");
        // Indexing one infobit by name also indexes the second text, which is not marked
        // indexable, so the search below must list both.
        assertTrue(get("searchIndex.action?name=" + prefix + 2).indexOf(prefix + "2 erledigt.") >= 0);
        String page = get("search.action?query=" + word);
        assertTrue(page, page.indexOf("<li>" + prefix + "1 ") >= 0 && page.indexOf("<li>" + prefix + "2 ") >= 0);
        // An unknown name gives the not-found message.
        assertTrue(get("searchIndex.action?name=" + prefix + "none").indexOf("Das Infobit wurde nicht gefunden.") >= 0);
    }

    public void testRemoveFromIndex() throws Exception {
        get("searchIndex.action?name=" + prefix + 2);
        // Indexes the second text, then removes the first from the index; the search below must
        // list only the second.
        assertTrue(get("searchRemoveIndex.action?name=" + prefix + 1).indexOf(prefix + "1 erledigt.") >= 0);
        String page = get("search.action?query=" + word);
        assertTrue(page, page.indexOf("<li>" + prefix + "1 ") < 0 && page.indexOf("<li>" + prefix + "2 ") >= 0);
        // Removal is expected to set indexable to false; this waits until that write is committed,
        // so the rebuild below reads it.
        committed("from InfobitImpl i where i.name = ? and i.attributes['indexable'] = 'false'", prefix + 1);
        get("searchIndexAll.action");
        page = get("search.action?query=" + word);
        // The rebuild must keep the first text out, since it is no longer indexable.
        assertTrue(page, page.indexOf("<li>" + prefix + "1 ") < 0 && page.indexOf("<li>" + prefix + "2 ") >= 0);
    }

    /**
     * The rows of a query with one parameter once it finds any: the application commits a
     * request's work only after it has sent the page, so the next request or read may come first.
     */
    private List committed(String query, String value) throws Exception {
        List rows = Collections.EMPTY_LIST;
        // Up to 50 attempts, the first at once and the rest 100 ms apart, so about 4.9 s at most;
        // if no attempt finds rows, the empty list is returned.
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            // A new session for each attempt, so rows committed meanwhile are read from the
            // database rather than from a session cache.
            Session session = factory.openSession();
            Transaction tx = session.beginTransaction();
            rows = session.find(query, value, Hibernate.STRING);
            tx.commit();
            session.close();
        }
        return rows;
    }
}
