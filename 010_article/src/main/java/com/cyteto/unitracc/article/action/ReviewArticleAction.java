/*
 * Submits an article for checking. The status becomes "check", which makes the inherited doExecute
 * notify the editorial office, and the article is taken from the editor state rather than the
 * request name.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.article.beans.ArticleEditorState;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

public class ReviewArticleAction
    extends ArticleStatusAction {

    private ArticleEditorState _articleEditorState;
    
    public ReviewArticleAction( 
            InfobitManager infobitManager, 
            EditorialOfficeNotification notify, 
            ArticleEditorState articleEditorState ) {
        super( infobitManager, notify );
        setArticleEditorState( articleEditorState );
    }

    public String getValue() {
        return "check";
    }
    
    public String getIbitName() {
        return getArticleEditorState().getArticleName();
    }
    
    public ArticleEditorState getArticleEditorState() {
        return _articleEditorState;
    }
    
    /**
     * Looks up the infobit named by getName, not the one in the editor state, and returns the name
     * of the infobit its actual script links as "author"; without that link the lookup yields null
     * and the call throws.
     */
    public String getAuthor() throws Exception{
        Infobit ibit = getInfobitManager().getInfobit(getName());
        Version newVersion = ibit.getActualVersion();
        Script script = (Script)newVersion.getContent();
        return ((Infobit)script.getLinks().get("author")).getName();
    }
    
    public void setArticleEditorState( ArticleEditorState articleEditorState ) {
        _articleEditorState = articleEditorState;
    }
}
