/*
 * Page-level section-test actions that work on the session answer map of the base class. doReset
 * clears the stored answers, and doRandom clears them and switches the test id to the test that
 * the test set's no-argument getTest returns. doCheckAnswer marks the page as checked.
 */
package de.dallaria.minitool.action;

import de.dallaria.minitool.question.Question;
import de.dallaria.zk.data.SectionDamage;

import java.util.Iterator;

import webwork.action.CommandDriven;

public class CheckSectionQuestionAction extends DamageQuestionBaseAction
    implements CommandDriven
{
    private boolean _checked = false;

    public CheckSectionQuestionAction()
    {
    }

    public boolean getChecked()
    {
        return _checked;
    }

    public void setChecked(boolean checked)
    {
        _checked = checked;
    }

    public String doCheckAnswer() throws Exception
    {
        // The flag is set first and every exception in the loop is caught, so the page is always
        // marked checked and SUCCESS is returned.
        setChecked(true);
        try
        {
            Iterator ii = getQuestionSet().getQuestions().iterator();
            while (ii.hasNext())
            {
                Question q = (Question) ii.next();
                SectionDamage damage =
                    (SectionDamage) getSectionDamages().get(q.getId());

            }
        }
        catch (Exception ex)
        {
        }
        return SUCCESS;
    }

    public String doReset() throws Exception
    {
        getSectionDamages().clear();
        this.getQuestionSet(getTestId());

        return SUCCESS;
    }

    public String doRandom() throws Exception
    {
        getSectionDamages().clear();
        setTestId(getTestSet().getTest().getId());
        return "success";
    }
}
