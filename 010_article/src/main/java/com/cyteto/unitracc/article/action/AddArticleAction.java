/*
 * Starts a new article, optionally as another language version of an existing one. doAdd first
 * checks whether the script of the given infobit already links the requested language, and if so
 * stops with an error. Otherwise it creates the article infobit, records it and the source infobit
 * in the editor state, and hands over to the inherited doSave, which builds the script.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.article.Message;
import com.cyteto.unitracc.article.MessageTranslator;
import com.cyteto.unitracc.article.beans.ArticleEditorState;
import com.cyteto.unitracc.article.beans.ArticleFactory;
import com.cyteto.unitracc.article.beans.LingopackFactory;

import java.util.Map;

import webwork.action.CommandDriven;

public class AddArticleAction extends ArticleManipulationAction
        implements CommandDriven
{

    /**
     * Name of an existing infobit whose script the new article joins; null lets doSave create a
     * fresh lingopack instead.
     */
    private String _infobit;

    public AddArticleAction( ArticleFactory articleFactory,
                             ArticleEditorState articleEditorState,
                             LingopackFactory lingopackFactory )
    {
        super( articleFactory, articleEditorState, lingopackFactory );
    }

    public String getInfobit()
    {
        return _infobit;
    }


    public void setInfobit( final String infobit )
    {
        _infobit = infobit;
    }



    public String doAdd() throws Exception
    {
        InfobitManager manager = getArticleFactory().getInfobitManager();
        boolean error = false;
        if( getInfobit() != null )
        {


            Infobit oldIbit = manager.getInfobit( getInfobit() );
            Script script = null;
            // Only the first script parent is consulted.
            if( oldIbit.getScriptParents().size() != 0 )
            {
                script = (Script)oldIbit.getScriptParents().get( 0 );
            }
            if( script != null )
            {
                Map links = script.getLinks();
                System.err.println( "CONTAINS " + links.containsKey( getLocale( getLanguage() ) ) );


                // The language key is compared as getLocale produces it, so "en_US" checks for the
                // key "en".
                if( links.containsKey( getLocale( getLanguage() ) ) )
                {
                    addError( "article", MessageTranslator.getString( Message.ALREADY_TAKEN ) );
                    setInfobit( getInfobit() );
                    error = true;
                }
            }
        }

        if( !error )
        {
            try
            {

                Infobit articleIbit = getArticleFactory().createInfobit();
                getArticleEditorState().setArticleName( articleIbit.getName() );
                // doSave reads these two editor-state values to find the article and any existing
                // script.
                getArticleEditorState().setScriptIbit( getInfobit() );
            }
            catch( InfobitSecurityException ex )
            {
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion " );
                log.error( "infobit creation failed", ex );
                return ERROR;
            }
            catch( Exception ex )
            {
                addErrorMessage( "infobit creation failed" + ex );
                return ERROR;
            }
            doSave();
            return SUCCESS;
        }
        else
        {
            // INPUT sends the user back to the form with the ALREADY_TAKEN error on the field
            // "article".
            return INPUT;
        }
    }

}
