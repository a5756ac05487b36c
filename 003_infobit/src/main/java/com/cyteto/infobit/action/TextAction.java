/*
 * Edits the text content of an infobit that LoadInfobitAction loads by name. doLoad fills the text
 * property from the actual version when it holds TextContent, and returns INPUT so the form can be
 * shown. doSave creates a new version named by the version property and stores the trimmed text on
 * it with the parsed keywords. It then makes that version the actual one. Keywords arrive as one
 * comma-separated string that getKeywordSet turns into a set.
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.TextContent;
import com.cyteto.infobit.data.Version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class TextAction extends LoadInfobitAction implements webwork.action.CommandDriven
{

    private Set _keywordSet;
    private String _version;
    private String _keywords;
    private String _text;

    public TextAction( InfobitManager infobitManager )
    {
        super( infobitManager );
    }

    public String getVersion() {
        return this._version;
    }

    public String getKeywords()
    {
        return this._keywords;
    }

    /**
     * Parsed once and cached, so a setKeywords call after the first read is not reflected. Tokens
     * are trimmed and duplicates collapse: "news, web ,news" gives {news, web}; StringTokenizer
     * skips empty runs between adjacent commas.
     */
    public Set getKeywordSet()
    {
        if ( this._keywordSet == null )
        {
            this._keywordSet = new HashSet();
            if ( getKeywords() != null )
            {
                StringTokenizer st = new StringTokenizer( getKeywords(), "," );
                while ( st.hasMoreTokens() )
                    this._keywordSet.add( st.nextToken().trim() );
            }
        }
        return this._keywordSet;
    }

    public String getText()
    {
        return this._text;
    }

    public void setVersion( String value ) {
        this._version = value;
    }

    public void setKeywords( String value )
    {
        this._keywords = value;
    }

    public void setText( String value )
    {
        this._text = value;
    }

    public String doSave() throws Exception
    {
        try
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "saving text for infobit with name: " + getName() );
            }
            loadInfobit();
            // A new version is created on every save, and the old actual version is replaced only
            // after the text has been stored.
            Version version = getInfobitManager().createVersion( getInfobit(), getVersion() );
            // A null text makes trim throw, which the catch turns into ERROR; text saved here
            // always carries an empty attribute map.
            getInfobitManager().createText( version, getText().trim(), getKeywordSet(), Collections.EMPTY_MAP );
            getInfobitManager().setActualVersion( getInfobit(), version );
            return SUCCESS;
        }
        catch ( Exception ex )
        {
            addErrorMessage( "text insert failed" + ex );
            log.error( "text insert failed", ex );
            return ERROR;
        }
    }

    public String doLoad()
    {
        try
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "loading infobit with name: " + getName() );
            }
            loadInfobit();
            if ( getInfobit() == null )
            {
                log.error( "could not load infobit " + getName() );
                addErrorMessage( "could not load infobit fragment " + getName() );
                return ERROR;
            }
            if ( getInfobit().getActualVersion() != null )
            {
                Content content = getInfobit().getActualVersion().getContent();
                if ( content instanceof TextContent )
                {
                    // Decoded by the manager, with the encoding it stored the text in.
                    setText( getInfobitManager().getString( (PrimitiveContent) content ) );
                }
            }
            // INPUT rather than SUCCESS on success, also when the content is not text and the text
            // property stays unset.
            return INPUT;
        }
        catch ( Exception ex )
        {
            addErrorMessage( "infobit loading failed" + ex );
            log.error( "text insert failed", ex );
            return ERROR;
        }
    }

}
