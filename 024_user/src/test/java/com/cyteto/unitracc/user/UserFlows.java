package com.cyteto.unitracc.user;

import org.picocontainer.MutablePicoContainer;

import portal.WebTestCase;
import portal.Wiring;

import com.cyteto.user.DemocodeManager;

/**
 * The steps the user flow tests share: a democode in the store, a registration with the
 * package choice, a login.
 */
public abstract class UserFlows extends WebTestCase {

    private static int counter = 0;

    /** A new democode "<unique>-<days>" in the store, not yet used. */
    protected static String democode(int days) throws Exception {
        String code = "t" + System.currentTimeMillis() + (counter++) + "-" + days;
        MutablePicoContainer request = Wiring.request();
        ((DemocodeManager) request.getComponentInstanceOfType(DemocodeManager.class)).createDemocode(code, "1000");
        Wiring.end(request);
        return code;
    }

    /** Registers a new user with a democode and the package "portal"; returns the login. */
    protected String register(String code) throws Exception {
        String login = "u" + System.currentTimeMillis() + (counter++);
        String page = post("register.action", new String[] {"login", login, "password", "secret1", "passwordAgain", "secret1",
            "userProfile/firstname", "Anna", "userProfile/surname", "Ärger", "userProfile/email", login + "@example.org",
            "emailAgain", login + "@example.org", "code", code, "knowOf", "Messe", "captcha", captcha()});
        assertTrue(page, page.indexOf("Der Benutzer " + login + " ist registriert (Democode " + code + ")") >= 0);
        page = post("choosePackage!chose.action", new String[] {"login", login, "password", "secret1",
            "userStatus/code", code, "userProfile/email", login + "@example.org", "package", "portal"});
        assertTrue(page, page.indexOf("Der Benutzer " + login + " ist registriert, Paket portal") >= 0);
        return login;
    }


    protected String login(String login, String password) throws Exception {
        String page = post("login.action", new String[] {"login", login, "password", password});
        return page;
    }

}
