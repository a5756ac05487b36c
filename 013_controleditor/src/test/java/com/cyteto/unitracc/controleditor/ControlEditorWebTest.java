/*
 * Drives the test editor over HTTP as a logged-in editor and checks the HTML that comes back. Each
 * test method first makes a test with create, then posts to the question, answer, fragment and
 * edit actions and searches the returned page for expected text. Later posts name no test or
 * question, so the calls rely on the server keeping the test and question last created or opened
 * between requests. find pulls generated names, such as a CONTROL_ANSWER name or the sequence
 * value, out of a page so that later requests can address that object. Every assertion passes the
 * whole page as its message, so a failure shows what came back.
 */
package com.cyteto.unitracc.controleditor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.WebTestCase;

/**
 * The test editor through the running web application: a test with a question and a multiple
 * choice question and their answers, an answer edited, a question removed; the lists, the editing
 * and removal of a test; and the rules the forms rest on.
 */
public class ControlEditorWebTest extends WebTestCase {

    /**
     * Runs before every test method, so each test begins logged in as an editor; the gets and
     * posts that follow depend on that login.
     */
    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
    }

    /**
     * Posts the title under "control/title" and asserts that the answer carries the heading
     * "<h1>Test " plus the title. The created test is then the one that the question and edit
     * posts after it work on.
     */
    private String create(String title) throws Exception {
        String page = post("controlCreate.action", new String[] {"control/title", title});
        assertTrue(page, page.indexOf("<h1>Test " + title + "</h1>") > 0);
        return page;
    }

    /**
     * Returns capturing group 1 of the first match, so every regex passed in needs one group. When
     * nothing matches, the assertion fails with the page as its message, so callers never get a
     * missing value back.
     */
    private static String find(String regex, String page) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    /**
     * Builds one test holding a free question and a multiple choice question, then edits the
     * second answer and removes the free question by its position in the sequence.
     */
    public void testQuestionsAndAnswers() throws Exception {
        create("Kanalsanierung");
        String page = post("controlQuestionCreate!create.action", new String[] {"position", "0",
            "question", "Was ist ein Inliner?", "answer", "Ein Schlauchliner", "scores", "2"});
        assertTrue(page, page.indexOf("Was ist ein Inliner? (Antwort: Ein Schlauchliner, Punkte: 2)") > 0);
        // Because "single" is false, several answers may be correct. The multiple choice question
        // becomes the open question, so the two answer posts that follow go to it.
        page = post("controlQuestionCreate!createMulti.action", new String[] {"position", "1",
            "question", "Welche Verfahren sind grabenlos?", "single", "false", "scores", "3"});
        assertTrue(page, page.indexOf("<h1>Auswahlfrage Welche Verfahren sind grabenlos?</h1>") > 0);
        post("controlAnswerCreate!create.action", new String[] {"position", "0", "answer", "Schlauchliner", "correct", "true"});
        // This answer leaves out "correct", and the page then lists it as "richtig: false".
        page = post("controlAnswerCreate!create.action", new String[] {"position", "1", "answer", "Offene Bauweise"});
        // The pattern is anchored on the last "Bearbeiten" link before the closing </ol>, so it
        // captures the last list item, which is the answer just added at position 1.
        String second = find("answerName=(CONTROL_ANSWER\\.[0-9.]+)\">Bearbeiten</a></li>\\s*</ol>", page);
        assertTrue(page, page.indexOf("Offene Bauweise (richtig: false)") > 0);

        // with several correct answers allowed, the second may be made correct too
        get("controlAnswerOpen.action?answerName=" + second);
        // The save goes to the answer opened by the preceding get. It renames "Offene Bauweise" to
        // "Berstlining" and marks it correct, so both answers then show "richtig: true".
        page = post("controlAnswerEdit!save.action", new String[] {"answerString", "Berstlining", "correct", "true"});
        assertTrue(page, page.indexOf("<li>Schlauchliner (richtig: true)</li>") > 0);
        assertTrue(page, page.indexOf("<li>Berstlining (richtig: true)</li>") > 0);

        String sequence = find("name=\"sequence\" value=\"([^\"]+)\"", page);
        // Position 0 is the free question. After removing it, only the multiple choice question
        // remains, listed with its flag and score.
        page = post("controlFragment!remove.action", new String[] {"sequence", sequence, "position", "0"});
        assertTrue(page, page.indexOf("Was ist ein Inliner?") < 0);
        assertTrue(page, page.indexOf("Welche Verfahren sind grabenlos? (Auswahl, nur eine richtig: false, Punkte: 3)") > 0);
    }

    public void testEditListOpenAndRemoveTest() throws Exception {
        // The time stamp keeps the title unique, so the own-list regex below cannot match a test
        // left over from an earlier run.
        String title = "Test " + System.currentTimeMillis();
        create(title);
        post("controlEdit!save.action", new String[] {"title", title + " neu"});
        String page = get("controleditor/list.vm?own=true");
        // The pattern captures the CONTROL name from the link that stands just before the renamed
        // title in the list of the user's own tests.
        String name = find("controlName=(CONTROL\\.[0-9.]+)\">[^<]+</a>: " + title + " neu<", page);
        assertTrue(get("controleditor/list.vm").indexOf(name) > 0);

        get("controlCreate.action?control/title=anderer");
        assertTrue(get("controlOpen.action?controlName=" + name).indexOf("<h1>Test " + title + " neu</h1>") > 0);
        get("controlRemove.action?name=" + name);
        assertTrue(get("controleditor/list.vm").indexOf(name) < 0);
    }

    /**
     * With "single" true, marking a second answer correct is refused: the save page shows an error
     * item for "correct", and reloading the test still lists "Beton" as not correct.
     */
    public void testSingleChoiceKeepsOneCorrectAnswer() throws Exception {
        create("Einfachauswahl");
        post("controlQuestionCreate!createMulti.action", new String[] {"position", "0",
            "question", "Welcher Werkstoff?", "single", "true", "scores", "1"});
        post("controlAnswerCreate!create.action", new String[] {"position", "0", "answer", "Steinzeug", "correct", "true"});
        String page = post("controlAnswerCreate!create.action", new String[] {"position", "1", "answer", "Beton"});
        String second = find("answerName=(CONTROL_ANSWER\\.[0-9.]+)\">Bearbeiten</a></li>\\s*</ol>", page);
        get("controlAnswerOpen.action?answerName=" + second);
        page = post("controlAnswerEdit!save.action", new String[] {"answerString", "Beton", "correct", "true"});
        assertTrue(page, page.indexOf("<li>correct: ") > 0);
        page = get("controlEdit!load.action");
        assertTrue(page, page.indexOf("<li>Beton (richtig: false)</li>") > 0);
    }

    /**
     * A title of one space counts as blank. An empty question and answer with score -1 give three
     * field errors. A score of "drei" fails on its own while the question "Frage" passes. The last
     * check finds no CONTROL_QUESTION item, so none of the refused posts stored a question.
     */
    public void testRequiredFieldsAndScores() throws Exception {
        String page = post("controlCreate.action", new String[] {"control/title", " "});
        assertTrue(page, page.indexOf("<li>title: ") > 0);
        create("Pflichtfelder");
        page = post("controlQuestionCreate!create.action", new String[] {"question", "", "answer", "", "scores", "-1"});
        assertTrue(page, page.indexOf("<li>question: ") > 0);
        assertTrue(page, page.indexOf("<li>answer: ") > 0);
        assertTrue(page, page.indexOf("<li>scores: ") > 0);
        page = post("controlQuestionCreate!createMulti.action", new String[] {"question", "Frage", "scores", "drei"});
        assertTrue(page, page.indexOf("<li>scores: ") > 0);
        assertTrue(page, page.indexOf("<li>question: ") < 0);
        assertTrue(get("controlEdit!load.action").indexOf("<li>CONTROL_QUESTION") < 0);
    }
}
