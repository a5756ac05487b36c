package com.cyteto.lms.manager;

import com.cyteto.lms.common.EducatorSecurityException;
import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.user.Entity;

/**
 * LMS users, each the shadow of a portal user with the same name.
 */
public
interface LMSUserManager
{

    LMSUser createLMSUser( Entity shadow )
        throws EducatorStorageException;

    LMSUser findByShadowName( String name )
        throws EducatorStorageException;

    void updateLMSUser( LMSUser user )
        throws EducatorSecurityException, EducatorStorageException;

    void updateLMSUser( Entity shadow )
        throws EducatorSecurityException, EducatorStorageException;

}
