/*
 * Asks the LanguageServlet for strings three ways: a file of the web application, an infobit
 * stored here under a fresh name, and no file at all. The infobit is written and committed in its
 * own Hibernate session before the servlet is asked for it by name.
 */
package de.evsaria.unitracc.xmldata;

import com.cyteto.infobit.dao.AclDAO;
import com.cyteto.infobit.dao.InfobitDAO;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.security.DefaultSecurityProvider;
import com.cyteto.user.UserManager;
import com.cyteto.user.hibernate.HibernateUserManager;

import java.util.Collections;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.hibernate.SessionFactoryComponentAdapter;

import portal.WebTestCase;

/**
 * The language strings of the LanguageServlet in the running web application: from a file of the
 * web application, from an infobit, and from the language.xml beside the servlet.
 */
public class LanguageServletWebTest extends WebTestCase {

    /**
     * Kept across tests and fetched only after the first GET has started the application, as in
     * AuthorsWebTest.
     */
    private static SessionFactory factory;

    public void testStringsOfFileInfobitAndDefaultFile() throws Exception {
        assertEquals("startedLoading=1&start=Start&next=Next&back=Back&close=Close&finishedLoading=1",
            get("LanguageServlet?file=/language.xml&lang=en"));
        if (factory == null) {
            factory = (SessionFactory) new SessionFactoryComponentAdapter().getComponentInstance(null);
        }
        // The millisecond stamp keeps the infobit and ACL names of each run apart from those of
        // earlier runs.
        String name = "languagetest." + System.currentTimeMillis();
        Session session = factory.openSession();
        Transaction tx = session.beginTransaction();
        DefaultSecurityProvider all = new DefaultSecurityProvider("fixture", Acl.MAX_CAPABILITY, false);
        InfobitDAO dao = new InfobitDAO(session, all);
        Acl acl = new AclDAO(session, all).createAcl(name + ".acl", null);
        UserManager users = new HibernateUserManager(session);
        // The property key is the Acl class name, a dot and the ACL's name, and its value combines
        // the READ and VIEW bits.
        users.setProperty(users.getGroup("nobody"), Acl.class.getName() + "." + acl.getName(), new Integer(Acl.READ | Acl.VIEW));
        Infobit strings = dao.createInfobit(name, acl);
        Version version = dao.createVersion(strings, "1");
        dao.createText(version, "<L><VAR id=\"quit\"><LANG id=\"de\">Beenden</LANG><LANG id=\"en\">Quit</LANG></VAR></L>",
            Collections.EMPTY_SET, Collections.EMPTY_MAP);
        dao.setActualVersion(strings, version);
        // The commit comes before the GET, so that the application's own session can find the
        // infobit.
        tx.commit();
        session.close();
        assertEquals("startedLoading=1&quit=Quit&finishedLoading=1", get("LanguageServlet?lang=en&file=" + name));
        // no file: language.xml in place of the servlet's name; no language: German
        assertEquals("startedLoading=1&start=Start&next=Weiter&back=Zur%C3%BCck&close=Schlie%C3%9Fen&finishedLoading=1",
            get("LanguageServlet"));
        // An unknown name still answers below status 400, since read would otherwise fail the
        // test, and it carries only the two markers.
        assertEquals("startedLoading=1&finishedLoading=1", get("LanguageServlet?file=nosuchinfobit"));
    }
}
