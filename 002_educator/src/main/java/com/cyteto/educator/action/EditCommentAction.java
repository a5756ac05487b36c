/*
 * Edits and removes comments through the participation manager. It uses the comment text,
 * education id, relation id and unit name inherited from CreateCommentAction, plus a comment id
 * held here. Each do-method loads the comment by id where it needs one and makes one call to the
 * manager. Any exception becomes an error message built from its toString, with the result
 * "error"; otherwise the result is "success".
 */
package com.cyteto.educator.action;

import com.cyteto.educator.manager.ParticipationManager;
import com.cyteto.educator.model.impl.CommentImpl;

public class EditCommentAction extends CreateCommentAction
{
    private String _commentId;
    
    public EditCommentAction (ParticipationManager participationManager)
    {
        super (participationManager);
        
    }
    
    public String getCommentId ()
    {
        return _commentId;
    }
    
    public void setCommentId (String commentId)
    {
        this._commentId = commentId;
    }
    
    public String doEditPupilComment () throws Exception
    {
        try
        {
            // Only the text is replaced on the loaded comment; its other properties are written
            // back unchanged by updateComment.
            CommentImpl commentImpl = (CommentImpl) getParticipationManager().getComment (getCommentId());
            commentImpl.setComment (getComment());
            getParticipationManager().updateComment (commentImpl);
            
        }
        catch (Exception ex)
        {
            addErrorMessage (ex.toString());
            return "error";
        }
        return "success";
    }
    
    public String doRemovePupilComment () throws Exception
    {
        try
        {
            CommentImpl commentImpl = (CommentImpl) getParticipationManager().getComment (getCommentId());
            // A pupil comment is removed in the context of the education id, while the tutor
            // removals below pass the relation id instead.
            getParticipationManager().removePupilComment (commentImpl,getEducationId());
        }
        catch (Exception ex)
        {
            addErrorMessage (ex.toString());
            return "error";
        }           
        return "success";
    }
    
    public String doEditTutorComment () throws Exception
    {
        try
        {
            // Does not read the comment id. The current text is passed to createTutorComment
            // together with the relation id and unit name.
            getParticipationManager().createTutorComment (getRelationId(), getComment(), getUnitName());
        }
        catch (Exception ex)
        {
            addErrorMessage (ex.toString());
            return "error";
        }
        return "success";
    }
    
    public String doRemoveTutorComment () throws Exception
    {
        try
        {
            CommentImpl commentImpl = (CommentImpl) getParticipationManager().getComment (getCommentId());
            getParticipationManager().removeTutorComment (commentImpl,getRelationId());
        }
        catch (Exception ex)
        {
            addErrorMessage (ex.toString());
            return "error";
        }
        return "success";
    }
    
    public String doRemoveTutorPupilComment () throws Exception
    {
        try
        {
            CommentImpl commentImpl = (CommentImpl) getParticipationManager().getComment (getCommentId());
            // Loads the comment the same way as doRemoveTutorComment and also passes the relation
            // id, but calls removeTutorPupilComment on the manager instead.
            getParticipationManager().removeTutorPupilComment (commentImpl,getRelationId());
            
        }
        catch (Exception ex)
        {
            addErrorMessage (ex.toString());
            return "error";
        }
        return "success";
    }
}
