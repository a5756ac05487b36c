/*
 * Creates, loads, lists and deletes security groups and links them to security nodes, all through
 * the session of the DAO base class. A link is made by adding the group to the node's group set
 * and updating the node, so the link is kept on the node's side. removeGroup undoes that link
 * before it deletes the group.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.GroupManager;
import com.cyteto.unitracc.unitraccsecurity.SecurityGroup;
import com.cyteto.unitracc.unitraccsecurity.SecurityNode;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityException;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityStorageException;

import java.util.Collection;

import net.sf.hibernate.Session;

/**
 * Security groups on security nodes through the given Hibernate session.
 */
public class HibernateGroupManager
    extends HibernateSecurityManager
    implements GroupManager
{

    public HibernateGroupManager( Session session )
    {
        super( session );
    }

    public SecurityGroup getGroup( Integer id )
        throws UnitraccSecurityStorageException
    {
        return ( SecurityGroup ) loadEntity( SecurityGroupImpl.class, id );
    }

    public SecurityGroup getGroup( String idAsString )
        throws UnitraccSecurityStorageException
    {
        // A non-numeric text throws NumberFormatException.
        return getGroup( new Integer( idAsString ) );
    }

    public SecurityGroup createGroup( String name )
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        // The name doubles as the display text.
        return createGroup( name, name );
    }

    public SecurityGroup createGroup( String name, String display )
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        SecurityGroupImpl group = new SecurityGroupImpl();
        group.setName( name );
        group.setDisplay( display );
        // Saved without any node; addGroup makes the link.
        createEntity( group );
        return group;
    }

    /**
     * Detaches the group from the node and deletes it.
     */
    public void removeGroup( SecurityNode node, SecurityGroup group )
        throws UnitraccSecurityStorageException
    {
        ( ( SecurityNodeImpl ) node ).getGroupsSet().remove( group );
        // The node must be a SecurityNodeImpl for the cast; it is stored without the group before
        // the group itself is deleted.
        updateEntity( node );
        removeEntity( group );
    }

    public Collection getAllGroups()
        throws UnitraccSecurityStorageException
    {
        return doQuery( SecurityGroupImpl.ALL_GROUPS );
    }

    public void updateGroup( SecurityGroup group )
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        updateEntity( group );
    }

    public void addGroup( SecurityNode securityNode, SecurityGroup securityGroup )
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        ( ( SecurityNodeImpl ) securityNode ).getGroupsSet().add( securityGroup );
        // Only the node's set changes, so updating the node stores the link; a node of another
        // implementation fails the cast with ClassCastException.
        updateEntity( securityNode );
    }
}
