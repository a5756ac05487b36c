/*
 * Exposes two fixed strings: its type "lingopack" and the content type "calendar", which matches
 * CalendarBean.TYPE.
 */
package com.cyteto.unitracc.calendar.beans;

public class Lingopack {

    public final static String TYPE = "lingopack";
    public final static String CONTENT_TYPE = "calendar";

    public String getContentType() {
        return CONTENT_TYPE;
    }

    public String getType() {
        return TYPE;
    }

}
