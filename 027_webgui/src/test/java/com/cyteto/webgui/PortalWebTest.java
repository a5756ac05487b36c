package com.cyteto.webgui;

import com.cyteto.unitracc.user.UserFlows;

/**
 * The portal frame: a favourite added to the session's portal is saved with the user when the
 * session ends and comes back with the next login; the locale switch.
 */
public class PortalWebTest extends UserFlows {

    public void testFavoriteIsSavedWithTheUser() throws Exception {
        String login = register(democode(14));
        login(login, "secret1");
        String page = post("sidebar!addFavorite.action", new String[] {"title", "Rechner", "favoriteUrl", "/quantityCalculation.action"});
        assertTrue(page, page.indexOf("<a href=\"/quantityCalculation.action\">Rechner</a>") >= 0);
        get("logout.action");
        login(login, "secret1");
        page = get("loadState.action");
        assertTrue(page, page.indexOf("Portal (/webgui/portal.vm) - aktiv") >= 0);
        assertTrue(page, page.indexOf("<a href=\"/quantityCalculation.action\">Rechner</a>") >= 0);
        get("logout.action");
    }

    public void testLocaleSwitch() throws Exception {
        assertTrue(get("setLocale.action?language=en").indexOf("Sprache: en") >= 0);
    }
}
