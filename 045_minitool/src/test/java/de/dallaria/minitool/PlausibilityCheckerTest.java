/*
 * Unit tests that hand the plausibility checker a damage carrying only its state code and read the
 * first failure returned by a rule group. The "error" group decides whether a code is valid, and
 * the "isybau" group gives its damage class.
 */
package de.dallaria.minitool;

import com.cyteto.validator.ValidationFailure;

import de.dallaria.minitool.question.RandomQuestion;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.Collection;

import junit.framework.TestCase;

/**
 * The rule groups behind the quizzes and the classifier.
 */
public class PlausibilityCheckerTest extends TestCase {

    /**
     * This reads only the first failure, so the group must report at least one failure for the
     * code, otherwise the iterator throws NoSuchElementException.
     */
    private ValidationFailure first(String code, String group) {
        SectionDamage sd = new SectionDamage();
        sd.setStateDescriptor(code);
        Collection c = PlausibilityChecker.check(sd, group);
        return (ValidationFailure) c.iterator().next();
    }

    public void testValidityAndClassOfACode() {
        assertEquals("Ungueltige Zustandbezeichnung", first("RL X", "error").getMessage());
        assertFalse("Ungueltige Zustandbezeichnung".equals(first("RL O", "error").getMessage()));
        assertEquals("Schadensklasse 0", first("BE  ", "isybau").getProperty());
        assertEquals("Schadensklasse 3", first("AB U", "isybau").getProperty());
    }

    public void testGeneratedQuestionIsAValidCodeWithItsTexts() {
        RandomQuestion q = RandomQuestion.createQuestion();
        // A random question must give a code that the "error" group accepts, and a long text with
        // no empty part between commas.
        assertFalse("Ungueltige Zustandbezeichnung".equals(first(q.getDamageDescriptor(), "error").getMessage()));
        assertTrue(q.getLongText(), q.getLongText().indexOf(", , ") < 0);
    }
}
