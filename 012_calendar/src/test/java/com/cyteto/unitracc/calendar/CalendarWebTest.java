/*
 * Runs the event calendar through the running web application as a logged-in editor. The fields
 * overloads build one shared form from title, start month, account, target group and one or two
 * extra parameters. create and add post that form, and name pulls the CALENDAR name out of the
 * result page for the later requests. setUp gives every test a unique title, so that search and
 * list asserts only find this run's events.
 */
package com.cyteto.unitracc.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.WebTestCase;

/**
 * The jobs of the event calendar through the running web application: create, add a language,
 * open/preview/edit with a document, the review workflow, delete one language or all, the lists.
 */
public class CalendarWebTest extends WebTestCase {

    /**
     * Captures the event name from any calendarName= parameter on a page.
     */
    private static final Pattern NAME = Pattern.compile("calendarName=(CALENDAR\\.[0-9.]+)");

    private String title;

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
        // nanoTime makes the title unique, and search queries rely on that.
        title = "Termin" + System.nanoTime();
    }

    /** An event without end date lasts its start day; title and a target group are required. */
    public void testCreate() throws Exception {
        Calendar next = month(1);
        String name = name(create(title, next, "acc1", "calendarBean/targetGroup", "Planer"));
        String show = get("calendarShow.action?name=" + name);
        String day = new SimpleDateFormat("dd.MM.yyyy").format(next.getTime());
        assertTrue(show, show.indexOf("<h2>" + title + "</h2>") > 0);
        // With the end day, month and year all sent as -1, the event must show its start day as
        // both start and end.
        assertTrue(show, show.indexOf(day + " - " + day) > 0);
        assertTrue(show, show.indexOf("Zielgruppen: Planer") > 0);

        // No title and a blank second target group must give errors for both and show the "Neuer
        // Termin" form again.
        String refused = post("calendarCreate!create.action", new String[] {"calendarBean/description", "D",
            "calendarBean/company", "C", "calendarBean/targetGroup2", " "});
        assertTrue(refused, refused.indexOf("calendar/title:") > 0 && refused.indexOf("calendar/target:") > 0);
        assertTrue(refused, refused.indexOf("Neuer Termin") > 0);
    }

    /** A second event of the session has a lingopack of its own; a language is added once only. */
    public void testAddLanguage() throws Exception {
        String first = name(create(title, month(1), "acc1", "calendarBean/targetGroup", "Planer"));
        String second = name(create(title + "b", month(1), "acc1", "calendarBean/targetGroup", "Planer"));
        String english = name(add(first, "en"));
        String show = get("calendarShow.action?name=" + first);
        // The English name is linked from the first event only. The second event's page must carry
        // its own German link and no English one.
        assertTrue(show, show.indexOf(first + "\">de</a>") > 0 && show.indexOf(english + "\">en</a>") > 0);
        show = get("calendarShow.action?name=" + second);
        assertTrue(show, show.indexOf(second + "\">de</a>") > 0 && show.indexOf(">en</a>") < 0);
        // Adding English a second time must be refused with a calendar error.
        String refused = add(first, "en");
        assertTrue(refused, refused.indexOf("<li>calendar: ") > 0);
    }

    public void testOpenPreviewAndEditWithDocument() throws Exception {
        Calendar next = month(1);
        String name = name(create(title, next, "acc1", "calendarBean/targetGroup", "Planer"));
        String edit = get("calendarOpen.action?calendarName=" + name);
        // The open page must fill in the title and tick the Planer target group.
        assertTrue(edit, edit.indexOf("value=\"" + title + "\"") > 0 && edit.indexOf("value=\"Planer\" checked") > 0);
        // Preview renders the changed title without saving it.
        String preview = post("calendarEdit!preview.action", fields(title + " Vorschau", next, "acc1",
            "calendarBean/targetGroup", "Planer", "language", "de"));
        assertTrue(preview, preview.indexOf("<h2>" + title + " Vorschau</h2>") > 0);

        // Saving with a PDF upload must store the document, which is served back byte for byte
        // under binary/<name>.document.
        String saved = postFile("calendarEdit!edit.action", fields(title + " neu", next, "acc1",
            "calendarBean/targetGroup", "Planer", "language", "de"), "document", "d", "application/pdf", "%PDF-1.4".getBytes("UTF-8"));
        assertTrue(saved, saved.indexOf("gespeichert") > 0);
        String show = get("calendarShow.action?name=" + name);
        assertTrue(show, show.indexOf("<h2>" + title + " neu</h2>") > 0);
        assertEquals("%PDF-1.4", get("binary/" + name + ".document"));

        // A text/plain upload must be refused with a document error.
        String refused = postFile("calendarEdit!edit.action", fields(title, next, "acc1",
            "calendarBean/targetGroup", "Planer", "language", "de"), "document", "d", "text/plain", "x".getBytes("UTF-8"));
        assertTrue(refused, refused.indexOf("calendar/document:") > 0);
    }

    /** Only the review mails the editorial office. */
    public void testWorkflow() throws Exception {
        String name = name(create(title, month(1), "acc1", "calendarBean/targetGroup", "Planer"));
        int before = received().size();
        // Review sets check and sends one mail that names the event and its title.
        assertTrue(get("calendarReview.action?name=" + name).indexOf("Status: check") > 0);
        List mails = received();
        assertEquals(before + 1, mails.size());
        Object mail = mails.get(before);
        String body = (String) mail.getClass().getMethod("getBody", new Class[0]).invoke(mail, new Object[0]);
        assertTrue(body, body.indexOf(name) > 0 && body.indexOf(title) > 0);
        assertTrue(get("calendar/recent.vm?status=check").indexOf(name) > 0);

        assertTrue(get("calendarAccept.action?name=" + name).indexOf("Status: publish") > 0);
        assertTrue(get("calendar/recent.vm?status=publish&own=1").indexOf(name) > 0);
        assertTrue(get("calendarReject.action?name=" + name).indexOf("Status: reject") > 0);
        assertTrue(get("calendarLock.action?name=" + name).indexOf("Status: edit") > 0);
        // Accept, reject and lock must not add mail, so the count stays one above the start.
        assertEquals(before + 1, received().size());
    }

    /** Deleting one language leaves the lingopack with the others; deleting all takes the event out of list and index. */
    public void testDeleteOneLanguageThenAll() throws Exception {
        String name = name(create(title, month(1), "acc1", "calendarBean/targetGroup", "Planer"));
        String english = name(add(name, "en"));
        // The success text is HTML-escaped in the page, which is why the ö is matched as an
        // entity.
        assertTrue(post("calendarRemove!remove.action", new String[] {"name", english}).indexOf("gel&ouml;scht") > 0);
        String show = get("calendarShow.action?name=" + name);
        assertTrue(show, show.indexOf(name + "\">de</a>") > 0 && show.indexOf(">en</a>") < 0);

        // The event must be found by search first, so that its absence after removeLingopack
        // counts for something.
        assertTrue(get("search.action?query=" + title).indexOf(name) > 0);
        post("calendarRemove!removeLingopack.action", new String[] {"name", name});
        assertTrue(get("calendarList.action?pageSize=1000").indexOf(name) < 0);
        assertTrue(get("search.action?query=" + title).indexOf(name) < 0);
    }

    /** Past events are left out of the public and recent lists; the account and own lists hold both. */
    public void testLists() throws Exception {
        String account = "acc" + System.nanoTime();
        // Using the account as language value keeps the language-filtered recent list to this
        // test's two events.
        String future = name(post("calendarCreate!create.action", fields(title, month(1), account,
            "calendarBean/targetGroup", "Planer", "language", account)));
        String past = name(post("calendarCreate!create.action", fields(title, month(-1), account,
            "calendarBean/targetGroup2", "Studierende", "language", account)));
        String coming = get("calendarPublic.action?pageSize=1000");
        // The event dated a month back must be missing from the public and recent lists but
        // present in the account list and the own list.
        assertTrue(coming, coming.indexOf(future) > 0 && coming.indexOf(past) < 0);
        String recent = get("calendar/recent.vm?language=" + account);
        assertTrue(recent, recent.indexOf(future) > 0 && recent.indexOf(past) < 0);
        String byAccount = get("calendarAccount!select.action?accountId=" + account);
        assertTrue(byAccount, byAccount.indexOf(future) > 0 && byAccount.indexOf(past) > 0);
        String own = get("calendarOwn.action?pageSize=1000");
        assertTrue(own, own.indexOf(future) > 0 && own.indexOf(past) > 0);
    }

    /** The 10th of this month moved by some months. */
    private static Calendar month(int months) {
        // The day is set to the 10th before months are added, and every month has a 10th, so the
        // day never shifts.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 10);
        day.add(Calendar.MONTH, months);
        return day;
    }

    private static String[] fields(String title, Calendar from, String account, String group, String value,
        String field, String fieldValue) {
        // Months come from the zero-based Calendar.MONTH, and the -1 end fields leave the event
        // without an end date.
        return new String[] {"calendarBean/title", title, "calendarBean/description", "Beschreibung " + title,
            "calendarBean/company", "Veranstalter", "calendarBean/accountId", account, group, value,
            "dayFrom", "" + from.get(Calendar.DAY_OF_MONTH), "monthFrom", "" + from.get(Calendar.MONTH),
            "yearFrom", "" + from.get(Calendar.YEAR), "dayTo", "-1", "monthTo", "-1", "yearTo", "-1", field, fieldValue};
    }

    private String create(String title, Calendar from, String account, String group, String value) throws Exception {
        return post("calendarCreate!create.action", fields(title, from, account, group, value, "language", "de"));
    }

    private String add(String name, String language) throws Exception {
        // The "infobit" parameter with the existing name makes the post add a language to that
        // event. Here the language is the second extra pair.
        return post("calendarAdd!add.action", fields("Event " + title, month(1), "acc1", "calendarBean/targetGroup",
            "Planer", "infobit", name, "language", language));
    }

    private static String[] fields(String title, Calendar from, String account, String group, String value,
        String field, String fieldValue, String field2, String value2) {
        String[] some = fields(title, from, account, group, value, field, fieldValue);
        // Copies the seven-parameter form and appends the second extra name and value pair.
        String[] all = new String[some.length + 2];
        System.arraycopy(some, 0, all, 0, some.length);
        all[some.length] = field2;
        all[some.length + 1] = value2;
        return all;
    }

    private static String name(String page) {
        Matcher m = NAME.matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }
}
