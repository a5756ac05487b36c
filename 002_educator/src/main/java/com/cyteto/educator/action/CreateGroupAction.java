package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;

/**
 * <p>Title: eEducator</p>
 * <p>Description: Creates a new Group-object</p>
 */
public class CreateGroupAction extends BaseEducatorAction {

    private String _groupName;
    /**
     * The author defaults to an empty string, so the group gets "" rather than null when no author
     * is sent.
     */
    private String _author = "";
    private String _relationId;

    /**
     * Constructor
     */
    public CreateGroupAction( ServiceFactory serviceFactory, DaoFactory daoFactory ) {
        super( serviceFactory, daoFactory );

    }

    /**
     * Returns the name of the group
     */
    public String getGroupName() {
        return _groupName;
    }

    /**
     * Returns the author
     */
    public String getAuthor() {
        return _author;
    }

    /**
     * Returns the Id of the CourseGroupRelation
     */
    public String getRelationId() {
        return _relationId;
    }

    /**
     * Sets the name of the group
     */
    public void setGroupName( String groupName ) {
        _groupName = groupName;
    }

    /**
     * Sets the author
     */
    public void setAuthor( String author ) {
        _author = author;
    }

    /**
     * Sets the Id of the CourseGroupRelation
     */
    public void setRelationId( String relationId ) {
        _relationId = relationId;
    }

    /**
     * - Checks if the group name is empty
     */
    public void doValidation() {
        if( isEmpty( getGroupName() ) ) {
            addError( "groupName", MessagesTranslator.getString( getLocale(), "required" ) );
        }

    }

    /**
     * Creates a new Group object in the Database
     */
    public String doCreate() throws Exception {
        try {
            doValidation();
            if( getHasErrors() || getHasErrorMessages() ) {
                return INPUT;
            }

            GroupImpl newGroup = new GroupImpl();
            newGroup.setGroupName( getGroupName() );
            newGroup.setAuthor( getAuthor() );
            // The relation id is passed on unchecked and may be null when the request does not
            // send one.
            getServiceFactory().getGroupService().createGroup( newGroup, getRelationId() );
            return SUCCESS;
        }
        catch( ValidationException vex ) {
            // Any ValidationException from the service is shown as a taken group name.
            addError( "groupName", MessagesTranslator.getString( "group_taken" ) );
            return INPUT;
        }
        catch( ServiceException sex ) {
            addErrorMessage( sex.getMessage() );
            sex.printStackTrace();
            return ERROR;
        }

    }

}
