/*
 * Web tests of the portal frame driven through the request helpers inherited from UserFlows: each
 * test registers a fresh account, works through the sidebar and state pages, and checks the
 * returned HTML by substring. The favourite tests end a session either by logout or by expiring
 * it, then log in again and read loadState.action to see that the favourites were kept across
 * sessions.
 */
package com.cyteto.webgui;

import java.net.CookieHandler;
import java.net.CookieManager;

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
        post("sidebar!addFavorite.action", new String[] {"title", "Aa", "favoriteUrl", "/a"});
        // "Aa" and "BB" share the String hash code 2112, and Window hashes only its title, so both
        // windows get the same hash while equals tells them apart; the page must still list both
        // favourites.
        page = post("sidebar!addFavorite.action", new String[] {"title", "BB", "favoriteUrl", "/b"}); // same hash code
        assertTrue(page, page.indexOf("<a href=\"/a\">Aa</a>") >= 0 && page.indexOf("<a href=\"/b\">BB</a>") >= 0);
        get("logout.action");
        login(login, "secret1");
        page = get("loadState.action");
        // After the new login the portal window is listed as active, so the saved state was
        // restored rather than a new one started.
        assertTrue(page, page.indexOf("Portal (/webgui/portal.vm) - aktiv") >= 0);
        assertTrue(page, page.indexOf("<a href=\"/quantityCalculation.action\">Rechner</a>") >= 0);
        get("logout.action");
    }

    public void testFavoriteIsSavedWhenTheSessionTimesOut() throws Exception {
        String login = register(democode(14));
        login(login, "secret1");
        post("sidebar!addFavorite.action", new String[] {"title", "Rechner", "favoriteUrl", "/quantityCalculation.action"});
        expireSession();
        // Replacing the JDK default cookie handler with an empty one leaves no cookie of the
        // expired session in the default store before the next login.
        CookieHandler.setDefault(new CookieManager());
        login(login, "secret1");
        assertTrue(get("loadState.action").indexOf("<a href=\"/quantityCalculation.action\">Rechner</a>") >= 0);
        get("logout.action");
    }

    public void testUserPagesLinkTheirActions() throws Exception {
        String page = get("index.html");
        // Pages reached without a login must already carry their action links.
        assertTrue(page, page.indexOf("href=\"setLocale.action?language=en\"") >= 0 && page.indexOf("href=\"createPackage.action\"") >= 0);
        assertTrue(get("createPackage.action").indexOf("action=\"createPackage!create.action\"") >= 0);
        assertTrue(get("user/questionnaire.vm").indexOf("action=\"questionnaire.action\"") >= 0);
        page = get("detail.vm?name=start");
        // The detail page carries its own path in a hidden link field, which sendFriend.action
        // echoes back.
        assertTrue(page, page.indexOf("<input type=\"hidden\" name=\"link\" value=\"/detail.vm?name=start\"/>") >= 0);
        assertTrue(post("sendFriend.action", new String[] {"link", "/detail.vm?name=start"}).indexOf("value=\"/detail.vm?name=start\"") >= 0);

        String login = register(democode(14));
        page = login(login, "secret1");
        // The page after login names the user in a hidden field, and changePackage.action below
        // posts that same login.
        assertTrue(page, page.indexOf("<input type=\"hidden\" name=\"user\" value=\"" + login + "\"/>") >= 0);
        page = post("changePackage.action", new String[] {"user", login, "package", "basic"});
        assertTrue(page, page.indexOf("Der Wechsel von " + login + " zum Paket basic ist angefragt") >= 0);
        page = get("loadState.action");
        assertTrue(page, page.indexOf("action=\"cache.action\"") >= 0 && page.indexOf("href=\"invalidateSession.action\"") >= 0);
        assertTrue(get("invalidateSession.action").indexOf("Sie sind abgemeldet") >= 0);
    }

    public void testLocaleSwitch() throws Exception {
        assertTrue(get("setLocale.action?language=en").indexOf("Sprache: en") >= 0);
    }
}
