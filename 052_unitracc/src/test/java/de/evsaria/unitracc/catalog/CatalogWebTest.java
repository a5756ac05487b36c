package de.evsaria.unitracc.catalog;

import portal.WebTestCase;

/**
 * The technical-domain catalogue and the user navigation on their pages in the running web
 * application, from the files on the class path.
 */
public class CatalogWebTest extends WebTestCase {

    public void testDomainByShortcut() throws Exception {
        String page = get("catalog/domain.vm?shortcut=GBGG");
        assertTrue(page, page.indexOf("<h1>Geologie und Grundbau</h1>") >= 0);
        // GG has no picture of its own: that of GB above it
        assertTrue(page, page.indexOf("Kürzel: gg, Bild: grundlagen.gif") >= 0);
        page = get("catalog/domain.vm?shortcut=kb");
        assertTrue(page, page.indexOf("<a href=\"domain.vm?shortcut=kbob\">Offene Bauweise</a> (ob)") >= 0);
    }

    public void testNavigationOfARole() throws Exception {
        String page = get("menue/navigation.vm?role=admin");
        assertTrue(page, page.indexOf("<a href=\"/index.html\">Start</a>") >= 0);
        assertTrue(page, page.indexOf("<a href=\"/infobitList.action\" target=\"_blank\">Inhalte</a>") >= 0);
        assertTrue(page, page.indexOf("Autoren") < 0);
    }
}
