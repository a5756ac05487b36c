package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.calendar.beans.CalendarBeanFactory;
import com.cyteto.unitracc.calendar.beans.CalendarEditorState;
import com.cyteto.unitracc.calendar.beans.LingopackFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * Creates a new calendar infobit, saves it and then processes the uploads, each in its own
 * session.
 */
public class CreateCalendarAction extends CalendarAction implements CommandDriven {
	private static Log log = LogFactory.getLog( CreateCalendarAction.class );

	/**
	 * Constructor
	 * @param calendarBeanFactory Factory to create backend access Actions
	 */
	public CreateCalendarAction(
		CalendarBeanFactory calendarBeanFactory, 
		CalendarEditorState state, 
		SessionLifecycle lifecycle,
		LingopackFactory lingopackFactory) {
		super( calendarBeanFactory, state, lifecycle, lingopackFactory);
	}

	/**
	 * Create the infobit
	 */
	public String doCreate() throws Exception {
		// Validation runs first, so an invalid form returns INPUT before any infobit is created.
		doValidation();

		if( log.isDebugEnabled() ) log.debug( "create infobit for calendar" );
		if( getHasErrors() || getHasErrorMessages() )
			return INPUT;
		try {
			// create infobit and a new empty version
			Infobit ibit = getCalendarBeanFactory().createInfobit();
			// The new name goes into the editor state and the action context before doSave, so
			// later steps in this request see the new infobit.
			getState().setCalendarName( ibit.getName() );
			// a new calendar gets a lingopack of its own, not the one of the calendar edited before
			getState().setScriptIbit( null );
			contextName( getState().getCalendarName() );

			doSave( getLocale( getLanguage() ) );
			// Stopping and restarting ends the session that did the save, so editUploads runs in a
			// fresh session; the final restart leaves a fresh session open.
			getSessionLifecycle().stop();
			getSessionLifecycle().start();
			editUploads();
			getSessionLifecycle().stop();
			getSessionLifecycle().start();
			
			return SUCCESS;

		} catch ( Exception ex ) {
			addErrorMessage( "infobit creation failed" + ex );
			log.error( "infobit creation failed", ex );
			return ERROR;
		}
	}

}
