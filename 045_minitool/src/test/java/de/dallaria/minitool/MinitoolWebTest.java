/*
 * Web tests that post form fields to the actions of the running application and look for fixed
 * markers in the HTML that comes back. Entry pages are found by their link text on the start page
 * rather than by a fixed URL, and the count helper counts how often a marker occurs.
 */
package de.dallaria.minitool;

import portal.WebTestCase;

/**
 * The quiz, the section test, the long-text quiz and the classifier through the web application.
 */
public class MinitoolWebTest extends WebTestCase {

    /**
     * The code is sent as four single-character positions plus the auxiliary number. The second
     * post changes only the second position, so the page must report a wrong code but must not
     * report a wrong auxiliary number.
     */
    public void testQuizRightThenWrong() throws Exception {
        // question 2 of question-set.xml: "RQ U", 1
        String page = post("quiz!check.action", new String[] { "questionId", "2", "answer1", "R", "answer2", "Q",
                "answer3", " ", "answer4", "U", "auxillaryNumber", "1" });
        assertTrue(page, page.indexOf("Richtig!") >= 0);
        page = post("quiz!check.action", new String[] { "questionId", "2", "answer1", "R", "answer2", "L",
                "answer3", " ", "answer4", "U", "auxillaryNumber", "1" });
        assertTrue(page, page.indexOf("Schadensk\u00fcrzel falsch") >= 0);
        assertTrue(page, page.indexOf("Zusatznummer falsch") < 0);
    }

    /** the target of the start page's link with that text */
    private String startPageLink(String text) throws Exception {
        String page = get("index.html");
        // Searching backwards from the link text finds the nearest anchor before it, and adding 9
        // skips the nine characters of <a href=" to reach the start of the URL; the text must be
        // present on the page.
        int i = page.lastIndexOf("<a href=\"", page.indexOf("\">" + text + "</a>")) + 9;
        return page.substring(i, page.indexOf('"', i));
    }

    /**
     * Test 1 is reset first, then two of its questions are answered, and the check expects exactly
     * one point out of three.
     */
    public void testSectionTestScore() throws Exception {
        String page = get(startPageLink("Haltungstest"));
        assertTrue(page, page.indexOf("<a href=\"sectionCheck!reset.action?testId=1\">Test 1</a>") >= 0);
        get("sectionCheck!reset.action?testId=1");
        post("sectionQuestion!submitAnswer.action", new String[] { "testId", "1", "questionId", "1", "answer1", "R",
                "answer2", "Q", "answer3", " ", "answer4", "O", "askedAuxillaryNumber", "1" });
        post("sectionQuestion!submitAnswer.action", new String[] { "testId", "1", "questionId", "3", "answer1", "B",
                "answer2", "A", "answer3", " ", "answer4", "L", "askedAuxillaryNumber", "" });
        page = get("sectionCheck!checkAnswer.action?testId=1");
        assertTrue(page, page.indexOf("<span id=\"score\">1 von 3</span>") >= 0);
    }

    public void testLongtextQuizShowsGeneratedDamages() throws Exception {
        String page = get(startPageLink("Langtext-Test"));
        // The long-text page offers ten generated questions, and checking without any answers must
        // score none of them.
        assertEquals(10, count(page, "longtextQuestion.action?questionId="));
        page = get("longtextSection!checkAnswer.action");
        assertTrue(page, page.indexOf("<span id=\"score\">0 von 10</span>") >= 0);
    }

    public void testClassifier() throws Exception {
        String page = get(startPageLink("Schadensklassifizierung"));
        assertTrue(page, page.indexOf("<form action=\"toolDamage.action\"") >= 0);
        // A valid code with an auxiliary number yields a damage class in the class span. An
        // invalid code puts the invalid-code text in that same span instead.
        page = post("toolDamage.action", new String[] { "answer1", "R", "answer2", "L", "answer3", " ",
                "answer4", "O", "auxNumber2", "2" });
        assertTrue(page, page.indexOf("<span id=\"class\">Schadensklasse 2</span>") >= 0);
        page = post("toolDamage.action", new String[] { "answer1", "K", "answer2", "Q", "answer3", "M",
                "answer4", "O" });
        assertTrue(page, page.indexOf("<span id=\"class\">Ungueltige Zustandbezeichnung</span>") >= 0);
    }

    private int count(String s, String part) {
        int n = 0;
        // Each search starts one character after the previous hit, so overlapping occurrences are
        // counted as well.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
