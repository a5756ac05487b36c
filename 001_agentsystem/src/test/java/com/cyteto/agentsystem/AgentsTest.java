/*
 * Integration test of the agents against the running web application and its database. It fetches
 * a page so the application starts first, creates three article infobits with keyword sets, runs
 * CreateSimilarityDB and reads the stored scores directly over JDBC. It then clears earlier
 * most-wanted and activity rows of the test infobits, so that the counts start from this run.
 * Finally it checks the similar list on one detail page and the most-wanted count after twelve
 * visits to another.
 */
package com.cyteto.agentsystem;

import com.cyteto.agentsystem.app.CreateSimilarityDB;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.dao.AclDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;

import org.nanocontainer.script.xml.XStreamContainerBuilder;
import org.nanocontainer.util.ClasspathReader;
import org.picocontainer.defaults.DefaultPicoContainer;

import portal.WebTestCase;

/**
 * Jobs A1-A5: CreateSimilarityDB scores three infobits that share keywords, the page of one lists
 * the similar ones, and visits raise the most-wanted counts and the route list.
 */
public class AgentsTest extends WebTestCase {

    /**
     * Each row holds the infobit name followed by its keywords; entries from index 1 on become the
     * keyword set of the infobit's text.
     */
    private static final String[][] INFOBITS = {
        {"agenttest.a", "rohr", "kanal", "sanierung"},
        {"agenttest.b", "rohr", "kanal", "inspektion"},
        {"agenttest.c", "rohr", "sanierung", "schacht", "haltung"}};

    /**
     * Opens a plain JDBC connection from the same hibernate.properties the application uses; the
     * caller must close it.
     */
    private Connection connection() throws Exception {
        Properties settings = new Properties();
        settings.load(getClass().getClassLoader().getResourceAsStream("hibernate.properties"));
        return DriverManager.getConnection(settings.getProperty("hibernate.connection.url"),
            settings.getProperty("hibernate.connection.username"), settings.getProperty("hibernate.connection.password"));
    }

    /**
     * The container from container.xml supplies InfobitManager and AclManager. Infobits that
     * already exist are left untouched, so repeated runs reuse them with their first keywords.
     */
    private void createInfobits() throws Exception {
        DefaultPicoContainer container = new DefaultPicoContainer();
        new XStreamContainerBuilder(new ClasspathReader("container.xml")).populateContainer(container);
        container.registerComponentImplementation(AclDAO.class);
        container.start();
        InfobitManager manager = (InfobitManager) container.getComponentInstanceOfType(InfobitManager.class);
        AclManager acls = (AclManager) container.getComponentInstanceOfType(AclManager.class);
        Acl acl = acls.getAcl("agenttest");
        if (acl == null) {
            acl = acls.createAcl("agenttest", "agent system test");
        }
        for (int i = 0; i < INFOBITS.length; i++) {
            if (!manager.hasInfobit(INFOBITS[i][0])) {
                Infobit infobit = manager.createInfobit(INFOBITS[i][0], acl);
                manager.setAttribute(infobit, "type", "article");
                Version version = manager.createVersion(infobit, "1", "test");
                // subList(1, length) drops the name at index 0, so agenttest.a gets the set {rohr,
                // kanal, sanierung}.
                manager.createText(version, "text", new HashSet(Arrays.asList(INFOBITS[i]).subList(1, INFOBITS[i].length)), null);
                manager.setActualVersion(infobit, version);
            }
        }
        container.stop();
    }

    /**
     * Matches the pair in either column order, so the caller need not know which way it was
     * stored; returns -1 when no row exists and the first row when several match.
     */
    private int similarity(Statement st, String a, String b) throws Exception {
        ResultSet rs = st.executeQuery("SELECT similarity FROM similarity WHERE info1 IN ('" + a + "','" + b
            + "') AND info2 IN ('" + a + "','" + b + "')");
        return rs.next() ? rs.getInt(1) : -1;
    }

    public void testSimilarityKnowledgeAndThePageOfAnInfobit() throws Exception {
        // the web application starts Hibernate first: its class loader is the one cglib must use
        get("agentsystem/recommendations.vm");
        createInfobits();
        CreateSimilarityDB.main(new String[0]);
        Connection con = connection();
        try {
            Statement st = con.createStatement();
            // shared keywords / all keywords of the pair, in percent
            assertEquals(50, similarity(st, "agenttest.a", "agenttest.b"));
            // a and c share rohr and sanierung out of five distinct keywords: 2 of 5 gives 40.
            assertEquals(40, similarity(st, "agenttest.a", "agenttest.c"));
            // b and c share only rohr out of six distinct keywords: 100/6 is 16.67, so the
            // expected 16 shows that the percentage is truncated, not rounded.
            assertEquals(16, similarity(st, "agenttest.b", "agenttest.c"));
            // Clearing the earlier rows makes the later count exactly the visits of this run.
            st.executeUpdate("DELETE FROM mostwanted WHERE id LIKE 'agenttest.%'");
            st.executeUpdate("DELETE FROM useractivity WHERE request LIKE 'agenttest.%'");
        } finally {
            con.close();
        }
        String page = get("detail.vm?name=agenttest.a");
        // similar: above 20 only, highest first (other content of the database may stand between)
        assertTrue(page, page.matches("(?s).*<ul class=\"similar\">((?!</ul>).)*>agenttest.b</a> \\(50 %\\)</li>((?!</ul>).)*>agenttest.c</a> \\(40 %\\)</li>.*"));
        // Eleven visits plus the one below give the expected count of 12.
        for (int i = 0; i < 11; i++) {
            get("detail.vm?name=agenttest.b");
        }
        page = get("detail.vm?name=agenttest.b");
        assertTrue(page, page.matches("(?s).*<ul class=\"mostwanted\">.*>agenttest.b</a> \\(12\\)</li>.*</ul>.*<ul class=\"route\">.*"));
    }
}
