/*
 * Base WebWork action for the calendar editor. It holds the submitted CalendarBean, the date parts
 * and language of the form, and the editor state, and gives subclasses validation, save and upload
 * steps. doValidation records field errors keyed by "calendar/..." paths. doSave writes the bean
 * into the calendar infobit named in the state, links a lingopack for it under its language in a
 * script (building a new lingopack infobit when no script is found), and sets keywords from the
 * target groups. editUploads then replaces or removes the attached document using the current
 * multipart request. The state must name the calendar before doSave or editUploads runs.
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.calendar.Message;
import com.cyteto.unitracc.calendar.MessageTranslator;
import com.cyteto.unitracc.calendar.beans.CalendarBean;
import com.cyteto.unitracc.calendar.beans.CalendarBeanFactory;
import com.cyteto.unitracc.calendar.beans.CalendarEditorState;
import com.cyteto.unitracc.calendar.beans.Lingopack;
import com.cyteto.unitracc.calendar.beans.LingopackFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

public abstract class CalendarAction extends ActionSupport
{
    /**
     * Used as the empty comment of document versions created in editUploads.
     */
    public static final String EMPTY = "";

    public static final String DOCUMENT_LINK = "document";

    private static Log log = LogFactory.getLog(CalendarAction.class);

    private CalendarBeanFactory _calendarBeanFactory;

    /**
     * Starts as a new empty bean, so getCalendarBean is not null unless setCalendarBean is given
     * null.
     */
    private CalendarBean _calendarBean = new CalendarBean();

    private Infobit _calendarInfobit;

    private InputStream _stream;

    private SessionLifecycle _sessionLifecycle;

    private int _dayFrom;

    /**
     * An end part of -1 means the end equals the start part: doSave then copies dayFrom into
     * dayTo, and does the same for month and year.
     */
    private int _dayTo;

    private int _monthFrom;

    private int _monthTo;

    private int _yearFrom;

    private int _yearTo;

    /**
     * When true, editUploads clears the document's actual version instead of storing an upload.
     */
    private boolean _killDocument;

    /**
     * Carries the calendar name and script ibit name between steps: AddCalendarAction sets them,
     * doSave reads them and resets both to the saved calendar's name, and editUploads reads the
     * calendar name.
     */
    private CalendarEditorState _state;

    /**
     * Form language such as "en_US"; getLocale reduces it to the code used as a script link key.
     */
    private String _language;

    private LingopackFactory _lingopackFactory;

    public CalendarAction(
	final CalendarBeanFactory calendarBeanFactory,
	final CalendarEditorState state,
	final SessionLifecycle sessionLifecycle,
	final LingopackFactory lingopackFactory)
    {
	setCalendarBeanFactory(calendarBeanFactory);
	setState(state);
	setSessionLifecycle(sessionLifecycle);
	setLingopackFactory(lingopackFactory);
    }

    public LingopackFactory getLingopackFactory ()
    {
	return _lingopackFactory;
    }

    public CalendarEditorState getState ()
    {
	return _state;
    }

    public String getLanguage ()
    {
	return _language;
    }

    public int getDayFrom ()
    {
	return _dayFrom;
    }

    public int getDayTo ()
    {
	return _dayTo;
    }

    public int getMonthFrom ()
    {
	return _monthFrom;
    }

    public int getMonthTo ()
    {
	return _monthTo;
    }

    public int getYearFrom ()
    {
	return _yearFrom;
    }

    public int getYearTo ()
    {
	return _yearTo;
    }

    public SessionLifecycle getSessionLifecycle ()
    {
	return _sessionLifecycle;
    }

    public InputStream getStream ()
    {
	return _stream;
    }

    public CalendarBeanFactory getCalendarBeanFactory ()
    {
	return _calendarBeanFactory;
    }

    public CalendarBean getCalendarBean ()
    {
	return _calendarBean;
    }

    public Infobit getCalendarInfobit ()
    {
	return _calendarInfobit;
    }

    public boolean getKillDocument ()
    {
	return _killDocument;
    }

    /**
     * Returns the part before the first underscore: "en_US" gives "en", "fr" stays "fr", an empty
     * string stays empty, and null gives "de".
     */
    public String getLocale (String language)
    {
	String retval = null;
	if (language != null)
	{
	    int index = language.indexOf("_");
	    if (index > -1)
	    {
		retval = language.substring(0, index);
	    }
	    else
	    {
		retval = language;
	    }
	}
	else
	{
	    retval = "de";
	}
	return retval;
    }

    public void setLingopackFactory (LingopackFactory lingopackFactory)
    {
	_lingopackFactory = lingopackFactory;
    }

    public void setState (CalendarEditorState state)
    {
	_state = state;
    }

    public void setLanguage (String language)
    {
	_language = language;
    }

    public void setDayFrom (int dayFrom)
    {
	_dayFrom = dayFrom;
    }

    public void setDayTo (int dayTo)
    {
	_dayTo = dayTo;
    }

    public void setMonthFrom (int monthFrom)
    {
	_monthFrom = monthFrom;
    }

    public void setMonthTo (int monthTo)
    {
	_monthTo = monthTo;
    }

    public void setYearFrom (int yearFrom)
    {
	_yearFrom = yearFrom;
    }

    public void setYearTo (int yearTo)
    {
	_yearTo = yearTo;
    }

    public void setSessionLifecycle (SessionLifecycle sessionLifecycle)
    {
	_sessionLifecycle = sessionLifecycle;
    }

    public void setStream (InputStream stream)
    {
	_stream = stream;
    }

    public void setCalendarBeanFactory (
	CalendarBeanFactory calendarBeanFactory)
    {
	_calendarBeanFactory = calendarBeanFactory;
    }

    public void setCalendarBean (CalendarBean calendarBean)
    {
	_calendarBean = calendarBean;
    }

    public void setCalendarInfobit (Infobit calendarInfobit)
    {
	_calendarInfobit = calendarInfobit;
    }

    public void setKillDocument (boolean killDocument)
    {
	_killDocument = killDocument;
    }

    /**
     * Collects errors for all failed rules instead of stopping at the first. As a side effect it
     * normalizes the web link. Callers check getHasErrors and getHasErrorMessages afterwards.
     */
    public void doValidation ()
    {
	if (log.isDebugEnabled())
	{
	    log.debug("##### validate the calendar " + getCalendarBean());
	}
	log.debug("##### validate the targetGroup "
	    + getCalendarBean().getTargetGroup());
	log.debug("##### validate the targetGroup2 "
	    + getCalendarBean().getTargetGroup2());

	// Title, description and company are required; a value of only whitespace counts as missing.
	if (getCalendarBean().getTitle() == null
	    || "".equals(getCalendarBean().getTitle().trim()))
	{
	    addError("calendar/title", MessageTranslator
		.getString(Message.REQUIRED));
	}

	if (getCalendarBean().getDescription() == null
	    || "".equals(getCalendarBean().getDescription().trim()))
	{
	    addError("calendar/description", MessageTranslator
		.getString(Message.REQUIRED));
	}

	if (getCalendarBean().getCompany() == null
	    || "".equals(getCalendarBean().getCompany().trim()))
	{
	    addError("calendar/company", MessageTranslator
		.getString(Message.REQUIRED));
	}

	// Add http:// to url, if missing
	if (getCalendarBean().getWebLink() != null
	    && !"".equals(getCalendarBean().getWebLink().trim())
	    && !getCalendarBean().getWebLink().startsWith("http://")
	    && !getCalendarBean().getWebLink().startsWith("https://"))
	{
	    StringBuffer tmp = new StringBuffer("http://");
	    tmp.append(getCalendarBean().getWebLink());
	    getCalendarBean().setWebLink(tmp.toString());
	}

	/* Email can be empty */
	if (getCalendarBean().getMail() != null
	    && !"".equals(getCalendarBean().getMail().trim())
	    && getCalendarBean().getMail().indexOf('@') < 0)
	{
	    addError("calendar/mail", MessageTranslator
		.getString(Message.WRONG_EMAIL));
	}
	/*
	 * Target group or sole text field has to be filled
	 */
	if ((getCalendarBean().getTargetGroup() == null || getCalendarBean()
	    .getTargetGroup().length == 0)
	    && (getCalendarBean().getTargetGroup2() == null || "".equals(getCalendarBean()
		.getTargetGroup2()
		.trim())))
	{

	    // An empty array and a blank text both count as missing; filling either one is enough.
	    addError("calendar/target", MessageTranslator
		.getString(Message.REQUIRED));
	}

	// Checked only when a multipart request carries a file. Types are matched by prefix, so
	// "image/png" is rejected and any value starting with "application/pdf" passes.
	if (getContentType() != null && !getContentType().startsWith("application/pdf")
	    && !getContentType().startsWith("application/msword")
	    && !getContentType().startsWith("application/vnd.ms-excel")){
	    addError("calendar/document",
		     MessageTranslator.getString(Message.WRONG_DOCUMENT));
	}
	System.err.println("Errors" + getErrors());
	System.err.println("Error Messages" + getErrorMessages());

    }

    public String doInput () throws Exception
    {
	// Validation is rerun so the input view shows current errors; INPUT is returned whatever the
	// result.
	doValidation();
	return INPUT;
    }

    /**
     * Save the calendar with the given language as source language
     * @param language
     * @throws Exception
     */
    public void doSave (String language) throws Exception
    {
	if (log.isDebugEnabled())
	{
	    log.debug("create Calendar  : ");
	}

	// Load the calendar ibit.
	InfobitManager infobitManager = getCalendarBeanFactory()
	    .getInfobitManager();
	// Requires the state to name an existing calendar infobit, since cal is used below without a
	// null check.
	Infobit cal = infobitManager.getInfobit(getState().getCalendarName());

	// we are editing...
	getCalendarBean().setStatus("edit");

	if (log.isDebugEnabled())
	{
	    log.debug("calendar infobit : " + cal);
	}

	// Load the script ibit, if provided

	Script script = null;
	Infobit workIbit = null;

	// Only a set script ibit is looked up; a name with no infobit, or an infobit without script
	// parents, leaves script null.
	if (getState().getScriptIbit() != null)
	{
	    Infobit scriptIbit = infobitManager.getInfobit(getState()
		.getScriptIbit());
	    if (scriptIbit != null)
	    {
		if (scriptIbit.getScriptParents().size() != 0)
		{
		    script = (Script) scriptIbit.getScriptParents().get(0);
		}
	    }
	}

	// we don't have a script we have to create one
	Map links = null;
	if (script == null)
	{
	    // With no script, a new lingopack infobit is created and saved with an empty Lingopack to
	    // hold the script's version, and links start empty.
	    workIbit = getLingopackFactory().createInfobit();
	    getLingopackFactory().saveAsLastUser(new Lingopack(),
		workIbit);
	    links = new HashMap();
	}
	else
	{
	    workIbit = script.getVersion().getInfobit();
	    // The links are copied, so adding the language below does not change the script's own map.
	    links = new HashMap(script.getLinks());
	}

	// Set some fields which come from calendar input form
	getCalendarBean().setDayFrom(getDayFrom());
	getCalendarBean().setMonthFrom(getMonthFrom());
	getCalendarBean().setYearFrom(getYearFrom());

	// For example dayFrom 3 with dayTo -1 stores dayTo 3.
	if (getDayTo() == -1)
	{
	    getCalendarBean().setDayTo(getDayFrom());
	}
	else
	{
	    getCalendarBean().setDayTo(getDayTo());
	}

	if (getMonthTo() == -1)
	{
	    getCalendarBean().setMonthTo(getMonthFrom());
	}
	else
	{
	    getCalendarBean().setMonthTo(getMonthTo());
	}

	if (getYearTo() == -1)
	{
	    getCalendarBean().setYearTo(getYearFrom());
	}
	else
	{
	    getCalendarBean().setYearTo(getYearTo());
	}

	// The start date as a long, in string form, also becomes the creation date, so the creation
	// date equals the start date.
	String date = getCalendarBean().getCalendarFromAsLong().toString();

	// synchronize dateFrom or dateTo field
	getCalendarBean().setDateFrom(date);
	getCalendarBean()
	    .setDateTo(getCalendarBean().getCalendarToAsLong().toString());

	getCalendarBean().setCreationDate(date);

	// set the language code
	getCalendarBean().setLanguage(language);

	// save the whole calendar bean into infobit
	getCalendarBeanFactory().saveAsLastUser(getCalendarBean(), cal);
	Version actualVersion = null;

	// lingopack specific stuff
	{
	    // Gets or creates a lingopack infobit named after the calendar, with the calendar's ACL;
	    // this infobit is what gets linked under the language.
	    Infobit infobit = getLingopackFactory().getOrCreate(cal.getName(), cal
		.getAcl());
	    // Both state names now point to the saved calendar.
	    getState().setCalendarName(cal.getName());
	    getState().setScriptIbit(cal.getName());
	    links.put(language, infobit);
	    actualVersion = workIbit.getActualVersion();
	}

	// create script
	{
	    System.err.println("CREATE SCRIPT " + actualVersion + " LINKS " + links);
	    // A script is created on workIbit's actual version with the updated language links, and
	    // that version is then set as workIbit's actual version again.
	    infobitManager.createScript(actualVersion, null, links, null,
		new HashMap());
	    infobitManager.setActualVersion(workIbit, actualVersion);
	}

	// set the infobit keywords
	{
	    // The HashSet drops duplicates, so a group that is both picked and typed appears only
	    // once.
	    HashSet keywords = new HashSet();

	    // add target groups
	    if (getCalendarBean().getTargetGroup() != null
		&& getCalendarBean().getTargetGroup().length != 0)
	    {
		for (int i = 0; i < getCalendarBean()
		    .getTargetGroup().length; i++)
		{
		    keywords.add(getCalendarBean().getTargetGroup()[i]);
		}
	    }
	    if (getCalendarBean().getTargetGroup2() != null
		&& !"".equals(getCalendarBean().getTargetGroup2().trim()))
	    {
		keywords.add(getCalendarBean().getTargetGroup2());
	    }

	    // The calendar's current content must be Keyworded, otherwise the cast throws
	    // ClassCastException.
	    Keyworded keyworded = (Keyworded) cal.getActualVersion()
		.getContent();

	    infobitManager.setKeywords(keyworded, keywords);

	}

    }
    
    public void contextName (String name)
    {
	String key = Infobit.class.getName() + ".name";
	// The name is stored under the key "com.cyteto.infobit.data.Infobit.name".
	ActionContext.getContext().put(key, name);
    }

    String getContentType ()
    {
	// Only the first uploaded file is considered; the result is null when there is no multipart
	// request or it has no file fields.
	if (haveUpload() && ActionContext.getMultiPartRequest()
	    .getFileNames().hasMoreElements())
	{
	    String strFilename = (String) ActionContext
		.getMultiPartRequest().getFileNames()
		.nextElement();
	    return ActionContext.getMultiPartRequest()
		.getContentType(strFilename);
	}
	return null;
    }

    /**
     * Opens the first uploaded file and returns null when there is no upload or its file is null;
     * the caller owns the returned stream and closes it.
     */
    InputStream getContentStream () throws FileNotFoundException
    {
	System.err.println("UPLOAD ? " + haveUpload());
	if (haveUpload() && ActionContext.getMultiPartRequest()
	    .getFileNames().hasMoreElements())
	{
	    String strFilename = (String) ActionContext
		.getMultiPartRequest().getFileNames()
		.nextElement();
	    System.err.println("FILENAME ? " + strFilename);

	    File f = ActionContext.getMultiPartRequest().getFile(
		strFilename);
	    System.err.println("FILE " + f);

	    if (f != null)
	    {
		return new FileInputStream(f);
	    }
	}
	return null;
    }

    void editUploads () throws Exception
    {
	/* Get the calendar ibit */
	InfobitManager infobitManager = getCalendarBeanFactory()
	    .getInfobitManager();
	Infobit calendarIb = infobitManager
	    .getInfobit(getState().getCalendarName());
	// The author of the calendar's current version is read before any change and reused as the
	// author of the new document version.
	String oldAuthor = calendarIb.getActualVersion().getAuthor();

	/* Load calendar ibit */
	CalendarBean calendar = getCalendarBeanFactory().load(calendarIb);

	if (log.isDebugEnabled())
	{
	    log.debug("### load infobit with name "
		+ getState().getCalendarName());
	}
	System.err.println("### load infobit with name "
	    + getState().getCalendarName());
	// The stream is opened only to test whether an uploaded file exists, then closed;
	// handleUploads later opens a fresh stream for the binary.
	InputStream contentStream = getContentStream();
	System.err.println("STREAM " + contentStream);
	if (contentStream != null)
	{
	    contentStream.close();
	}
	System.err.println("CONTENT_TBE " + getContentType());
	System.err.println("DOCUMENT " + calendar.getDocument());

	// Removal wins over an upload: with killDocument true and a current document version, that
	// version is cleared and any upload is ignored. If no version exists, an upload is still
	// stored.
	if (getKillDocument()
	    && calendar.getDocument().getActualVersion() != null)
	{
	    infobitManager.setActualVersion(calendar.getDocument(), null);
	}
	else if (contentStream != null)
	{
	    handleUploads();

	    /* Create new version, add document */
	    Version version = infobitManager.createVersion(calendar
		.getDocument(), EMPTY, oldAuthor);
	    infobitManager.createBinary(version, getStream(),
		getContentType(), Collections.EMPTY_SET, Collections.EMPTY_MAP);
	    infobitManager.setActualVersion(calendar.getDocument(), version);

	}

	// The loaded bean is saved back, whichever branch ran, before the session is restarted.
	getCalendarBeanFactory().saveAsLastUser(calendar, calendarIb);

	getSessionLifecycle().stop();
	getSessionLifecycle().start();

    }

    /**
     * Sets the uploaded file as the stream of this action.
     */
    void handleUploads () throws Exception
    {
	setStream(getContentStream());
    }

    boolean haveUpload ()
    {
	// True for any multipart request, even one with no file fields.
	return ActionContext.getMultiPartRequest() != null;
    }

}
