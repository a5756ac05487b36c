/*
 * Stores a Locale in the HTTP session under the attribute "locale", chosen from the submitted
 * language code, for later requests to read. Country and variant are kept as properties, but
 * doExecute reads only the language.
 */
package com.cyteto.webgui.action;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

/** Action setting the Locale */

public class SetLocaleAction extends ActionSupport {

    /* ---------- fields ---------- */

    private String _language = "";

    private String _country = "";

    private String _variant = "";

    /* -------------------- getter / setter -------------------- */

    public String getLanguage() {

        return _language;

    }

    public String getCountry() {

        return _country;

    }

    public String getVariant() {

        return _variant;

    }

    /* -------------------- setter -------------------- */

    public void setLanguage( String language ) {

        this._language = language;

    }

    public void setCountry( String country ) {

        this._country = country;

    }

    public void setVariant( String variant ) {

        this._variant = variant;

    }

    /* -------------------- methods -------------------- */

    public String doExecute() throws Exception {

        ActionContext.getContext();

        // The session comes from the request in the current WebWork context. If it is null,
        // nothing is stored and the action still returns SUCCESS.
        HttpSession session = ActionContext.getRequest().getSession();

        try {

            if ( session != null ) {

                // Codes are trimmed and compared ignoring case: " de " gives Locale.GERMANY, "EN"
                // gives Locale.US and "fr" gives Locale.FRANCE. Any other code, including the
                // empty default, falls back to the JVM default locale.
                if ( getLanguage().trim().equalsIgnoreCase( "de" ) ) {

                    session.setAttribute( "locale", Locale.GERMANY );

                } else {

                    if ( getLanguage().trim().equalsIgnoreCase( "en" ) ) {

                        session.setAttribute( "locale", Locale.US );

                    } else {

                        if ( getLanguage().trim().equalsIgnoreCase( "fr" ) ) {

                            session.setAttribute( "locale", Locale.FRANCE );

                        } else {

                            session.setAttribute( "locale", Locale.getDefault() );

                        }

                    }

                }

            }

        } catch ( Exception ex ) {

            // Any exception here, such as trim on a language set to null, adds an error message
            // and returns ERROR.
            addErrorMessage( "Es ist nicht m\u00f6glich die Locale zu \u00e4ndern" + ex );

            return ERROR;

        }

        return SUCCESS;

    }
}
