/*
 * Loads a stored calendar infobit into the editor form and saves edits back to it. doLoad looks up
 * the infobit named in the shared CalendarEditorState, loads its calendar bean, splits the stored
 * dates into day, month and year fields, and copies the script's keywords into the target group.
 * doEdit validates first, while doPreview only checks for errors already recorded. Both then save
 * through the inherited doSave, restart the session lifecycle and run editUploads.
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.calendar.MessageTranslator;
import com.cyteto.unitracc.calendar.beans.CalendarBeanFactory;
import com.cyteto.unitracc.calendar.beans.CalendarEditorState;
import com.cyteto.unitracc.calendar.beans.LingopackFactory;

import java.util.Calendar;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class EditCalendarAction extends CalendarAction implements CommandDriven {
	private static Log log = LogFactory.getLog( EditCalendarAction.class );

	/**
	 * Constructor
	 * @param calendarBeanFactory Factory to create backend access Actions
	 */
	public EditCalendarAction(
		CalendarBeanFactory calendarBeanFactory, 
		CalendarEditorState state, 
		SessionLifecycle lifecycle,
		LingopackFactory lingopackFactory) {
		super( calendarBeanFactory, state, lifecycle, lingopackFactory);
	}

	
	/**
	 * Load the infobit
	 */
	public String doLoad() throws Exception {
		try {
			if( log.isDebugEnabled() ) {
				log.debug( "loading infobit:" + getState().getCalendarName() );
			}

			// get the infobit
			InfobitManager manager = getCalendarBeanFactory().getInfobitManager();
			// The name comes from the editor state shared across actions, so this loads whichever
			// calendar was last put into that state.
			setCalendarInfobit( manager.getInfobit( getState().getCalendarName() ) );
			// A null result from the manager counts as "not found" and leads to the ERROR branch
			// below rather than to an exception.
			if( getCalendarInfobit() != null ) {
				// infobit loaded -> load the calendar bean
				setCalendarBean( getCalendarBeanFactory().load( getCalendarInfobit() ) );

				// parse the dates
				Calendar calendar = Calendar.getInstance();
				// Dates are kept as strings of epoch milliseconds. A null date leaves the from
				// fields unchanged. A non-numeric string makes parseLong throw, which the outer
				// catch turns into ERROR.
				if( getCalendarBean().getDateFrom() != null ) {
					calendar.setTimeInMillis( Long.parseLong( getCalendarBean().getDateFrom() ) );
					setYearFrom( calendar.get( Calendar.YEAR ) );
					// Calendar.MONTH is zero-based. For example, a stored value of 0 in a UTC
					// default time zone gives year 1970, month 0 and day 1.
					setMonthFrom( calendar.get( Calendar.MONTH ) );
					setDayFrom( calendar.get( Calendar.DAY_OF_MONTH ) );
					if( log.isDebugEnabled() )
						log.debug( " start with date: " + getDayFrom() + " " + getMonthFrom() + " " + getYearFrom() );
				}
				if( getCalendarBean().getDateTo() != null ) {
					// The same Calendar instance is reused; setTimeInMillis recomputes every
					// field, so nothing carries over from the start date.
					calendar.setTimeInMillis( Long.parseLong( getCalendarBean().getDateTo() ) );
					setYearTo( calendar.get( Calendar.YEAR ) );
					setMonthTo( calendar.get( Calendar.MONTH ) );
					setDayTo( calendar.get( Calendar.DAY_OF_MONTH ) );
					if( log.isDebugEnabled() )
						log.debug( " start with date: " + getDayTo() + " " + getMonthTo() + " " + getYearTo() );
				}
				
				// Read the targetGroups from keywords and add to calendarBean
				Script script = (Script) getCalendarInfobit().getActualVersion().getContent();			
				// The array is sized to the keyword count and filled in the collection's iteration
				// order. If the script does not implement Keyworded, the cast throws and the
				// method returns ERROR.
				String [] target = new String[((Keyworded)script).getKeywords().size()];
				int i=0;
				Iterator iter = ((Keyworded)script).getKeywords().iterator();
				while( iter.hasNext() )
					target[i++] = (String) iter.next();
				getCalendarBean().setTargetGroup( target );
				
				// Start editing
				return INPUT;
			} else {
				// infobit was not found
				addErrorMessage( MessageTranslator.getString( "invalid_parameter" ) );
				log.error( "infobit loading failed - not found:" + getState().getCalendarName() );
				return ERROR;
			}
		} catch ( Exception ex ) {
			// Unlike the not-found case, this message holds the raw exception text rather than a
			// translated string.
			addErrorMessage( "infobit loading failed: " + ex.getMessage() );
			log.error( "infobit loading failed", ex );
			return ERROR;
		}
	}
	
	/**
	 * Does not call doValidation itself. It only checks errors already on the action, and on
	 * errors it returns the result name of the load action.
	 */
	public String doPreview() throws Exception {
		if( getHasErrors() || getHasErrorMessages() )
			return "editCalendar!load.action";

		try {
			// save the document and further dependencies
			doSave( getLocale( getLanguage() ) );
			// The session used by doSave is stopped and a new one started before editUploads runs,
			// so the uploads are handled in a fresh session.
			getSessionLifecycle().stop();
			getSessionLifecycle().start();
			editUploads();
			return "preview";
		} catch( InfobitSecurityException ex ) {
			// security violation
			addErrorMessage( "Sie haben keine Rechte zum Ausf" + (char) 239 
			                 + (char) 191 + (char) 189 + "hren dieser Aktion " );
			log.error( "infobit creation failed", ex );
			return ERROR;
		} catch ( Exception ex ) {
			// error editing
			addErrorMessage( "infobit creation failed" + ex );
			log.error( "infobit creation failed", ex );
			return ERROR;
		}	
	}

	/**
	 * Edit the infobit
	 */
	public String doEdit() throws Exception {
		// On validation errors, doLoad reloads the bean and date fields from the stored infobit.
		// The form is shown again with the stored values, and the error messages are kept.
		doValidation();

		if( log.isDebugEnabled() ) log.debug( "edit infobit for calendar" );
		if( getHasErrors() || getHasErrorMessages() )
			return doLoad();

		try {
			// Same save, session restart and upload order as in doPreview, but success leads to
			// SUCCESS instead of the preview page.
			doSave( getLocale( getLanguage() ) );
			getSessionLifecycle().stop();
			getSessionLifecycle().start();
			editUploads();
			return SUCCESS;
		} catch ( Exception ex ) {
			addErrorMessage( "infobit creation failed" + ex );
			log.error( "infobit creation failed", ex );
			return ERROR;
		}
	}
	
}
