/*
 * Adds a web link to an article by reusing the sequence handling of its parent class. doCreate
 * checks that a link was entered, loads the article by infobit name, targets the article's links
 * sequence, creates a new link infobit and inserts it as the fragment. It then stores the URL in a
 * Link bean, saves the article and restarts the session lifecycle.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.article.Message;
import com.cyteto.unitracc.article.MessageTranslator;
import com.cyteto.unitracc.article.beans.Article;
import com.cyteto.unitracc.article.beans.ArticleFactory;
import com.cyteto.unitracc.article.beans.Link;
import com.cyteto.unitracc.article.beans.LinkFactory;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class ArticleLinkAction extends SequenceAction
        implements CommandDriven
{

    /**
     * Empty String
     */
    public static final String EMPTY = "";

    /**
     * URL text from the form; it is only checked for being non-blank.
     */
    private String _link;

    /**
     * Infobit name of the article receiving the link.
     */
    private String _name;

    private LinkFactory _linkFactory;

    private int _position;

    private ArticleFactory _articleFactory;

    private SessionLifecycle _provider;


    /**
     * The sequence logic inherited from SequenceAction gets the article factory's infobit manager.
     */
    public ArticleLinkAction( ArticleFactory factory,
                              LinkFactory linkFactory,
                              SessionLifecycle provider )
    {
        super( factory.getInfobitManager() );
        setProvider( provider );
        setLinkFactory( linkFactory );
        setArticleFactory( factory );
    }

    public ArticleFactory getArticleFactory()
    {
        return _articleFactory;
    }


    public LinkFactory getLinkFactory()
    {
        return _linkFactory;
    }


    public String getLink()
    {
        return _link;
    }

    public int getPosition()
    {
        return _position;
    }

    public String getName()
    {
        return _name;
    }

    public SessionLifecycle getProvider()
    {
        return _provider;
    }

    public void setArticleFactory( final ArticleFactory articleFactory )
    {
        _articleFactory = articleFactory;
    }


    public void setLinkFactory( final LinkFactory linkFactory )
    {
        _linkFactory = linkFactory;
    }

    public void setLink( final String link )
    {
        _link = link;
    }


    public void setPosition( final int position )
    {
        _position = position;
    }


    public void setName( final String name )
    {
        _name = name;
    }


    public void setProvider( final SessionLifecycle provider )
    {
        _provider = provider;
    }
    ;

    /**
     * Adds the "link" field error when the link is null or only whitespace; no URL format is
     * checked or prefixed here.
     */
    public void doValidation()
    {
        if( (getLink() == null) || EMPTY.equals( getLink().trim() ) )
        {
            addError( "link", MessageTranslator.getString( Message.REQUIRED ) );
        }
    }

    public String doCreate() throws Exception
    {
        InfobitManager manager = getLinkFactory().getInfobitManager();
        doValidation();
        if( !getHasErrors() && !getHasErrorMessages() )
        {

            try
            {
                Infobit articleIbit = manager.getInfobit( getName() );
                Article article = getArticleFactory().load( articleIbit );

                // The sequence is the article's links infobit, so the new fragment lands in that
                // list rather than among the comments.
                setSequence( article.getLinksInfobit().getName() );
                setPosition( getPosition() );
                // A new link infobit is created first and its name is set as the fragment, so
                // add() has a fragment to insert.
                Infobit ibit = getLinkFactory().createInfobit();
                setFragment( ibit.getName() );
                add();
                Infobit linkIbit = manager.getInfobit( getFragment() );

                Link link = new Link();
                // The Link is saved empty, loaded back from the infobit, given the URL and saved
                // again, in the same order that comments use.
                getLinkFactory().save( link, linkIbit );
                getLinkFactory().load( link, linkIbit );
                link.setLink( getLink() );
                getLinkFactory().save( link, linkIbit );
                getArticleFactory().saveAsLastUser( article, articleIbit );
                // The session lifecycle is restarted only after both the link and the article are
                // saved.
                getProvider().stop();
                getProvider().start();
                return SUCCESS;
            }
            catch( InfobitSecurityException ex )
            {
                addErrorMessage( "Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion " );
                // Permission failures are logged; any other exception only becomes an error
                // message, and both paths return ERROR.
                log.error( "infobit creation failed", ex );
                return ERROR;
            }
            catch( Exception ex )
            {
                addErrorMessage( "infobit creation failed" + ex );
                return ERROR;
            }
        }
        else
        {
            return INPUT;
        }
    }

}
