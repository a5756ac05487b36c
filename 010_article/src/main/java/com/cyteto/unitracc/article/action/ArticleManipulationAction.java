/*
 * Shared base for actions that edit an article's content and language versions. doSave runs
 * doValidation, then finds or creates the lingopack infobit and its map of language links. It
 * stamps the article with status, creation date, description and language, saves it, and links the
 * language to an infobit obtained from the lingopack factory. Finally it creates a script on the
 * lingopack's actual version and stores the comma-separated keywords. Between calls, the editor
 * state carries the article name and the infobit whose script is joined.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.article.Message;
import com.cyteto.unitracc.article.MessageTranslator;
import com.cyteto.unitracc.article.beans.ArticleEditorState;
import com.cyteto.unitracc.article.beans.ArticleFactory;
import com.cyteto.unitracc.article.beans.Lingopack;
import com.cyteto.unitracc.article.beans.LingopackFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;

/** This is the parent class of the classes
 *  in this package interacting with the content data
 *  of an article.
 *  It provides utility methods for manipulating
 *  articles
 */
public abstract class ArticleManipulationAction extends BaseArticleAction
{

    /**
     * Max Teaser length
     */
    public static final int MAX_TEASER = 1500;

    /**
     * Empty String.
     */
    static final String EMPTY = "";

    /**
     * Day, month and year from the form, combined into the creation date in doSave.
     */
    private int _day;

    private int _month;

    private int _year;

    /**
     * Language code such as "de" or "en_US"; null falls back to "de".
     */
    private String _language;

    private LingopackFactory _lingopackFactory;

    public ArticleManipulationAction( ArticleFactory articleFactory,
                                      ArticleEditorState articleEditorState,
                                      LingopackFactory lingopackFactory )
    {
        super( articleFactory, articleEditorState );
        setLingopackFactory( lingopackFactory );
    }

    public LingopackFactory getLingopackFactory()
    {
        return _lingopackFactory;
    }

    public String getLanguage()
    {
        return _language;
    }


    public int getDay()
    {
        return _day;
    }


    public int getMonth()
    {
        return _month;
    }


    public int getYear()
    {
        return _year;
    }

    /**
     * Cuts a language code at the first underscore: "en_US" gives "en", "fr" stays "fr", null
     * gives "de", and an empty string stays empty.
     */
    public String getLocale( String language )
    {
        String retval = null;
        if( language != null )
        {
            int index = language.indexOf( "_" );
            if( index > -1 )
            {
                retval = language.substring( 0, index );
            }
            else
            {
                retval = language;
            }
        }
        else
        {
            retval = "de";
        }
        return retval;
    }

    public void setLingopackFactory( final LingopackFactory lingopackFactory )
    {
        _lingopackFactory = lingopackFactory;
    }


    public void setLanguage( final String language )
    {
        _language = language;
    }


    public void setDay( final int day )
    {
        _day = day;
    }


    public void setMonth( final int month )
    {
        _month = month;
    }


    public void setYear( final int year )
    {
        _year = year;
    }

    public String doSave() throws Exception
    {
        // doSave validates on its own, so callers such as AddArticleAction get field errors
        // without calling doValidation first.
        doValidation();
        if( !getHasErrors() && !getHasErrorMessages() )
        {
            try
            {
                InfobitManager manager = getArticleFactory().getInfobitManager();
                Infobit infobit = manager.getInfobit( getArticleEditorState().getArticleName() );
                System.err.println( "SCRIPT_IBIT " + getArticleEditorState().getScriptIbit() );

                Script script = null;
                Infobit lingopackIbit = null;
                String lo = null;
                // When the editor state names a script infobit, the first script parent of that
                // infobit is the script to extend; a missing infobit, or one without parents,
                // leaves script null.
                if( getArticleEditorState().getScriptIbit() != null )
                {
                    Infobit oldIbit = manager.getInfobit( getArticleEditorState().getScriptIbit() );
                    if( (oldIbit != null) && (oldIbit.getScriptParents().size() != 0) )
                    {
                        script = (Script)oldIbit.getScriptParents().get( 0 );
                    }
                }
                Map links = null;

                if( script == null )
                {

                    // With no script yet, a fresh lingopack infobit is created and saved with an
                    // empty Lingopack, and the links start out empty.
                    lingopackIbit = getLingopackFactory().createInfobit();
                    getLingopackFactory().saveAsLastUser( new Lingopack(), lingopackIbit );
                    links = new HashMap();
                }
                else
                {

                    lingopackIbit = script.getVersion().getInfobit();
                    // The script's links are copied into a new map, so adding the new language
                    // does not change the script's own map.
                    links = new HashMap( script.getLinks() );
                }

                getArticle().setStatus( "edit" );
                Calendar calendar = new GregorianCalendar();
                // Calendar.set keeps the current time of day and takes the month as given, where 0
                // is January; the creation date is stored as a millisecond string.
                calendar.set( getYear(), getMonth(), getDay() );
                getArticle().setCreationDate( "" + (calendar.getTimeInMillis() + 1) );
                getArticle().setDescription( getArticle().getTitle() );
                if( getLanguage() != null )
                {
                    lo = getLanguage();
                }
                else
                {
                    lo = "de";
                }
                // The full language value is stored and used as the links key, so "en_US" is not
                // shortened the way getLocale would shorten it.
                getArticle().setLanguage( lo );
                System.err.println( "LANGUAGE" + lo );
                getArticleFactory().saveAsLastUser( getArticle(), infobit );


                Infobit work = getLingopackFactory().getOrCreate( infobit.getName(), infobit.getAcl() );
                getArticleEditorState().setArticleName( infobit.getName() );
                // After saving, both editor-state names point at the article, so a following
                // doSave looks for the script through this article's script parents.
                getArticleEditorState().setScriptIbit( infobit.getName() );

                // An existing entry for the same language is replaced by the new infobit.
                links.put( lo, work );

                Version version = lingopackIbit.getActualVersion();
                System.err.println( "CREATE SCRIPT " + version + " LINKS " + links );
                // The script is built on the lingopack's actual version with the complete links
                // map, and that version is then set as actual.
                manager.createScript( version, null, links, null, new HashMap() );

                manager.setActualVersion( lingopackIbit, version );
                HashSet keywords = new HashSet();
                // Keywords are split at commas and trimmed; StringTokenizer skips empty tokens and
                // the set drops duplicates, so "web, java,,web" yields {"web", "java"}.
                StringTokenizer st = new StringTokenizer( getArticle().getKeywords(), "," );
                while( st.hasMoreTokens() )
                {
                    keywords.add( st.nextToken().trim() );
                }

                Keyworded keyworded = (Keyworded)infobit.getActualVersion().getContent();
                manager.setKeywords( keyworded, keywords );


                return SUCCESS;
            }
            catch( Exception ex )
            {
                // Any failure in the steps above becomes a single error message with the exception
                // text and returns ERROR; writes already made are not undone here.
                addErrorMessage( "infobit change failed" + ex );
                return ERROR;
            }
        }
        else
        {
            return INPUT;
        }
    }

    /**
     * Checks title, teaser, author, the web link pair and mail under "article/..." field keys; it
     * also rewrites the web link, so validation changes the article.
     */
    public void doValidation()
    {
        if( (getArticle().getTitle() == null) || EMPTY.equals( getArticle().getTitle().trim() ) )
        {
            addError( "article/title", MessageTranslator.getString( Message.REQUIRED ) );
        }
        if( (getArticle().getTeaser() == null) || EMPTY.equals( getArticle().getTeaser().trim() ) )
        {
            addError( "article/teaser", MessageTranslator.getString( Message.REQUIRED ) );
        }
        else
        {
            // Teaser length is measured after trimming; 1501 characters fail with TOO_LONG and the
            // argument 1500.
            if( getArticle().getTeaser().trim().length() > MAX_TEASER )
            {
                addError( "article/teaser", MessageTranslator.getString( Message.TOO_LONG, new Object[]{new Integer( MAX_TEASER )} ) );
            }
        }

        if( (getArticle().getAuthor() == null) || EMPTY.equals( getArticle().getAuthor().trim() ) )
        {
            addError( "article/author", MessageTranslator.getString( Message.REQUIRED ) );
        }
        if( (getArticle().getWebLinkTitle() != null) && !EMPTY.equals( getArticle().getWebLinkTitle().trim() )
                && (getArticle().getWebLink() == null) )
        {
            addError( "article/webLink", MessageTranslator.getString( Message.REQUIRED ) );
        }
        if( (getArticle().getWebLink() != null) && !EMPTY.equals( getArticle().getWebLink().trim() ) )
        {
            if( (getArticle().getWebLinkTitle() == null) || EMPTY.equals( getArticle().getWebLinkTitle().trim() ) )
            {
                addError( "article/webLinkTitle", MessageTranslator.getString( Message.REQUIRED ) );
            }
            if( !getArticle().getWebLink().startsWith( "http://" ) && !getArticle().getWebLink().startsWith( "https://" ) )
            {
                String link = "http://" + getArticle().getWebLink();
                getArticle().setWebLink( link );
            }
        }
        if( !isEmpty( getArticle().getMail() ) )
        {
            // The only mail check is the presence of '@'.
            if( getArticle().getMail().indexOf( '@' ) < 0 )
            {
                addError( "article/mail", MessageTranslator.getString( Message.WRONG_EMAIL ) );
            }
        }
    }

    /**
     * Runs validation so the form shows the current errors, and always returns INPUT whatever the
     * result.
     */
    public String doInput() throws Exception
    {
        doValidation();
        return INPUT;
    }

    /** Inspects a string for emptyness.
     *
     * @param value The string to inspect
     * @return Returns true, if the string is either null, contains only white spaces,
     *         or is empty. Returns false, otherwise.
     */
    boolean isEmpty( String value )
    {
        return (value == null) || "".equals( value.trim() );
    }

}
