/*
 * Page-level longtext actions on the session state of the base class: doCheckAnswer only sets the
 * checked flag, doReset clears the stored answers but keeps the current test, and doRandom clears
 * them and replaces the test.
 */
package de.dallaria.minitool.action;

import webwork.action.CommandDriven;

public class LongtextSectionAction extends LongtextBaseAction
    implements CommandDriven
{
    private boolean _checked = false;

    public LongtextSectionAction()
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
        setChecked(true);

        return SUCCESS;
    }

    public String doReset() throws Exception
    {
        getSectionDamages().clear();

        return SUCCESS;
    }

    public String doRandom() throws Exception
    {
        getSectionDamages().clear();
        getNewRandomTest();

        return "success";
    }
}
