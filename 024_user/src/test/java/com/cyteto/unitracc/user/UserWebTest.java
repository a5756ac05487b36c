/*
 * Exercises the user pages end to end through HTTP and checks the messages in the returned HTML.
 * Where a page alone cannot show a rule, the test opens a Wiring request container and reads the
 * user store directly. Most tests register their own user with a fresh democode through UserFlows,
 * so accounts are not shared. Setting a new default CookieManager starts a second browser session
 * without the old cookies.
 */
package com.cyteto.unitracc.user;

import java.net.CookieHandler;
import java.net.CookieManager;

import org.picocontainer.MutablePicoContainer;

import portal.Wiring;

import com.cyteto.user.Democode;
import com.cyteto.user.DemocodeManager;
import com.cyteto.user.UserManager;

/**
 * The user flows through the running web application: registration with a democode and the
 * choice of package, login and logout, password change, profile, newsletter, contact, tell a
 * friend, questionnaire and the session cache; then the rules they rest on (lockout, double
 * login, package expiry, captcha, profile rights).
 */
public class UserWebTest extends UserFlows {

    public void testRegistrationGivesTheDemocodesTime() throws Exception {
        String code = democode(14);
        String login = register(code);
        String page = login(login, "secret1");
        assertTrue(page, page.indexOf("Angemeldet als " + login) >= 0);
        // The 14-day democode gives a duration of 14 * 86,400,000 = 1,209,600,000 ms, as computed
        // in RegisterAction.doExecute.
        assertTrue(page, page.indexOf("<td>Dauer</td><td>1209600000</td>") >= 0);
        post("logout.action", new String[0]);
    }

    public void testLoginLogoutAndLoginAgain() throws Exception {
        String login = register(democode(14));
        String before = sessionId();
        assertTrue(login(login, "secret1").indexOf("Angemeldet als " + login) >= 0);
        // The session id read before the login must differ from the one after it.
        assertFalse("the login gives the session a new id", before.equals(sessionId()));
        assertTrue(get("logout.action").indexOf("Sie sind abgemeldet") >= 0);
        String page = login(login, "secret1");
        assertTrue(page, page.indexOf("Angemeldet als " + login) >= 0);
        get("logout.action");
    }

    public void testChangedPasswordLogsIn() throws Exception {
        String login = register(democode(14));
        login(login, "secret1");
        // The old password is sent along with the new one, which is entered twice.
        String page = post("changePassword.action", new String[] {"oldPassword", "secret1", "password", "newpass1", "passwordAgain", "newpass1"});
        assertTrue(page, page.indexOf("Das Passwort ist ge&auml;ndert") >= 0);
        get("logout.action");
        assertTrue(login(login, "secret1").indexOf("Falsches Passwort") >= 0);
        assertTrue(login(login, "newpass1").indexOf("Angemeldet als " + login) >= 0);
        get("logout.action");
    }

    public void testChangeProfileKeepsTheRights() throws Exception {
        String login = register(democode(14));
        String page = post("changeProfile.action", new String[] {"name", login, "userProfile/firstname", "Anna",
            "userProfile/surname", "Ärger", "userProfile/city", "Köln", "userProfile/email", login + "@example.org",
            "emailAgain", login + "@example.org", "userProfile/superuser", "true"});
        assertTrue(page, page.indexOf("<td>Ort</td><td>Köln</td>") >= 0);
        MutablePicoContainer request = Wiring.request();
        UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        com.cyteto.unitracc.user.beans.UserProfile profile = new com.cyteto.unitracc.user.beans.UserProfile();
        users.loadBean(users.getUser(login), profile.getClass().getName(), profile);
        Wiring.end(request);
        assertEquals("Köln", profile.getCity());
        assertFalse(profile.getSuperuser());
    }

    public void testFourWrongPasswordsLockTheAccount() throws Exception {
        String login = register(democode(14));
        // The first three wrong passwords are each reported with their count. The fourth locks the
        // account, after which even the right password does not log in.
        for (int i = 1; i <= 3; i++) {
            assertTrue(login(login, "wrong").indexOf("Fehlversuch " + i) >= 0);
        }
        assertTrue(login(login, "wrong").indexOf("ist gesperrt") >= 0);
        assertTrue(login(login, "secret1").indexOf("Angemeldet") < 0);
    }

    public void testSecondSessionIsRefusedUntilTheFirstIsRemoved() throws Exception {
        String login = register(democode(14));
        login(login, "secret1");
        // A fresh cookie store acts as a second browser; the first session is still logged in, so
        // this login is refused.
        CookieHandler.setDefault(new CookieManager());
        assertTrue(login(login, "secret1").indexOf("bereits in einer anderen Sitzung angemeldet") >= 0);
        // Ending the first login frees the account for the second session.
        assertTrue(post("removeLogin.action", new String[] {"login", login}).indexOf("ist beendet") >= 0);
        assertTrue(login(login, "secret1").indexOf("Angemeldet als " + login) >= 0);
        get("logout.action");
    }

    public void testExpiredPackageIsTakenAway() throws Exception {
        // A zero-day code gives a duration of 0, so the package has expired by the first login.
        String code = democode(0);
        MutablePicoContainer request = Wiring.request();
        UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        // The group named like the package is created once and stays in the store across runs.
        if (users.getGroup("testpackage") == null) {
            users.createGroup("testpackage");
        }
        Wiring.end(request);
        post("createPackage!create.action", new String[] {"name", "testpackage", "display", "Test", "price", "0", "position", "1"});
        String login = register(code);
        post("choosePackage!chose.action", new String[] {"login", login, "password", "secret1",
            "userStatus/code", code, "userProfile/email", login + "@example.org", "package", "testpackage"});
        request = Wiring.request();
        users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        // Before any login, the user holds the package.
        assertTrue(users.isMember(login, "testpackage"));
        Wiring.end(request);

        assertTrue(login(login, "secret1").indexOf("Angemeldet als " + login) >= 0);
        request = Wiring.request();
        users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        Democode democode = ((DemocodeManager) request.getComponentInstanceOfType(DemocodeManager.class)).getDemocodeByCode(code);
        // The login took the expired package away, left the user in portal and made the democode
        // invalid.
        assertFalse(users.isMember(login, "testpackage"));
        assertTrue(users.isMember(login, "portal"));
        assertFalse(democode.getValid());
        Wiring.end(request);
        get("logout.action");
        // Still refused as used, because the code keeps its activation date although it is no
        // longer valid.
        String page = post("register.action", new String[] {"code", code});
        assertTrue(page, page.indexOf("code: This democode has already been used") >= 0);
    }

    public void testRegistrationRules() throws Exception {
        String code = democode(14);
        register(code);
        // One post breaks several rules at once. The login "ab" has two characters, below the
        // minimum of three; the passwords differ; the e-mail is not an address; and register above
        // already used the code.
        String page = post("register.action", new String[] {"login", "ab", "password", "secret1", "passwordAgain", "other11",
            "userProfile/firstname", "Anna", "userProfile/surname", "Ärger", "userProfile/email", "no-address",
            "emailAgain", "no-address", "code", code});
        assertTrue(page, page.indexOf("login: The login needs at least 3 characters") >= 0);
        assertTrue(page, page.indexOf("passwordAgain: The entries do not match") >= 0);
        assertTrue(page, page.indexOf("userProfile.email: Please enter a valid e-mail address") >= 0);
        assertTrue(page, page.indexOf("code: This democode has already been used") >= 0);
        // The prefixed code "x" + code names no stored democode. With no picture loaded in this
        // new session, the captcha "abcde" is refused as well.
        CookieHandler.setDefault(new CookieManager()); // a session that never loaded the picture
        page = post("register.action", new String[] {"code", "x" + code, "captcha", "abcde"});
        assertTrue(page, page.indexOf("code: This democode does not exist") >= 0);
        assertTrue(page, page.indexOf("captcha: ") >= 0);
    }

    /** Only the user with the password takes a package, and only one that is offered. */
    public void testPackageNeedsThePasswordAndAnOfferedPackage() throws Exception {
        String login = register(democode(14));
        // form[3] is the password value. The first post uses a wrong one and is refused as no
        // user; the second uses the right one and is refused because the package "redaktion" is
        // not offered.
        String[] form = {"login", login, "password", "wrong", "userProfile/email", login + "@example.org", "package", "redaktion"};
        assertTrue(post("choosePackage!chose.action", form).indexOf("no user with name") >= 0);
        form[3] = "secret1";
        assertTrue(post("choosePackage!chose.action", form).indexOf("no group with name") >= 0);
        MutablePicoContainer request = Wiring.request();
        // Neither refused post made the user a member.
        assertFalse(((UserManager) request.getComponentInstanceOfType(UserManager.class)).isMember(login, "redaktion"));
        Wiring.end(request);
    }

    public void testNewsletterContactQuestionnaire() throws Exception {
        String page = post("newsletter.action", new String[] {"firstname", "Anna", "surname", "Ärger",
            "mail", "anna@example.org", "salutation", "Frau", "subject", "enrole", "language", "de"});
        assertTrue(page, page.indexOf("Angemeldet: anna@example.org (de)") >= 0);
        page = post("contact.action", new String[] {"mailAddress", "Redaktion:redaktion@localhost", "firstname", "Anna",
            "surname", "Ärger", "mail", "anna@example.org", "title", "Frage", "subject", "Hallo", "newsletter", "true",
            "captcha", captcha()});
        assertTrue(page, page.indexOf("Ihre Nachricht &quot;Frage&quot; ist an Redaktion:redaktion@localhost gesendet") >= 0);
        // This mailAddress is refused with a field error, and no confirmation is shown.
        page = post("contact.action", new String[] {"mailAddress", "Anna:anna@example.org", "title", "Frage",
            "subject", "Hallo", "captcha", captcha()});
        assertTrue(page, page.indexOf("mailAddress: ") >= 0 && page.indexOf("gesendet") < 0);
        page = post("questionnaire.action", new String[] {"firstName", "Anna", "surname", "Ärger", "email", "anna@example.org",
            "emailAgain", "anna@example.org", "answers", "ja", "answers", "nein"});
        assertTrue(page, page.indexOf("Vielen Dank, Anna Ärger") >= 0);
        // The cache action keeps the note parameter and lists it in its table.
        page = get("cache.action?note=gemerkt");
        assertTrue(page, page.indexOf("<td>note</td><td>gemerkt</td>") >= 0);
    }

    public void testTellAFriendNeedsTheCaptcha() throws Exception {
        String[] form = {"senderName", "Anna", "ownMail", "anna@example.org", "receiverName", "Bert",
            "sendMail", "bert@example.org", "link", "/register.action", "captcha", "xxxxx"};
        // The fixed code is refused, and still refused after get("captcha") stores a newly drawn
        // code in the session.
        assertTrue(post("sendFriend.action", form).indexOf("captcha: ") >= 0);
        get("captcha");
        assertTrue(post("sendFriend.action", form).indexOf("captcha: ") >= 0);
    }
}
