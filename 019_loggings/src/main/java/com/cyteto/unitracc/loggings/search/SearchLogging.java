/*
 * Read-only view of a logged search term with its count and two dates.
 */
package com.cyteto.unitracc.loggings.search;

public interface SearchLogging {
    public Integer getId();
    public String getTerm();
    public Long getLastDate();
    public Long getDate();
    public int getCount();
}
