/*
 * Exercises the presentation editor of a running portal as a logged-in editor: presentations,
 * their ordered learning steps, and pages that point to existing partner content. setUp creates a
 * fresh presentation and keeps its name. Creating or opening a presentation or learning step makes
 * it the target of later edit, create and remove posts, which is why those posts send no name of
 * their own. The names of new entities are read back from the answer pages with find.
 */
package com.cyteto.unitracc.presentation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.WebTestCase;

/**
 * The presentation jobs in the running web application: the presentation, its learning steps,
 * their pages of existing content (partners of 008), and the content picker.
 */
public class PresentationWebTest extends WebTestCase {

    private String presentation;

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
        // The name comes from the heading of the answer page; the regex group keeps only the
        // PRESENTATION name.
        presentation = find(post("presentationCreate.action", new String[] {"presentation/title", "Rohrvortrieb",
            "presentation/author", "Meier"}), "<h1>Präsentation (PRESENTATION\\.[0-9.]+)</h1>");
    }

    public void testCreateEditAndRemovePresentation() throws Exception {
        // A blank title and no author at all: both fields must be reported as required.
        String page = post("presentationCreate.action", new String[] {"presentation/title", " "});
        assertTrue(page, page.indexOf("<li>author: Bitte ausfüllen</li>") >= 0 && page.indexOf("<li>title: Bitte ausfüllen</li>") >= 0);
        assertTrue(get("presentation/list.vm").indexOf(presentation + "</a> Rohrvortrieb</li>") >= 0);

        get("presentationOpen.action?presentationName=" + presentation);
        // Saves onto the presentation opened just before, without naming it.
        post("presentationEdit!save.action", new String[] {"presentation/title", "Vortrieb", "presentation/author", "Schulze"});
        page = get("presentationEdit!load.action");
        assertTrue(page, page.indexOf("Titel: Vortrieb, Autor: Schulze</p>") >= 0);

        page = post("presentationRemove.action", new String[] {"name", presentation});
        // After the removal the answer confirms it and no longer links the presentation.
        assertTrue(page, page.indexOf(presentation + " gelöscht.") >= 0 && page.indexOf(presentation + "</a>") < 0);
    }

    public void testLearningSteps() throws Exception {
        post("learningstepCreate!create.action", new String[] {"title", "Verfahren", "position", "0"});
        // Both steps go to position 0, so the later Einführung ends up before Verfahren and find
        // picks Einführung's name, the first link on the page.
        String page = post("learningstepCreate!create.action", new String[] {"title", "Einführung", "position", "0"});
        String first = find(page, "learningstepName=(LEARNINGSTEP\\.[0-9.]+)\"");
        assertTrue(page, page.indexOf("Einführung</span>") < page.indexOf("Verfahren</span>"));

        get("learningstepOpen.action?learningstepName=" + first);
        page = post("learningstepEdit!save.action", new String[] {"learningstep/title", "Einleitung"});
        assertTrue(page, page.indexOf("Titel: Einleitung</p>") >= 0);

        // Position 1 now holds Verfahren, so removing it from the subchapters leaves only the
        // renamed first step.
        post("presentationFragment!remove.action", new String[] {"sequence", presentation + ".subchapters", "position", "1"});
        page = get("presentationEdit!load.action");
        assertTrue(page, page.indexOf("Einleitung</span>") >= 0 && page.indexOf("Verfahren") < 0);
    }

    /** The picker finds content by its type; the checked ones become pages. */
    public void testPickContentAsPages() throws Exception {
        String a = partner();
        String b = partner();
        openNewLearningstep();
        // pageSize=1000 keeps both new partners on one page of the picker, whatever content exists
        // already.
        String page = get("presentationInfobits.action?selector/typeName=unitracc_partner&pageSize=1000");
        assertTrue(page, page.indexOf("name=\"contents\" value=\"" + a + "\"") >= 0);
        assertTrue(page, page.indexOf("name=\"contents\" value=\"" + b + "\"") >= 0);
        // The picker lists only the chosen type, so no learning step is offered.
        assertTrue(page, page.indexOf("value=\"LEARNINGSTEP.") < 0);
        page = post("presentationpageCreate!create.action", new String[] {"contents", a, "contents", b, "position", "0"});
        // Both pages are inserted at position 0, and the result lists b before a.
        assertTrue(page, page.indexOf("<li class=\"page\">" + b + "</li>\n  <li class=\"page\">" + a + "</li>") >= 0);
    }

    /** Replacing a page takes it out of the learning step only: the content itself stays. */
    public void testReplacePageKeepsTheContent() throws Exception {
        String a = partner();
        String b = partner();
        openNewLearningstep();
        post("presentationpageCreate!create.action", new String[] {"content", a, "position", "0"});
        // edit replaces the page at position 0 rather than inserting another.
        String page = post("presentationpageCreate!edit.action", new String[] {"content", b, "position", "0"});
        assertTrue(page, page.indexOf("<li class=\"page\">" + b + "</li>") >= 0 && page.indexOf(a) < 0);
        page = get("presentationInfobits.action?selector/typeName=unitracc_partner&pageSize=1000");
        // The picker still offers a, so replacing the page did not delete the content.
        assertTrue(page, page.indexOf("name=\"contents\" value=\"" + a + "\"") >= 0);
    }

    /**
     * Creates a learning step and opens it, so the page posts after it add to this step.
     */
    private void openNewLearningstep() throws Exception {
        String page = post("learningstepCreate!create.action", new String[] {"title", "Seiten", "position", "0"});
        get("learningstepOpen.action?learningstepName=" + find(page, "learningstepName=(LEARNINGSTEP\\.[0-9.]+)\""));
    }

    private String partner() throws Exception {
        // Partners are made for the user presentationtest; the name comes from the partnerName
        // link.
        return find(post("partnerCreate.action", new String[] {"userName", "presentationtest"}), "partnerName=(PARTNER\\.[0-9.]+)\"");
    }

    /**
     * Returns group 1 of the first match and fails the test, with the whole page as message, when
     * nothing matches.
     */
    private static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }
}
