/*
 * Keeps the longtext flow's state in the session: a map of user answers keyed by question id, and
 * a RandomTest holding the questions. getRandomTest creates a test on first use and then returns
 * the same one, while getNewRandomTest replaces it. Subclasses read questions from the test and
 * store answers in the map.
 */
package de.dallaria.minitool.action;

import de.dallaria.minitool.question.RandomQuestion;
import de.dallaria.minitool.question.RandomTest;
import de.dallaria.zk.data.SectionDamage;

import java.util.HashMap;
import java.util.Map;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

/**
 * The basis class for the longtext logic
 */

public class LongtextBaseAction extends ActionSupport
{
	/**
	 * Session attribute for the answers map, distinct from the one the damage question actions
	 * use.
	 */
	public static final String LONGTEXT_QUESTION_KEY =
	    "de.dallaria.minitool.action.LongtextBaseAction.answer_map";
	/**
	 * Session attribute under which the current RandomTest is kept.
	 */
	public static final String CORRECT_ANSWER_KEY =
	    "de.dallaria.minitool.action.LongtextBaseAction.test";

    private Long _testId;
    private Long _questionId;
    private SectionDamage _sectionDamage;
    private RandomQuestion _question;



    public LongtextBaseAction()
    {
    }

    public RandomQuestion getQuestion()
    {
        return _question;
    }

    public SectionDamage getSectionDamage()
    {
        return _sectionDamage;
    }

    public Long getTestId()
    {
        return _testId;
    }

    public Long getQuestionId()
    {
        return _questionId;
    }

    // get map for storing the user answers

    public Map getSectionDamages()
    {
        Map map = null;

        // The lookup and creation run under the session object's monitor, so concurrent requests
        // sharing it cannot each create a separate map.
        synchronized (ActionContext.getSession())
            {
            Map retval =
                (Map) ActionContext.getSession().get(LONGTEXT_QUESTION_KEY);

            if (retval == null)
            {
                retval = new HashMap();
                ActionContext.getSession().put(LONGTEXT_QUESTION_KEY, retval);
            }
                map = retval;
            }

        return map;
    }

    // get the random test stored in the session, creating it if missing

    public RandomTest getRandomTest()
    {
        RandomTest retval = null;

        synchronized (ActionContext.getSession())
            {
            retval =
                (RandomTest) ActionContext.getSession().get(CORRECT_ANSWER_KEY);

            // Only the first call in a session creates a test; later calls return the stored one
            // until getNewRandomTest replaces it.
            if (retval == null)
            {
            	retval = RandomTest.createTest();
                ActionContext.getSession().put(CORRECT_ANSWER_KEY, retval);
            }

            }

        return retval;
    }

    public RandomTest getNewRandomTest()
    {
    	RandomTest retval = RandomTest.createTest();

        // Overwrites any stored test without checking, so answers still in the map refer to the
        // old test's question ids unless the caller clears them.
        ActionContext.getSession().put(CORRECT_ANSWER_KEY, retval);

        return retval;
    }   

    public void setQuestion(RandomQuestion question)
    {
        _question = question;
    }

    public void setSectionDamage(SectionDamage sectionDamage)
    {
        _sectionDamage = sectionDamage;
    }

    public void setQuestionId(Long questionId)
    {
        _questionId = questionId;
    }

}
