/*
 * Creates new fragment infobits and adds them to a sequence through the inherited SequenceAction.
 * doCreate makes an article content fragment and createComment makes a comment fragment. Each sets
 * the new infobit's name as the fragment and then calls the inherited add step.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.article.beans.ArticleContentFactory;
import com.cyteto.unitracc.article.beans.CommentFactory;

import webwork.action.CommandDriven;

public class FragmentAction
    extends SequenceAction
    implements CommandDriven{

    private String _name;
    private CommentFactory _commentFactory;
    private ArticleContentFactory _articleContentFactory;
    
    public FragmentAction( ArticleContentFactory articleContentFactory, CommentFactory commentFactory ) {
        // The sequence works on the content factory's infobit manager, so the content factory must
        // not be null.
        super( articleContentFactory.getInfobitManager() );
        setArticleContentFactory( articleContentFactory );
        setCommentFactory( commentFactory );
    }
    
    public String getName() {
        return _name;
    }

    public CommentFactory getCommentFactory() {
        return _commentFactory;
    }
    
    public ArticleContentFactory getArticleContentFactory() {
        return _articleContentFactory;
    }


    public void setName( String name ) {
        _name = name;
    }
    
    public void setCommentFactory( CommentFactory commentFactory ) {
        _commentFactory = commentFactory;
    }


    public void setArticleContentFactory( ArticleContentFactory articleContentFactory ) {
        _articleContentFactory = articleContentFactory;
    }


    public String doCreate() 
        throws Exception {

        try {
            Infobit ibit = getArticleContentFactory().createInfobit();
            setFragment( ibit.getName() );
            // The result of doAdd becomes the action result.
            return doAdd();
        } catch (Exception ex) {
            addErrorMessage( "fragment creation failed" + ex );
            return ERROR;
        }
    }
    
    /**
     * Not a do-method and returns nothing; a failure only adds an error message, which the caller
     * has to check itself.
     */
    public void createComment() 
        throws Exception {

        try {
            System.err.println( "create fragment " );
            Infobit ibit = getCommentFactory().createInfobit();
            setFragment( ibit.getName() );
            add();
        } catch (Exception ex) {
            addErrorMessage( "fragment creation failed" + ex );
        }
    }

}
