/*
 * Pages through a Result. The action pushes its default number and page size into the Result when
 * constructed and builds the page selectors for that page size on first use. doPage clamps the
 * requested page to the selectors that exist before storing freshly built selectors in the Result.
 */
package com.cyteto.unitracc.admin.action.infobit;

import com.cyteto.unitracc.loggings.infobit.Result;

import java.util.List;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * An action which calculates to store the current results into page selectors and the according information to
 * browse through the result.
 */
public class ResultAction extends ActionSupport implements CommandDriven {

    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final int DEFAULT_NUMBER_SIZE = 50;

    List _pageSelectors;

    private Result _result;

    private int _pageSize = DEFAULT_PAGE_SIZE;

    private int _page;

    private int _start;

    private int _end;

    private int _number = DEFAULT_NUMBER_SIZE;

    public ResultAction(Result result) {
        setResult(result);
        // Only the defaults reach the Result here; setNumber and setPageSize called later change
        // this action's fields but not the Result.
        getResult().setNumber(getNumber());
        getResult().setPageSize(getPageSize());
    }

    public Result getResult() {
        return _result;
    }

    public int getNumber() {
        return _number;
    }

    public int getPage() {
        return _page;
    }

    public int getPageSize() {
        return _pageSize;
    }

    public List getPageSelectors() throws Exception {
        // The selectors are computed once and then reused, so a page size changed after the first
        // call does not alter this list.
        if (_pageSelectors == null) {
            _pageSelectors = getResult().getPageSelectors(getPageSize());
        }
        return _pageSelectors;

    }

    public int getStart() {
        return _start;
    }

    public int getEnd() {
        return _end;
    }

    public void setResult(Result result) {
        _result = result;
    }

    public void setPageSelectors(List pageSelectors) {
        _pageSelectors = pageSelectors;
    }

    public void setNumber(int number) {
        _number = number;
    }

    public void setPage(int page) {
        _page = page;
    }

    public void setStart(int start) {
        _start = start;
    }

    public void setEnd(int end) {
        _end = end;
    }

    public void setPageSize(int pageSize) {
        _pageSize = pageSize;
    }

    public String doPage() throws Exception {
        int pages = 0;
        // Example: with 3 selectors a page of 5 becomes 2 and a page of -1 becomes 0; with no
        // selectors the first check gives -1 and the second raises it to 0.
        if (getPage() >= getPageSelectors().size())
            setPage(getPageSelectors().size() - 1);
        if (getPage() < 0)
            setPage(0);
        getResult().setPageSelectors(getResult().getPageSelectors(getPageSize()));
        return SUCCESS;
    }
}
