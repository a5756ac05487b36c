/*
 * Manages organizations, their members and their rights of use on course templates through the
 * Hibernate session kept by the base class. Each create method builds an Impl object, passes it to
 * createEntity and returns it. Each remove method casts the interface back to its Impl type, so
 * passing another implementation throws ClassCastException. The finder methods return selector
 * objects bound to the same session instead of result lists, so callers can refine a selector
 * before using it.
 */
package com.cyteto.lms.manager.impl;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.manager.LMSOrganizationManager;
import com.cyteto.lms.model.CourseTemplate;
import com.cyteto.lms.model.LMSOrganization;
import com.cyteto.lms.model.LMSOrganizationMember;
import com.cyteto.lms.model.LMSRightOfUse;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.model.impl.LMSOrganizationImpl;
import com.cyteto.lms.model.impl.LMSOrganizationMemberImpl;
import com.cyteto.lms.model.impl.LMSRightOfUseImpl;
import com.cyteto.lms.model.impl.types.LMSOrganizationStatus;
import com.cyteto.lms.selector.LMSOrganizationMemberSelector;
import com.cyteto.lms.selector.LMSOrganizationSelector;
import com.cyteto.lms.selector.LMSRightsOfUseSelector;

import net.sf.hibernate.Session;

public
class LMSOrganizationManagerImpl extends BaseHibernateDAO
    implements LMSOrganizationManager
{

    public LMSOrganizationManagerImpl( Session session )
    {
        super( session );
    }

    public LMSOrganization createLMSOrganization( String name, String title )
        throws EducatorStorageException
    {
        LMSOrganizationImpl org = new LMSOrganizationImpl();
        org.setName( name );
        org.setTitle( title );
        // Every organization made here starts in the INITIAL status.
        org.setStatus( LMSOrganizationStatus.INITIAL );
        createEntity( org );
        return org;
    }

    public void deleteLMSOrganization( Integer id )
        throws EducatorStorageException
    {
        // Loads first and removes second, so a load error or a failed cast stops the call before
        // anything is removed.
        removeEntity( (LMSOrganizationImpl) findOrganizationById( id ) );
    }

    public LMSOrganization findOrganizationById( Integer id )
        throws EducatorStorageException
    {
        return (LMSOrganization) loadEntity( LMSOrganizationImpl.class, id );
    }

    public LMSOrganizationSelector findAllOrganizations()
    {
        LMSOrganizationSelector selector =
            new LMSOrganizationSelector( getSession() );
        return selector;
    }

    /**
     * Starts from the same selector that findAllOrganizations returns and sets title and name on
     * it. Null arguments are passed straight to the selector, so the selector's own handling of
     * them decides the filter.
     */
    public LMSOrganizationSelector findOrganizationByFilter(
        String title, String name )
    {
        LMSOrganizationSelector selector = findAllOrganizations();
        selector.setTitle( title );
        selector.setName( name );
        return selector;
    }

    public LMSOrganizationMember addMember(
        LMSOrganization organization, LMSUser user )
        throws EducatorStorageException
    {
        LMSOrganizationMemberImpl member =
            new LMSOrganizationMemberImpl( organization, user );
        createEntity( member );
        // Keeps the passed organization's in-memory member list in step with the new member, so
        // callers see the member without reloading. The list returned by getMembers must therefore
        // accept add.
        organization.getMembers().add( member );
        return member;
    }

    public void removeMember( LMSOrganizationMember member )
        throws EducatorStorageException
    {
        removeEntity( (LMSOrganizationMemberImpl) member );
    }

    public LMSRightOfUse addRight(
        LMSOrganization organization, CourseTemplate template )
        throws EducatorStorageException
    {
        LMSRightOfUseImpl right =
            new LMSRightOfUseImpl( organization, template );
        createEntity( right );
        return right;
    }

    public void removeRight( LMSRightOfUse right )
        throws EducatorStorageException
    {
        removeEntity( (LMSRightOfUseImpl) right );
    }

    public LMSOrganizationMemberSelector findMembers( LMSOrganization org )
    {
        // Each call builds a new selector for this organization on the manager's session.
        return new LMSOrganizationMemberSelector( org, getSession() );
    }

    public LMSRightsOfUseSelector findRights( LMSOrganization org )
    {
        return new LMSRightsOfUseSelector( org, getSession() );
    }

}
