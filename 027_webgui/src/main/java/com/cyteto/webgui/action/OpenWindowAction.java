package com.cyteto.webgui.action;

import webwork.action.ActionSupport;

/**
 * an Action beeing used to open a new Window with a specific target page
 */

public class OpenWindowAction extends ActionSupport {

    /* ---------- fields ---------- */

    private String _page;

    /* ---------- getter / setter ---------- */

    public String getPage() {

        return _page;

    }

    /* -------------------- setter -------------------- */

    public void setPage( String page ) {

        this._page = page;

    }

}
