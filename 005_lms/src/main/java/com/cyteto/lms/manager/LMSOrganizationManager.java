/*
 * Declares the operations on LMS organizations: creating, finding and deleting them, and adding or
 * removing their members and their rights of use on course templates. Writes and the lookup by id
 * declare EducatorStorageException. The selector methods declare none and hand back a selector, on
 * which the caller later runs find or getSize.
 */
package com.cyteto.lms.manager;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.CourseTemplate;
import com.cyteto.lms.model.LMSOrganization;
import com.cyteto.lms.model.LMSOrganizationMember;
import com.cyteto.lms.model.LMSRightOfUse;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.selector.LMSOrganizationMemberSelector;
import com.cyteto.lms.selector.LMSOrganizationSelector;
import com.cyteto.lms.selector.LMSRightsOfUseSelector;

/**
 * Organizations, their members and their rights of use.
 */
public
interface LMSOrganizationManager
{

    LMSOrganization createLMSOrganization( String name, String title )
        throws EducatorStorageException;

    void deleteLMSOrganization( Integer id )
        throws EducatorStorageException;

    LMSOrganization findOrganizationById( Integer id )
        throws EducatorStorageException;

    LMSOrganizationSelector findAllOrganizations();

    /**
     * Takes the title first and the name second, the reverse order of createLMSOrganization; the
     * test passes null for the name it does not filter on.
     */
    LMSOrganizationSelector findOrganizationByFilter( String title, String name );

    LMSOrganizationMember addMember( LMSOrganization organization, LMSUser user )
        throws EducatorStorageException;

    void removeMember( LMSOrganizationMember member )
        throws EducatorStorageException;

    LMSRightOfUse addRight( LMSOrganization organization, CourseTemplate template )
        throws EducatorStorageException;

    void removeRight( LMSRightOfUse right )
        throws EducatorStorageException;

    LMSOrganizationMemberSelector findMembers( LMSOrganization org );

    LMSRightsOfUseSelector findRights( LMSOrganization org );

}
