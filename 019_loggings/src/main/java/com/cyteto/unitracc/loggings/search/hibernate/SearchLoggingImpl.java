/*
 * Hibernate-persisted statistic for one search term: how often it was searched, when the entry was
 * created and when it was last searched, with the id from BaseEntityImpl.
 */
package com.cyteto.unitracc.loggings.search.hibernate;

import com.cyteto.unitracc.loggings.BaseEntityImpl;
import com.cyteto.unitracc.loggings.search.SearchLogging;

/**
 * Persistent object for search term loggings.
 */
public class SearchLoggingImpl
       extends BaseEntityImpl
       implements SearchLogging {

    public static final String ALL_SEARCH_LOGGINGS = "allSearchLoggings";
    public static final String SEARCH_BY_TERM = "searchByTerm";

    /**
     * Milliseconds from Date.getTime(); createSearchLogging stores the current time for a null
     * date.
     */
    private Long _date;
    private String _term;
    private Long _lastDate;
    /**
     * Starts at 0 for a new object, so the first log call stores 1.
     */
    private int _count;

    public int getCount() {
        return _count;
    }

    public Long getLastDate() {
        return _lastDate;
    }

    public String getTerm() {
        return _term;
    }

    public Long getDate() {
        return _date;
    }

    public void setCount(int count) {
        _count = count;
    }

    public void setLastDate(Long lastDate) {
        _lastDate = lastDate;
    }

    public void setTerm(String term) {
        _term = term;
    }

    public void setDate(Long date) {
        _date = date;
    }

}
