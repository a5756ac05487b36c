package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.calendar.beans.CalendarEditorState;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * A status action that also reads the calendar name from the editor state.
 */
public class ReviewCalendarAction extends CalendarStatusAction {

	private CalendarEditorState _calendarEditorState;

	/**
	 * Create object 
	 * @param infobitManager The infobit manager
	 */
	public ReviewCalendarAction( InfobitManager infobitManager,
										 EditorialOfficeNotification notify,
										 CalendarEditorState status ) {
		super( infobitManager, notify );
		setCalendarEditorState( status );
	}

	/**
	 * Set status value check
	 */
	public String getValue() {
		return "check";
	}

	/**
	 * Get the ibit name
	 */
	public String getIbitName() { 
        // The name comes from the editor state, while getAuthor looks up the infobit by getName();
        // the two can differ.
        return getCalendarEditorState().getCalendarName();
    }

	/**
	 * @return Returns the calendarEditorState.
	 */
	public CalendarEditorState getCalendarEditorState() {
		return _calendarEditorState;
	}

	/**
	 * @return Returns the calendar author name.
	 */
	public String getAuthor() throws Exception {
		Infobit ibit = getInfobitManager().getInfobit( getName() );
		// The author is taken from the current version only.
		return ibit.getActualVersion().getAuthor();
	}

	/**
	 * @param calendarEditorState The calendarEditorState to set.
	 */
	public void setCalendarEditorState( CalendarEditorState calendarEditorState ) {
		_calendarEditorState = calendarEditorState;
	}
	
	
}
