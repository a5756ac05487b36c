package com.cyteto.unitracc.calendar.action;

import com.cyteto.unitracc.calendar.beans.CalendarEditorState;

import webwork.action.ActionSupport;

/**
 * Copies the requested calendar name into the shared editor state so later editor actions work on
 * that calendar.
 */
public class OpenCalendarAction extends ActionSupport {

	private CalendarEditorState _calendarEditorState;
	private String _calendarName;

	/**
	 * Constructor
	 * @param state
	 */
	public OpenCalendarAction( CalendarEditorState state ) {
		setCalendarEditorState( state );
	}

	/**
	 * @return Returns the calendarEditorState.
	 */
	public CalendarEditorState getCalendarEditorState() {
		return _calendarEditorState;
	}

	/**
	 * @return Returns the calendarName.
	 */
	public String getCalendarName() {
		return _calendarName;
	}

	/**
	 * @param calendarEditorState The calendarEditorState to set.
	 */
	public void setCalendarEditorState( CalendarEditorState calendarEditorState ) {
		_calendarEditorState = calendarEditorState;
	}
	
	/**
	 * @param calendarName The calendarName to set.
	 */
	public void setCalendarName( String calendarName ) {
		_calendarName = calendarName;
	}
	
	/**
	 * Put the calendar into the editor state
	 */
	public String doExecute() throws Exception {
		// The same name is stored as both the calendar name and the script infobit; if no name was
		// set, null is stored in both.
		getCalendarEditorState().setCalendarName( getCalendarName() );
		getCalendarEditorState().setScriptIbit( getCalendarName() );
		return SUCCESS;
	}

}
