/*
 * Creates a new article infobit, makes it the article held in the editor state and then saves it
 * through the inherited doSave.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.article.beans.ArticleEditorState;
import com.cyteto.unitracc.article.beans.ArticleFactory;
import com.cyteto.unitracc.article.beans.LingopackFactory;

public class CreateArticleAction
    extends ArticleManipulationAction {

    public CreateArticleAction( 
            final ArticleFactory articleFactory, 
            final ArticleEditorState articleEditorState, 
            LingopackFactory lingopackFactory ) {
        super( articleFactory, articleEditorState, lingopackFactory );
    }
    
    public String doExecute() 
        throws Exception {
        
        System.err.println( "DO EXECUTE " );
        try {
            Infobit ibit = getArticleFactory().createInfobit();
            getArticleEditorState().setArticleName( ibit.getName() );
            // A new article starts with no script infobit, unlike OpenArticleAction, which sets it
            // to the article name.
            getArticleEditorState().setScriptIbit( null );
            System.err.println( "SET NAME " + getArticleEditorState().getArticleName() );
        } catch (Exception ex) {
            addErrorMessage( "infobit creation failed" + ex );
            // A failed creation returns here, before doSave is reached.
            return ERROR;
        }

        doSave();
        
        // SUCCESS is returned whatever doSave returns.
        return SUCCESS;
        
    }
}
