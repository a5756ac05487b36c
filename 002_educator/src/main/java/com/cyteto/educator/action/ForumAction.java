/*
 * Creates, edits, deletes and shows forums and adds postings to them, keeping the forum being
 * worked on in the shared Current object between requests. doCreate, doEdit or doLoad place a new
 * or loaded ForumImpl in Current. doSave then copies the form fields onto that same object and
 * saves or updates it depending on whether an id was submitted. doAddPosting appends a posting to
 * the forum held there. Failures print the stack trace and return "error", while BACK and POSTINGS
 * name the follow-up views.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.ForumImpl;
import com.cyteto.educator.model.impl.PostingImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.Current;
import com.cyteto.lms.util.MessagesTranslator;

import java.util.Date;

public class ForumAction extends BaseEducatorAction
{

    /**
     * Result name returned after a delete.
     */
    private static final String BACK = "back";
    /**
     * Result name for the forum detail view with its postings, used by doLoad and doAddPosting.
     */
    private static final String POSTINGS = "postings";

    private String _id;
    private String _parentId;
    private String _description;
    private String _author;
    private String _message;
    private String _title;
    private String _parentType;

    /**
     * Only set and used inside doSave.
     */
    private ForumImpl _currentForum;

    public ForumAction( ServiceFactory serviceFactory, DaoFactory daoFactory, Current current )
    {
        super( serviceFactory, daoFactory );
        setCurrent( current );
    }

    public String getId()
    {
        return _id;
    }

    public String getParentId()
    {
        return _parentId;
    }

    public String getDescription()
    {
        return _description;
    }

    public String getTitle()
    {
        return _title;
    }

    public String getParentType()
    {
        return _parentType;
    }

    public void setId( String id )
    {
        _id = id;
    }

    public void setParentId( String parentId )
    {
        _parentId = parentId;
    }

    public void setDescription( String description )
    {
        _description = description;
    }

    public void setTitle( String title )
    {
        _title = title;
    }

    public void setParentType( String parentType )
    {
        _parentType = parentType;
    }

    /**
     * Expects a prior doCreate or doEdit to have put a forum into Current, since the fields are
     * copied onto that object.
     */
    public String doSave()
    {
        doValidation();

        if( getHasErrors() || getHasErrorMessages() )
        {
            return "input";
        }

        try
        {

            _currentForum = getCurrent().getCurrentForum();
            _currentForum.setDescription( getDescription() );
            _currentForum.setTitle( getTitle() );
            // Validation checks only that parentId is non-empty; non-numeric text throws here and
            // ends in "error".
            _currentForum.setParentId( new Integer( getParentId() ) );
            _currentForum.setParentType( getParentType() );
            // A submitted id means the forum already exists and is updated; no id saves it as new.
            if( !isEmpty( getId() ) )
            {
                _currentForum.setId( new Integer( getId() ) );
                getDaoFactory().getForumDao().update( _currentForum );
            }
            else
            {
                getDaoFactory().getForumDao().save( _currentForum );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        // Current is cleared only after a successful save; on "error" the forum stays there.
        getCurrent().setCurrentForum( null );

        return "success";
    }

    public void doValidation()
    {

        if( isEmpty( getTitle() ) )
            addError( "title", MessagesTranslator.getString( getLocale(), "required" ) );

        if( isEmpty( getParentId() ) )
            addError( "parentId", MessagesTranslator.getString( getLocale(), "required" ) );

        if( isEmpty( getParentType() ) )
            addError( "parentType", MessagesTranslator.getString( getLocale(), "required" ) );
    }

    /**
     * Only the message is required for a posting; the author is not checked.
     */
    public void doValidationPosting()
    {

        if( isEmpty( getMessage() ) )
            addError( "message", MessagesTranslator.getString( getLocale(), "required" ) );
    }

    /**
     * Loads the forum by numeric id and deletes it, then returns BACK.
     */
    public String doDelete()
    {
        try
        {
            ForumImpl forum = getDaoFactory().getForumDao().getForum( new Integer( getId() ) );
            getDaoFactory().getForumDao().delete( forum );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return BACK;
    }

    /**
     * Puts an empty forum into Current and returns INPUT, so the following doSave has an object
     * without an id.
     */
    public String doCreate()
    {
        try
        {

            getCurrent().setCurrentForum( new ForumImpl() );

        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return INPUT;
    }

    public String doEdit()
    {
        try
        {
            ForumImpl forum = getDaoFactory().getForumDao().getForum( new Integer( getId() ) );
            getCurrent().setCurrentForum( forum );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return INPUT;
    }

    //forum details
    public String doLoad()
    {
        // With no id, returns a null result and leaves Current unchanged.
        if( getId() == null )
        {
            return null;
        }
        try
        {
            ForumImpl forum = getDaoFactory().getForumDao().getForum( new Integer( getId() ) );
            getCurrent().setCurrentForum( forum );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return POSTINGS;
    }

    /**
     * A validation failure returns POSTINGS, the same view as success, with the field error
     * attached.
     */
    public String doAddPosting()
    {
        doValidationPosting();
        if( getHasErrors() || getHasErrorMessages() )
        {
            return POSTINGS;
        }
        try
        {
            ForumImpl forum = getCurrent().getCurrentForum();
            PostingImpl posting = new PostingImpl();
            posting.setMessage( getMessage() );
            posting.setAuthor( getAuthor() );
            // The creation date is the server time when the posting is added.
            posting.setCreationDate( new Date() );
            // The posting is added to the forum's collection and written by updating the whole
            // forum, not saved on its own.
            forum.getPostings().add( posting );
            getDaoFactory().getForumDao().update( forum );

        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return POSTINGS;
    }

    public String getMessage()
    {
        return _message;
    }

    public void setMessage( String message )
    {
        _message = message;
    }

    public String getAuthor()
    {
        return _author;
    }

    public void setAuthor( String author )
    {
        _author = author;
    }
}
