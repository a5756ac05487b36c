/*
 * A mutable holder of two strings, the calendar name and the script ibit value, each changed only
 * through its setter and null until set.
 */
package com.cyteto.unitracc.calendar.beans;

public class CalendarEditorState {

    private String _calendarName;
    private String _scriptIbit;

    public String getScriptIbit() {
        return _scriptIbit;
    }

    public String getCalendarName() {
        return _calendarName;
    }

    public void setScriptIbit(String scriptIbit) {
        _scriptIbit = scriptIbit;
    }

    public void setCalendarName(String calendarName) {
        _calendarName = calendarName;
    }

}
