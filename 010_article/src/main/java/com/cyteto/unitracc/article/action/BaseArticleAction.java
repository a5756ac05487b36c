/*
 * Holds the article factory, the editor state and the current Article for the article actions that
 * extend it.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.unitracc.article.beans.Article;
import com.cyteto.unitracc.article.beans.ArticleEditorState;
import com.cyteto.unitracc.article.beans.ArticleFactory;

import webwork.action.ActionSupport;

/** Base article action. This class manages the &quot;article factory&quot; and the 
 *  &quot;article editor state&quot;.
 */
public abstract class BaseArticleAction
    extends ActionSupport {
    
    private ArticleFactory _articleFactory;
    /**
     * Starts as an empty Article, so getArticle returns an object before any load;
     * EditArticleAction.doLoad replaces it through setArticle.
     */
    private Article _article = new Article();
    private ArticleEditorState _articleEditorState;
    
    public BaseArticleAction( 
            final ArticleFactory articleFactory, 
            final ArticleEditorState articleEditorState ) {
        setArticleFactory( articleFactory );
        setArticleEditorState( articleEditorState );
    }
    
    public ArticleEditorState getArticleEditorState() {
        return _articleEditorState;
    }
    
    public Article getArticle() {
        return _article;
    }
    public ArticleFactory getArticleFactory() {
        return _articleFactory;
    }
    
    
    public void setArticleEditorState( ArticleEditorState articleEditorState ) {
        _articleEditorState = articleEditorState;
    }


    public void setArticleFactory( ArticleFactory articleFactory ) {
        _articleFactory = articleFactory;
    }


    /**
     * Package-private, so only actions in this package can swap the current article.
     */
    void setArticle( Article article ) {
        _article = article;
    }
}
