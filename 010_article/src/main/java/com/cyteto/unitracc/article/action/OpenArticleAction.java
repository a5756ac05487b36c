/*
 * Copies the requested article name into the shared editor state, where later actions such as
 * EditArticleAction read it.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.unitracc.article.beans.ArticleEditorState;

import webwork.action.ActionSupport;

/** Open article action. This will simply set up the current
 *  active &quot;article id&quot;.
 */
public class OpenArticleAction
    extends ActionSupport {

    private String _articleName;
    private ArticleEditorState _state;
    
    public OpenArticleAction( ArticleEditorState state ) {
        setState( state );
    }
    
    public String getArticleName() {
        return _articleName;
    }
    
    public void setArticleName( String infobit ) {
        this._articleName = infobit;
    }
    
    public String doExecute() 
        throws Exception {
        
        getState().setArticleName( getArticleName() );
        // The name is also stored as the script infobit, unlike CreateArticleAction, which clears
        // it; a null name clears both.
        getState().setScriptIbit( getArticleName() );
        
        return SUCCESS;
    }


    ArticleEditorState getState() {
        return _state;
    }


    void setState( ArticleEditorState state ) {
        _state = state;
    }
}
