/*
 * Handles the form that adds a calendar, optionally as a new language of an existing calendar
 * named by the infobit parameter. It rejects a language that the script already links, then
 * validates the form and creates the calendar infobit. It saves the calendar through doSave and
 * stores any uploaded document through editUploads. The Hibernate session is restarted after each
 * of these stages.
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.calendar.Message;
import com.cyteto.unitracc.calendar.MessageTranslator;
import com.cyteto.unitracc.calendar.beans.CalendarBeanFactory;
import com.cyteto.unitracc.calendar.beans.CalendarEditorState;
import com.cyteto.unitracc.calendar.beans.LingopackFactory;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class AddCalendarAction extends CalendarAction implements
	CommandDriven
{

    private static Log log = LogFactory.getLog(AddCalendarAction.class);
    /**
     * Name of an existing calendar infobit whose script gets the new language; when null, doSave
     * finds no script and creates a new one.
     */
    private String _infobit;

    public AddCalendarAction(
	final CalendarBeanFactory calendarBeanFactory,
	final CalendarEditorState state,
	final SessionLifecycle sessionLifecycle,
	final LingopackFactory lingopackFactory)
    {
	super(calendarBeanFactory, state, sessionLifecycle, lingopackFactory);
    }

    public String getInfobit ()
    {
	return _infobit;
    }

    public void setInfobit (final String infobit)
    {
	_infobit = infobit;
    }

    public String doAdd () throws Exception
    {

	InfobitManager infobitManager = getCalendarBeanFactory()
	    .getInfobitManager();
	if (log.isDebugEnabled())
	{
	    log.debug("add the calendar");
	}

	Script script = null;

	if (getInfobit() != null)
	{
	    Infobit oldCalendar = infobitManager.getInfobit(getInfobit());
	    // Only the first script parent is used; an infobit without parents leaves script null, so
	    // the duplicate check is skipped.
	    if (oldCalendar.getScriptParents().size() != 0)
	    {
		script = (Script) oldCalendar.getScriptParents().get(0);
	    }

	    if (script != null)
	    {
		// a calendar in this language already exists for the script
		Map links = script.getLinks();
		// Links are keyed by the short language code, so a language of "en_GB" is checked as "en".
		if (links.containsKey(this.getLocale(this.getLanguage())))
		{
		    addError("calendar", MessageTranslator
			.getString(Message.ALREADY_TAKEN));
		    setInfobit(getInfobit());
		}
	    }

	}
	// Validation still runs after a duplicate, so every form error is reported at once.
	doValidation();

	if (!getHasErrors() && !getHasErrorMessages())
	{
	    try
	    {

		Infobit calendarInfobit = getCalendarBeanFactory()
		    .createInfobit();

		// doSave loads the calendar by this name, and uses the script ibit to find the script it
		// extends.
		getState().setCalendarName(calendarInfobit.getName());
		System.err.println("SCRIPT_IBIT  " + getInfobit());
		getState().setScriptIbit(getInfobit());

		this.doSave(this.getLocale(this.getLanguage()));
		// Stopping and starting the session here puts the save and the upload handling in separate
		// sessions.
		getSessionLifecycle().stop();
		getSessionLifecycle().start();
		editUploads();

		getSessionLifecycle().stop();
		getSessionLifecycle().start();

		return SUCCESS;
	    }
	    catch (InfobitSecurityException ex)
	    {
		addErrorMessage("Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion ");
		log.error("infobit creation failed", ex);
		return ERROR;
	    }
	    catch (Exception ex)
	    {
		addErrorMessage("infobit creation failed" + ex);
		return ERROR;
	    }
	}
	else
	{
	    // invalid form content
	    return INPUT;
	}

    }

}
