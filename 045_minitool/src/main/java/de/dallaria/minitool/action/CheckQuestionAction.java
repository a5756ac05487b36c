/*
 * Quiz step that loads a question set from an XML resource, hands out a question and checks a
 * submitted answer against it. prepare must run first, because doLoad and doCheck both read the
 * set it stores. doCheck builds the answer from four slot fields. It compares that answer with the
 * asked question's short message, and the question's numeric value with the auxiliary number, and
 * records a form error for each mismatch. On any error the same question is kept for display;
 * otherwise another one is taken from the set.
 */
package de.dallaria.minitool.action;

import com.opensymphony.util.TextUtils;

import de.dallaria.minitool.question.Question;
import de.dallaria.minitool.question.QuestionSet;
import de.dallaria.minitool.question.XmlQuestionSetLoader;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;
import webwork.action.PrepareAction;

public class CheckQuestionAction extends ActionSupport
    implements PrepareAction, CommandDriven
{
    /**
     * Stands in for an empty answer slot, so each null slot still adds exactly one character to
     * the built answer.
     */
    public static final String SPACE = " ";

    private QuestionSet _questionSet;
    private Long _questionId;
    private String _answer;
    private String _answer1;
    private String _answer2;
    private String _answer3;
    private String _answer4;
    private String _answerWrong;
    private String _auxillaryNumber;
    /**
     * Stays false until doCheck has found the asked question and built an answer, and stays false
     * when the question id is unknown.
     */
    private boolean _answerChecked = false;
    private String _askedQuestion;
    private Question _question;

    public CheckQuestionAction()
    {
    }

    public Question getQuestion()
    {
        return _question;
    }

    public String getAnswer1()
    {
        return _answer1;
    }

    public String getAnswer2()
    {
        return _answer2;
    }

    public String getAnswer3()
    {
        return _answer3;
    }

    public String getAnswer4()
    {
        return _answer4;
    }

    public boolean getAnswerChecked()
    {
        return _answerChecked;
    }

    public String getAuxillaryNumber()
    {
        return _auxillaryNumber;
    }

    public QuestionSet getQuestionSet()
    {
        return _questionSet;
    }

    public Long getQuestionId()
    {
        return _questionId;
    }

    public String getAnswer()
    {
        return _answer;
    }

    public String getAskedQuestion()
    {
        return _askedQuestion;
    }

    public void setQuestion(Question question)
    {
        _question = question;
    }

    public void setAnswerChecked(boolean answerChecked)
    {
        _answerChecked = answerChecked;
    }

    public void setAnswer1(String answer)
    {
        _answer1 = answer;
    }

    public void setAnswer2(String answer)
    {
        _answer2 = answer;
    }

    public void setAnswer3(String answer)
    {
        _answer3 = answer;
    }

    public void setAnswer4(String answer)
    {
        _answer4 = answer;
    }

    public void setAuxillaryNumber(String auxillaryNumber)
    {
        _auxillaryNumber = auxillaryNumber;
    }

    public void setQuestionSet(QuestionSet questionSet)
    {
        _questionSet = questionSet;
    }

    public void setQuestionId(Long questionId)
    {
        _questionId = questionId;
    }

    public void setAnswer(String answer)
    {
        _answer = answer;
    }

    public void setAskedQuestion(String askedQuestion)
    {
        _askedQuestion = askedQuestion;
    }

    /**
     * Fills the question set that doLoad and doCheck dereference; if it is still null when they
     * run, they throw NullPointerException.
     */
    public void prepare() throws Exception
    {
        log.debug("loading question service...");
        setQuestionSet(
            XmlQuestionSetLoader.load("/question-set.xml"));
        log.debug("loaded question service: " + getQuestionSet());
    }

    public String doLoad() throws Exception
    {
        setQuestion(getQuestionSet().getQuestion());
        return "success";
    }

    //	Check
    public String doCheck()
    {
        // Logs the raw answer parameter; it is overwritten below by the answer built from the four
        // slots.
        log.debug("check answer called, question id: "
            + getQuestionId() + " answer: " + _answer);
        Question asked = getQuestionSet().getQuestion(
            getQuestionId());
        log.debug("found asked question: " + asked);
        // An unknown or missing question id skips checking altogether: another question is shown
        // and no error is raised.
        if (asked == null)
        {
            setQuestion(getQuestionSet().getQuestion());
            return SUCCESS;
        }
        // concatenate the answer based on match combinations
        StringBuffer sb = new StringBuffer();
        // Example: slots B, null, A, null give the answer "B A ", where the second and fourth
        // characters are the spaces for the empty slots.
        sb.append(getAnswer1() == null ? SPACE : getAnswer1());
        sb.append(getAnswer2() == null ? SPACE : getAnswer2());
        sb.append(getAnswer3() == null ? SPACE : getAnswer3());
        sb.append(getAnswer4() == null ? SPACE : getAnswer4());
        setAnswer(sb.toString());
        setAnswerChecked(true);
        if (log.isDebugEnabled())
        {
            log.debug("not null, checking it. answer=" + getAnswer()
                + "|" + getAuxillaryNumber() + " in question: "
                + asked.getShortMessage() + asked.getNumericValue());
        }
        // noNull turns a null short message into an empty string, so the comparison never throws.
        if (!TextUtils.noNull(asked.getShortMessage()).equals(
            getAnswer()))
        {
            log.debug("setting error for answer");
            addError("answer", "Schadenskürzel falsch");
            log.debug("error thrown");
        }
        // Both sides pass through noNull, so a missing numeric value matches a missing auxiliary
        // number; the two checks are independent, so one submission can carry both errors.
        if (!TextUtils.noNull(asked.getNumericValue()).equals(
            TextUtils.noNull(getAuxillaryNumber())))
        {
            addError("numericValue", "Zusatznummer falsch");
        }
        // With errors the asked question stays up for another try; only a fully correct answer
        // moves on.
        if (this.getHasErrors())
        {
            setQuestion(asked);
        }
        else
        {
            log.debug("all things are ok, load new question");
            setQuestion(getQuestionSet().getQuestion());
        }

        return SUCCESS;
    }
}
