package de.dallaria.minitool.question;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
  *  call static method RandomTest.createTest() to get a list of 10 randomized section damages with
  *  long text and aux message that you can ask them for.
  */

public class RandomTest extends BaseEntity {
    private static final Log _log = LogFactory.getLog(RandomTest.class);

    private ArrayList questions;


    public RandomTest() {
        questions = new ArrayList();
    }

    /**
     * Builds ten random questions with ids 0 to 9 in creation order. Because of this, get(i)
     * returns the question whose id is i, and equals works on them.
     */
    public static RandomTest createTest() {

        RandomTest test = new RandomTest();

        for (int i = 0; i < 10; i++) {  // FIXME: harcoded value!!
            RandomQuestion q = RandomQuestion.createQuestion();
            q.setId(new Long(i));
            test.add(q);
        }
        return test;
    }

    public RandomQuestion get(int index) {
        return (RandomQuestion) questions.get(index);
    }

    public List getQuestions() {
        return questions;
    }

    public int size() {
        return questions.size();
    }

    public void add(RandomQuestion q) {
        questions.add(q);
    }
}
