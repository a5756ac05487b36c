/*
 * Creates, edits and deletes groups, holding the group under edit in Current from the create or
 * edit request until the save request. Existing groups, identified by a submitted id, are updated
 * through the group DAO. New groups are instead added to the groups collection of the current
 * organisation, reloaded from the organisation DAO. Each failure prints its stack trace and
 * returns "error".
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.BeanBuilder;
import com.cyteto.educator.util.Current;
import com.cyteto.lms.util.MessagesTranslator;

public class GroupAction extends BaseEducatorAction
{
    private static final String BACK = "back";

    private GroupImpl _currentGroup;
    private String _groupName;
    private String _id;

    public GroupAction( ServiceFactory serviceFactory, DaoFactory daoFactory, Current current )
    {
        super( serviceFactory, daoFactory );
        setCurrent( current );
    }

    public String getId()
    {
        return _id;
    }

    public String getGroupName()
    {
        return _groupName;
    }

    public void setId( String id )
    {
        _id = id;
    }

    public void setGroupName( String groupName )
    {
        _groupName = groupName;
    }

    public void doValidation()
    {
        if( isEmpty( getGroupName() ) )
            addError( "name", MessagesTranslator.getString( getLocale(), "required" ) );
    }

    /**
     * Depends on doCreate or doEdit having put a group into Current; the author is always reset to
     * an empty string before saving.
     */
    public String doSave()
    {
        doValidation();

        if( getHasErrors() || getHasErrorMessages() )
        {
            return INPUT;
        }

        try
        {
            _currentGroup = getCurrent().getCurrentGroup();
            _currentGroup.setAuthor( "" );
            _currentGroup.setGroupName( getGroupName() );

            // An id present means update; otherwise the group is attached to its organisation.
            if( !isEmpty( getId() ) )
            {
                _currentGroup.setId( new Integer( getId() ) );
                getDaoFactory().getGroupDao().updateGroup( _currentGroup );
            }
            else
            {
                // The organisation is reloaded by the id of the one held in Current, and the new
                // group is only added to its collection; no save call is made here.
                EducationalOrganisationImpl org = getDaoFactory().getOrganisationDao().getOrganisation(
                    getCurrent().getCurrentOrganisation().getId() );
                org.getGroups().add( _currentGroup );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        // Cleared only on success, so after "error" the group remains in Current.
        getCurrent().setCurrentGroup( null );

        return "success";
    }

    public String doEdit()
    {
        try
        {
            // This DAO's getGroup takes the id string directly, unlike the forum and organisation
            // DAOs, which get an Integer.
            GroupImpl group = (GroupImpl)( getDaoFactory().getGroupDao().getGroup( getId() ) );
            BeanBuilder.populate( this, group );
            getCurrent().setCurrentGroup( group );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return INPUT;
    }

    /**
     * Returns "success" rather than the BACK result used by the other delete actions.
     */
    public String doDelete()
    {
        try
        {
            GroupImpl group = (GroupImpl)getDaoFactory().getGroupDao().getGroup( getId() );
            getDaoFactory().getGroupDao().deleteGroup( group );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return "success";
    }

    public String doCreate()
    {
        try
        {
            getCurrent().setCurrentGroup( new GroupImpl() );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "error";
        }
        return INPUT;
    }
}
