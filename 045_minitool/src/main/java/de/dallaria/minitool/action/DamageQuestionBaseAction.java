/*
 * Shared base for the section-test actions. It resolves the current test from a test set loaded
 * from XML, loads that test's question set on demand, and keeps the user's answers in a map stored
 * in the session. The answers map outlives a single action, while the test set, question and
 * section damage live only in the action instance.
 */
package de.dallaria.minitool.action;

import de.dallaria.minitool.question.Question;
import de.dallaria.minitool.question.QuestionSet;
import de.dallaria.minitool.question.SectionTest;
import de.dallaria.minitool.question.SectionTestSet;
import de.dallaria.minitool.question.XmlQuestionSetLoader;
import de.dallaria.minitool.question.XmlSectionTestSetLoader;
import de.dallaria.zk.data.SectionDamage;

import java.util.HashMap;
import java.util.Map;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

public class DamageQuestionBaseAction extends ActionSupport
{
    /**
     * Session attribute name of the answers map; it differs from the longtext key, so the two
     * flows keep separate answers.
     */
    public static final String DAMAGE_QUESTION_KEY =
        "de.dallaria.minitool.action.DamageQuestionBaseAction.answer_map";

    private Long _testId;
    private Long _questionId;
    private SectionTestSet _testSet;
    private SectionDamage _sectionDamage;
    private Question _question;

    public DamageQuestionBaseAction()
    {
    }

    public Question getQuestion()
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

    public java.util.Map getSectionDamages()
    {
        Map map = null;
        // The check and the insert happen under the session object's monitor, so requests sharing
        // that object cannot each install their own map and lose answers.
        synchronized (ActionContext.getSession())
        {
            Map retval =
                (Map) ActionContext.getSession().get(DAMAGE_QUESTION_KEY);

            if (retval == null)
            {
                retval = new HashMap();
                ActionContext.getSession().put(DAMAGE_QUESTION_KEY, retval);
            }
            // Returns the live map, not a copy, so callers that put or clear change the session
            // state directly.
            map = retval;

        }
        return map;
    }

    public SectionTestSet getTestSet()
    {
        // Loaded once per action instance and reused by both getQuestionSet overloads.
        if (_testSet == null)
        {
            System.out.println("DamageQuestionBaseAction.getTestSet()");
            _testSet =
                XmlSectionTestSetLoader.load("/sectionTest-set.xml");
        }
        return _testSet;
    }


    public QuestionSet getQuestionSet()
    {
        log.debug("obtaining question set for id: " + getTestId());
        SectionTest st = getTestSet().getTest(getTestId());
        log.debug("found section test:" + st);
        // The question set is parsed anew on every call; an unknown test id yields null.
        if (st != null)
        {
            return XmlQuestionSetLoader.load(st.getFile());
        }

        return null;
    }

		public QuestionSet getQuestionSet(Long id)
		{
			log.debug("obtaining old question set for id: " + id);
			SectionTest st = getTestSet().getTest(id);
			log.debug("found section test:" + st);
			if (st != null)
			{
				return XmlQuestionSetLoader.load(st.getFile());
			}

			return null;
		}

    public void setQuestion(Question question)
    {
        _question = question;
    }

    public void setTestId(Long testId)
    {
        _testId = testId;
    }

    public void setSectionDamage(SectionDamage sectionDamage)
    {
        _sectionDamage = sectionDamage;
    }

    public void setQuestionId(Long questionId)
    {
        _questionId = questionId;
    }

    public void setTestSet(SectionTestSet testSet)
    {
        _testSet = testSet;
    }

}
