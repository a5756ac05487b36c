/*
 * Single-question step of the longtext flow. doExecute looks up the question at the requested id
 * in the session's random test, along with the answer already stored for it, and doSubmitAnswer
 * records a new answer. Answers are built from four slot fields and saved with the auxiliary
 * number into a SectionDamage in the session answers map, keyed by the Long question id.
 */
package de.dallaria.minitool.action;

import de.dallaria.minitool.question.RandomTest;
import de.dallaria.zk.data.SectionDamage;

import webwork.action.CommandDriven;

public class LongtextQuestionAction extends LongtextBaseAction
    implements CommandDriven
{
    public static final String SPACE = " ";
    private String _answer1;
    private String _answer2;
    private String _answer3;
    private String _answer4;
    private String _askedAuxillaryNumber;

    public LongtextQuestionAction()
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
    
    /**
     * Narrows the id with intValue, so a null id throws NullPointerException and values outside
     * the int range are truncated.
     */
    public int getToInt(Long id)
    {
    	return id.intValue();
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
    public String doExecute() throws Exception
    {
    	RandomTest test = getRandomTest();
        if (test != null)
        {
            // The Long id is used as an int index into the test, but the stored answer is looked
            // up with the Long itself, the same key doSubmitAnswer uses; a missing id throws
            // NullPointerException.
            setQuestion(test.get(getQuestionId().intValue()));
            setSectionDamage(
                (SectionDamage) this.getSectionDamages().get(
                    getQuestionId()));
        }
        return "success";
    }

    public String doSubmitAnswer() throws Exception
    {
        StringBuffer sb = new StringBuffer();

        // Each null slot adds one space, so slots X, Y, null, Z give "XY Z".
        sb.append(getAnswer1() == null ? SPACE : getAnswer1());
        sb.append(getAnswer2() == null ? SPACE : getAnswer2());
        sb.append(getAnswer3() == null ? SPACE : getAnswer3());
        sb.append(getAnswer4() == null ? SPACE : getAnswer4());
        SectionDamage sd =
            (SectionDamage) getSectionDamages().get(getQuestionId());
        // Creates and registers the entry on the first submit; later submits for the same id
        // overwrite its descriptor and number.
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
