/*
 * Creates a comment on an article from form input. doCreate validates author, title and text,
 * resolves the article by its infobit name, and has the injected FragmentAction insert a new
 * fragment into the article's comments sequence at the given position. It then fills that fragment
 * with a Comment, saves it and the article, restarts the session lifecycle and sends a comment
 * notification. Validation errors lead to INPUT, and any failure during creation leads to ERROR.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.util.FormatTool;
import com.cyteto.unitracc.article.Message;
import com.cyteto.unitracc.article.MessageTranslator;
import com.cyteto.unitracc.article.beans.Article;
import com.cyteto.unitracc.article.beans.ArticleFactory;
import com.cyteto.unitracc.article.beans.Comment;
import com.cyteto.unitracc.article.beans.CommentFactory;
import com.cyteto.unitracc.user.email.UserCommentNotification;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/** Action-Class to create a Comment belonging to
 *  an article
 */
public class ArticleCommentAction extends ActionSupport implements CommandDriven
{

    /**
     * Empty String
     */
    public static final String EMPTY = "";

    /**
     * Max Text length
     */
    public static final int MAX_TEXT = 1500;

    private UserCommentNotification _userCommentNotification;

    private String _textInput;

    /**
     * Title of the commented content, used only as the first value of the notification.
     */
    private String _contentTitle;

    private String _title;

    /**
     * Date as submitted; stored on the comment unchanged and passed through FormatTool.mediumDate
     * for the notification.
     */
    private String _date;

    private String _author;

    /**
     * Helper that creates the comment fragment; doCreate sets its sequence and position before
     * calling createComment and reads the new fragment name back afterwards.
     */
    private FragmentAction _fragmentAction;

    private CommentFactory _commentFactory;

    private ArticleFactory _articleFactory;

    /**
     * Session lifecycle that is restarted after a comment is stored.
     */
    private SessionLifecycle _provider;

    /**
     * Infobit name of the article being commented.
     */
    private String _name;

    /**
     * Insert position inside the comments sequence, forwarded to the fragment action.
     */
    private int _position;

    public ArticleCommentAction( ArticleFactory articleFactory,
                                 CommentFactory commentFactory,
                                 FragmentAction fragmentAction,
                                 SessionLifecycle provider,
                                 UserCommentNotification userCommentNotification )
    {
        setArticleFactory( articleFactory );
        setCommentFactory( commentFactory );
        setFragmentAction( fragmentAction );
        setProvider( provider );
        setUserCommentNotification(userCommentNotification);
    }


    public int getPosition()
    {
        return _position;
    }

    public String getContentTitle()
    {
        return _contentTitle;
    }

    public UserCommentNotification getUserCommentNotification()
    {
        return _userCommentNotification;
    }

    public String getName()
    {
        return _name;
    }

    public CommentFactory getCommentFactory()
    {
        return _commentFactory;
    }

    public ArticleFactory getArticleFactory()
    {
        return _articleFactory;
    }

    public SessionLifecycle getProvider()
    {
        return _provider;
    }

    public String getTextInput()
    {
        return _textInput;
    }

    public String getTitle()
    {
        return _title;
    }

    public String getDate()
    {
        return _date;
    }

    public String getAuthor()
    {
        return _author;
    }

    public FragmentAction getFragmentAction()
    {
        return _fragmentAction;
    }

    public void setUserCommentNotification( final UserCommentNotification userCommentNotification )
    {
        _userCommentNotification = userCommentNotification;
    }


    public void setPosition( final int position )
    {
        _position = position;
    }


    public void setName( final String name )
    {
        _name = name;
    }


    public void setContentTitle( final String contentTitle )
    {
        _contentTitle = contentTitle;
    }


    public void setCommentFactory( final CommentFactory commentFactory )
    {
        _commentFactory = commentFactory;
    }

    public void setArticleFactory( final ArticleFactory articleFactory )
    {
        _articleFactory = articleFactory;
    }


    public void setProvider( final SessionLifecycle provider )
    {
        _provider = provider;
    }


    public void setTextInput( final String textInput )
    {
        _textInput = textInput;
    }


    public void setTitle( final String title )
    {
        _title = title;
    }


    public void setDate( final String date )
    {
        _date = date;
    }


    public void setAuthor( final String author )
    {
        _author = author;
    }


    public void setFragmentAction( final FragmentAction fragmentAction )
    {
        _fragmentAction = fragmentAction;
    }


    /**
     * Adds field errors keyed "author", "title" and "text"; blank values count as missing because
     * each value is trimmed first.
     */
    public void doValidation()
    {
        if( (getAuthor() == null) || EMPTY.equals( getAuthor().trim() ) )
        {
            addError( "author", MessageTranslator.getString( Message.REQUIRED ) );
        }

        if( (getTitle() == null) || EMPTY.equals( getTitle().trim() ) )
        {

            addError( "title", MessageTranslator.getString( Message.REQUIRED ) );
        }

        if( (getTextInput() == null) || EMPTY.equals( getTextInput().trim() ) )
        {
            addError( "text", MessageTranslator.getString( Message.REQUIRED ) );
        }
        else
        {
            // The trimmed length is measured, so 1501 characters of text fail with TOO_LONG, while
            // 1500 characters plus surrounding spaces pass.
            if( getTextInput().trim().length() > MAX_TEXT )
            {
                addError( "text", MessageTranslator.getString( Message.TOO_LONG, new Object[]{new Integer( MAX_TEXT )} ) );
            }
        }
        System.err.println( "getErrors text " + getErrors() );
    }

    public String doCreate() throws Exception
    {
        InfobitManager manager = getCommentFactory().getInfobitManager();
        // Errors already present from earlier steps also block creation, since both error
        // collections are checked.
        doValidation();
        if( !getHasErrors() && !getHasErrorMessages() )
        {

            try
            {
                Infobit articleIbit = manager.getInfobit( getName() );

                Article article = getArticleFactory().load( articleIbit );
                System.err.println( "article " + article );
                // Sequence and position must be set before createComment; the new fragment's name
                // is then read back with getFragment.
                getFragmentAction().setSequence( article.getCommentsInfobit().getName() );
                getFragmentAction().setPosition( getPosition() );
                getFragmentAction().createComment();
                Infobit commentIbit = manager.getInfobit( getFragmentAction().getFragment() );
                Comment comment = new Comment();
                // The empty Comment is saved to the new fragment infobit and loaded back, then
                // filled with the form values and saved a second time.
                getCommentFactory().save( comment, commentIbit );
                getCommentFactory().load( comment, commentIbit );
                comment.setText( getTextInput() );
                comment.setTitle( getTitle() );
                comment.setDate( getDate() );
                comment.setAuthor( getAuthor() );
                getCommentFactory().save( comment, commentIbit );
                // The article is saved through saveAsLastUser only after the comment exists.
                getArticleFactory().saveAsLastUser( article, articleIbit );
                // The provider is stopped and started after all writes and before the
                // notification; if notify throws, the generic handler returns ERROR although the
                // comment is already stored.
                getProvider().stop();
                getProvider().start();
                FormatTool formatter = new FormatTool();
                // The notification gets the date formatted by FormatTool.mediumDate, while the
                // comment keeps the raw string.
                String fDate = formatter.mediumDate( getDate() );
                getUserCommentNotification().notify(getContentTitle(), getAuthor(), fDate, getTitle(), getTextInput());
                return SUCCESS;
            }
            catch( InfobitSecurityException ex )
            {
                // Permission failures are logged and reported separately; any other exception only
                // becomes an error message, and both paths return ERROR.
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion " );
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
