/*
 * Group manager on a Hibernate session; it adds nothing to the inherited lookups, because
 * GroupManager declares no methods.
 */
package com.cyteto.educator.manager.impl;

import com.cyteto.educator.manager.GroupManager;
import com.cyteto.security.Identity;

import net.sf.hibernate.Session;

/**
 * Hibernate implementation of a GroupManager.
 */
public class HibernateGroupManager extends HibernateEducationManager implements GroupManager {

    public HibernateGroupManager( Session session, Identity identity ) {
        super( session, identity );
    }
}
