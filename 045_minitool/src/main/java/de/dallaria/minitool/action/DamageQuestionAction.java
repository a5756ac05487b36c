/*
 * Per-question step of a section test. doLoad looks up a question by id in the current test's set
 * and fetches the user's earlier answer for it from the session map; doSubmitAnswer stores a new
 * answer there. The answer is built from four slot fields into a state descriptor and saved with
 * the auxiliary number in a SectionDamage keyed by question id, so a later doLoad for the same id
 * shows it again.
 */
package de.dallaria.minitool.action;

import de.dallaria.minitool.question.QuestionSet;
import de.dallaria.zk.data.SectionDamage;

import webwork.action.CommandDriven;

public class DamageQuestionAction extends DamageQuestionBaseAction
    implements CommandDriven
{
    public static final String SPACE = " ";
    private String _answer1;
    private String _answer2;
    private String _answer3;
    private String _answer4;
    private String _askedAuxillaryNumber;

    public DamageQuestionAction()
    {
    }

    public String getAskedAuxillaryNumber()
    {
        return _askedAuxillaryNumber;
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

    public void setAskedAuxillaryNumber(String askedAuxillaryNumber)
    {
        _askedAuxillaryNumber = askedAuxillaryNumber;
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

    // used by load to place the user answer
    //the section damage is read from the session
    public String doLoad() throws Exception
    {
        QuestionSet qs = getQuestionSet();
        // getQuestionSet returns null when the test id matches no test; then nothing is set and
        // the input view is still returned.
        if (qs != null)
        {
            setQuestion(qs.getQuestion(getQuestionId()));
            // Null when no answer has yet been submitted for this question id.
            setSectionDamage(
                (SectionDamage) this.getSectionDamages().get(
                    getQuestionId()));

            if (log.isDebugEnabled())
            {
                log.debug("Load Question : " + getQuestion());
                log.debug("Load Section Damage: " + getSectionDamage());
            }

        }

        return "input";
    }

    public String doSubmitAnswer() throws Exception
    {
        StringBuffer sb = new StringBuffer();

        // Each null slot becomes one space, so slots 1, null, 3, null give "1 3 ", with the blanks
        // kept in place.
        sb.append(getAnswer1() == null ? SPACE : getAnswer1());
        sb.append(getAnswer2() == null ? SPACE : getAnswer2());
        sb.append(getAnswer3() == null ? SPACE : getAnswer3());
        sb.append(getAnswer4() == null ? SPACE : getAnswer4());
        SectionDamage sd =
            (SectionDamage) getSectionDamages().get(getQuestionId());
        // The map is the live session map, so the new SectionDamage is filled in after the put and
        // the changes still persist; a second submit for the same id overwrites both values.
        if (sd == null)
        {
            sd = new SectionDamage();
            this.getSectionDamages().put(getQuestionId(), sd);
        }
        sd.setStateDescriptor(sb.toString());
        sd.setAuxillaryNumber2(_askedAuxillaryNumber);
        if (log.isDebugEnabled())
        {
            log.debug(
                "the questionId in DammageQuestionAction: " + getQuestionId());
            log.debug(
                " the section damage state descriptor: "
                    + sd.getStateDescriptor());
            log.debug(
                " the section damage auxillary number: "
                    + sd.getAuxillaryNumber2());
        }
        return "success";
    }
}
