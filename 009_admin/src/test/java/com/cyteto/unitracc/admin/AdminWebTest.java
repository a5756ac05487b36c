/*
 * Drives the back office through the running web application as a logged-in editor with the German
 * locale, because the asserts look for exact German text in the returned HTML. Each test posts
 * forms or fetches pages and searches the markup for fragments, while mails are counted and read
 * from received() as SmtpMessage objects. setUp builds a fresh id from the clock so that ACL
 * names, users and mail addresses do not meet those of earlier runs. The helpers codes, body and
 * read turn list pages and mail bodies into values the asserts can compare.
 */
package com.cyteto.unitracc.admin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeUtility;

import org.picocontainer.MutablePicoContainer;

import portal.WebTestCase;
import portal.Wiring;

import com.cyteto.unitracc.admin.action.democode.CreateDemocodeAction;
import com.cyteto.user.UserManager;
import com.dumbster.smtp.SmtpMessage;

/**
 * The back office in the running web application: ACLs, democodes, a user's status, the access
 * counts and the newsletter; then the rules they rest on.
 */
public class AdminWebTest extends WebTestCase {

    /**
     * Group 1 is the checkbox value, which is the code's id, and group 2 is the code as displayed,
     * digits ending in "-7". For example, name="codes" value="42"/></td><td
     * class="code">12345678-7< maps 42 to 12345678-7.
     */
    private static final Pattern CODE = Pattern.compile("name=\"codes\" value=\"([0-9]+)\"/></td><td class=\"code\">([0-9]+-7)<");

    /**
     * The prefix "h8" plus the current milliseconds is used as ACL name, user name and mail local
     * part, so a rerun does not clash with the data of an earlier one.
     */
    private String id;

    protected void setUp() throws Exception {
        super.setUp();
        // Logging in comes first, and the locale request after it fixes the German messages that
        // every assert compares against.
        loginAsEditor();
        id = "h8" + System.currentTimeMillis();
        get("setLocale.action?language=de");
    }

    public void testEditorialOfficeKeepsAclsAndVisitorMayNot() throws Exception {
        // The input page of aclRemove also carries the create form, which the following posts
        // submit.
        assertTrue(get("aclRemove!input.action").indexOf("<form action=\"aclCreate.action\"") >= 0);
        post("aclCreate.action", new String[] {"name", id + "a", "description", "Probe"});
        String page = post("aclCreate.action", new String[] {"name", id + "b", "description", "Zweite"});
        assertTrue(page, page.indexOf("<tr><td>" + id + "a</td><td>Probe</td>") >= 0 && page.indexOf("<tr><td>" + id + "b</td>") >= 0);
        page = post("aclCreate.action", new String[] {"name", id + "a", "description", "Dritte"});
        // A second create with an existing name must return the "already taken" message and must
        // not store the new description.
        assertTrue(page, page.indexOf("<li>" + id + "a ist bereits vergeben.</li>") >= 0 && page.indexOf("<td>Dritte</td>") < 0);
        page = post("aclUpdate!save.action", new String[] {"name", id + "a", "description", "Neu"});
        assertTrue(page, page.indexOf("<tr><td>" + id + "a</td><td>Neu</td>") >= 0);
        post("aclRemove.action", new String[] {"name", id + "a"});
        page = post("aclRemove.action", new String[] {"name", id + "b"});
        assertTrue(page, page.indexOf("<td>" + id + "a</td>") < 0 && page.indexOf("<td>" + id + "b</td>") < 0);

        get("logout.action");
        // Once logged out, the create can come back either as a page or as an AssertionFailedError
        // thrown by post. Both ways end up in page, and page must name the denied permission.
        try {
            page = post("aclCreate.action", new String[] {"name", id + "c", "description", "Besuch"});
        } catch (junit.framework.AssertionFailedError refused) {
            page = refused.getMessage();
        }
        assertTrue(page, page.indexOf("permission 1 denied for acl:" + id + "c") >= 0);
        // The refused ACL must not show up in the list afterwards.
        assertTrue(get("aclRemove!input.action").indexOf("<td>" + id + "c</td>") < 0);
    }

    public void testCreatePublishAndRemoveDemocodes() throws Exception {
        // Ids listed before the create are subtracted later, so codes left over from other runs do
        // not count among the three new ones.
        Set before = codes(get("democodeList.action")).keySet();
        assertTrue(post("democodeCreate!create.action", new String[] {"count", "3", "daysToLive", "7"})
            .indexOf("3 Democodes erzeugt, je 7 Tage gültig.") >= 0);
        java.util.Map created = codes(get("democodeList.action"));
        created.keySet().removeAll(before);
        assertEquals(3, created.size());
        // The keys are regex groups and so Strings, which is why the array cast holds.
        String[] ids = (String[]) created.keySet().toArray(new String[3]);
        // from=0 with to=-1 gives a lower bound of zero and no upper bound, so the new codes must
        // be in that listing too.
        assertTrue(codes(get("democodeList.action?from=0&to=-1")).keySet().containsAll(created.keySet()));

        // Publishing two of the three codes must bring up the published page, showing the code
        // text of one of them.
        String page = post("democodeList!publish.action", new String[] {"codes", ids[0], "codes", ids[1]});
        assertTrue(page, page.indexOf("Veröffentlichte Democodes") >= 0 && page.indexOf((String) created.get(ids[1])) >= 0);
        String today = "\n<td>" + new SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date()) + " ";
        // indexOf being less than lastIndexOf proves today's date appears at least twice, once for
        // each published code.
        assertTrue(page, page.indexOf(today) >= 0 && page.indexOf(today) < page.lastIndexOf(today));
        get("democodeRemove!remove.action?code=" + created.get(ids[2]));
        // Two codes are published and one is removed, so none of the three may still be in the
        // list of free codes.
        assertTrue(java.util.Collections.disjoint(codes(get("democodeList.action")).keySet(), created.keySet()));
    }

    public void testDemocodeForAUserIsMailedAndPublished() throws Exception {
        // Mails are counted before the action, so the asserts only look at the mails that this
        // request sent.
        int before = received().size();
        String page = post("democodeUser!createDemocode.action", new String[] {"firstname", "Anna", "surname", "Ärger",
            "email", id + "@example.org", "captcha", captcha()});
        assertTrue(page, page.indexOf("für Anna Ärger erzeugt und an " + id + "@example.org gesendet") >= 0);
        List mails = received();
        // Exactly two mails are expected, the one to the admin first and the one to the user
        // second.
        assertEquals(before + 2, mails.size());
        SmtpMessage admin = (SmtpMessage) mails.get(before);
        SmtpMessage user = (SmtpMessage) mails.get(before + 1);
        assertEquals("admin@localhost", admin.getHeaderValue("To"));
        assertEquals(id + "@example.org", user.getHeaderValue("To"));
        // The code mailed to the user is eight digits followed by "-7". The admin mail must carry
        // the same code, and the free list must not.
        Matcher code = Pattern.compile("Zugangscode lautet: ([0-9]{8}-7)").matcher(body(user));
        assertTrue(body(user), code.find());
        assertTrue(body(admin).indexOf("Code: " + code.group(1)) >= 0);
        assertFalse(codes(get("democodeList.action")).containsValue(code.group(1)));
        // the form shows the picture, whose code is then asked for
        assertTrue(get("admin/democodeUser.vm").indexOf("<img src=\"/captcha\"") >= 0);
        get("captcha");
        // After the captcha picture has been fetched, a wrong answer must yield a captcha error
        // and no further mail.
        page = post("democodeUser!createDemocode.action", new String[] {"firstname", "Anna", "surname", "Ärger",
            "email", id + "@example.org", "captcha", "falsch"});
        assertTrue(page, page.indexOf("captcha: ") >= 0);
        assertEquals(before + 2, received().size());
    }

    public void testPackageExpiresInSevenDays() throws Exception {
        // The user is created directly through the UserManager of a request container. Ending that
        // container before the HTTP call lets the web request find the user.
        MutablePicoContainer request = Wiring.request();
        ((UserManager) request.getComponentInstanceOfType(UserManager.class)).createUser(id);
        Wiring.end(request);
        // Calendar.MONTH is zero-based and is sent unchanged, so the status form is expected to
        // take months zero-based as well.
        Calendar expires = Calendar.getInstance();
        expires.add(Calendar.DAY_OF_MONTH, 7);
        post("userStatus!save.action", new String[] {"name", id, "day", "" + expires.get(Calendar.DAY_OF_MONTH),
            "month", "" + expires.get(Calendar.MONTH), "year", "" + expires.get(Calendar.YEAR), "duration", "7",
            "description", "Probepaket"});
        String page = get("userStatus!load.action?name=" + id);
        assertTrue(page, page.indexOf("<td>Läuft ab</td><td>" + new SimpleDateFormat("dd.MM.yyyy").format(expires.getTime())) >= 0);
        assertTrue(page, page.indexOf("<td>Dauer</td><td>7 Tage</td>") >= 0 && page.indexOf("Probepaket") >= 0);
        // Loading a name that does not exist must report the missing user instead of showing a
        // status.
        assertTrue(get("userStatus!load.action?name=no" + id).indexOf("Benutzer no" + id + " ist nicht vorhanden") >= 0);
    }

    public void testAccessCountIsReset() throws Exception {
        // the page of an infobit counts its accesses (start content of bin/start-db)
        get("detail.vm?name=start");
        // Resetting first makes the count start at zero, so the two views that follow must give
        // exactly 2.
        post("infobitLogRemove!reset.action", new String[] {"path", "start"});
        get("detail.vm?name=start");
        get("detail.vm?name=start");
        // A page size of 1000 keeps the row for start on the single page fetched.
        assertTrue(get("infobitLogs!page.action?pageSize=1000").indexOf("<td>start</td><td class=\"count\">2</td>") >= 0);
        String page = post("infobitLogRemove!reset.action", new String[] {"path", "start"});
        assertTrue(page, page.indexOf("<td>start</td><td class=\"count\">0</td>") >= 0);
        // remove deletes the row outright, whereas reset only sets its count back to 0.
        page = post("infobitLogRemove!remove.action", new String[] {"path", "start"});
        assertTrue(page, page.indexOf("<td>start<") < 0);
    }

    public void testNewsletterReachesTheStandIn() throws Exception {
        String letter = "NEWSLETTER.1133175953437.26990772";
        // The letter is uploaded as a multipart HTML file, and its bytes are encoded in
        // ISO-8859-1, the same charset body() uses to decode mails.
        String page = postFile("newsletterCreate!create.action", new String[] {"scriptName", letter}, "file", "letter.html", "text/html",
            ("<p>Neues vom Kanalbau " + id + "</p>").getBytes("ISO-8859-1"));
        assertTrue(page, page.indexOf("<li>html: NEWSLETTER_CONTENT.") >= 0);

        int before = received().size();
        // A subscription through the public form must send a mail to the given address, and its
        // body must contain the uploaded HTML.
        post("newsletter.action", new String[] {"subject", "enrole", "language", "de", "salutation", "Frau",
            "surname", "Ärger", "mail", id + "@example.org"});
        SmtpMessage mail = (SmtpMessage) received().get(before);
        assertEquals(id + "@example.org", mail.getHeaderValue("To"));
        assertTrue(body(mail), body(mail).indexOf("<p>Neues vom Kanalbau " + id + "</p>") >= 0);
    }

    /** Creation of democodes accepts only a positive whole number of days. */
    public void testDaysToLiveMustBeAPositiveNumber() throws Exception {
        // Both zero and a non-numeric value must make doCreate return "input" and record an error
        // under daysToLive.
        String[] wrong = {"0", "sieben"};
        for (int i = 0; i < wrong.length; i++) {
            CreateDemocodeAction action = new CreateDemocodeAction(null);
            action.setDaysToLive(wrong[i]);
            assertEquals("input", action.doCreate());
            assertTrue(action.getErrors().containsKey("daysToLive"));
        }
    }

    /** The free democodes listed (id -> code). */
    private static java.util.Map codes(String page) {
        // Maps id to code. If an id appears twice on a page, the later match overwrites the
        // earlier one.
        java.util.Map codes = new java.util.HashMap();
        for (Matcher m = CODE.matcher(page); m.find();) {
            codes.put(m.group(1), m.group(2));
        }
        return codes;
    }

    private static String body(SmtpMessage mail) throws Exception {
        // The raw body is turned back into bytes and decoded by its Content-Transfer-Encoding
        // header. The decoded bytes are then read as ISO-8859-1, so umlauts compare equal.
        InputStream in = MimeUtility.decode(new java.io.ByteArrayInputStream(mail.getBody().getBytes("US-ASCII")),
            mail.getHeaderValue("Content-Transfer-Encoding"));
        return read(in, "ISO-8859-1");
    }

    private static String read(InputStream in, String encoding) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is copied one byte at a time until read returns -1.
        for (int n; (n = in.read()) >= 0;) {
            bytes.write(n);
        }
        in.close();
        return bytes.toString(encoding);
    }
}
