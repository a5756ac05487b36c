/*
 * Manages the security node tree. Each SecurityNodeImpl can point, through its nodes id, to one
 * SecurityNodesImpl that holds its children, and each child records its parent's id. Lookups go
 * through named queries or through the inherited loadEntity with lazily resolved implementation
 * classes; creation, update and removal go through the inherited createEntity, updateEntity and
 * removeEntity. addSecurityNode links parent, child and container, creating the container on first
 * use and then updating child, parent and container in that order. Interface arguments are cast to
 * the Hibernate implementation classes, so other implementations fail with ClassCastException.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.SecurityNode;
import com.cyteto.unitracc.unitraccsecurity.SecurityNodeManager;
import com.cyteto.unitracc.unitraccsecurity.SecurityNodes;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityException;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityStorageException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HibernateSecurityNodeManager
    extends HibernateSecurityManager
    implements SecurityNodeManager
{

    public HibernateSecurityNodeManager( Session session )
    {
        super( session );
    }
    
    /**
     * Return the first {@link SecurityNode} of all security nodes. see
     * {@link SecurityNodeManager#getRootNode()}
     * 
     * @return SecurityNode
     * @throws UnitraccSecurityStorageException
     */
    public SecurityNode getRootNode()
        throws UnitraccSecurityStorageException
    {
        // The array order is whatever order the allSecurityNode query returns. With no nodes,
        // reading nodes[0] throws ArrayIndexOutOfBoundsException.
        Object[] nodes = getSecurityNodes().toArray();
        return ( SecurityNode ) nodes[0];
    }

    public SecurityNodes getSecurityNodesById( String id )
        throws UnitraccSecurityStorageException
    {
        try
        {
            Query query = getSession().getNamedQuery(
                SecurityNodesImpl.SECURITY_NODES );
            query.setString( "id", id );
            // Binds the id to the securityNodes named query and returns the first container found,
            // or null when none matches.
            Iterator iterator = query.iterate();
            if( !iterator.hasNext() )
            {
                return null;
            }

            SecurityNodes nodes = ( SecurityNodesImpl ) iterator.next();
            Hibernate.close( iterator );
            return nodes;
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }
    
    public Collection getSecurityNodes()
        throws UnitraccSecurityStorageException
    {
        // Runs the allSecurityNode named query with no parameters through the inherited doQuery.
        return doQuery( SecurityNodeImpl.SECURITY_NODES );
    }

    public Collection getAllSecurityNode( String id )
        throws UnitraccSecurityStorageException
    {
        HashMap params = new HashMap();
        // The map key must match the named parameter "id" in the allSecurityNodeByNodes_id query.
        params.put( "id", id );
        return doQuery( SecurityNodeImpl.ALL_SECURITY_NODES, params );
    }
    
    public SecurityNode getSecurityNode( Integer id )
        throws UnitraccSecurityStorageException
    {
        // The class is resolved by name on the first call and kept in the static field. For
        // example, the first call sees null, calls classForName and stores the result; later calls
        // skip the lookup.
        return ( SecurityNode ) loadEntity(
            ( securityNodeImplClass == null ? securityNodeImplClass = classForName( "com.cyteto.unitracc.unitraccsecurity.hibernate.SecurityNodeImpl" ) : securityNodeImplClass ),
            id );
    }
    
    public SecurityNode getSecurityNodeByUri( String uri )
        throws UnitraccSecurityStorageException
    {
        try
        {
            Query query = getSession().getNamedQuery(
                SecurityNodeImpl.SECURITY_NODE_BY_URI );
            // Returns the first node whose uri matches, or null when there is none.
            query.setString( "uri", uri );
            Iterator iterator = query.iterate();
            if( !iterator.hasNext() )
            {
                return null;
            }
            SecurityNode node = ( SecurityNodeImpl ) iterator.next();
            Hibernate.close( iterator );
            return node;
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }

    }
    public SecurityNode getSecurityNode( String id )
        throws UnitraccSecurityStorageException
    {
        // new Integer throws NumberFormatException for null or non-numeric text. For example, "12"
        // loads node 12, but "x12" throws before any load happens.
        return getSecurityNode( new Integer( id ) );
    }
    public SecurityNodes getSecurityNodes( String id )
        throws UnitraccSecurityStorageException
    {
        // Same conversion as getSecurityNode(String): non-numeric text throws
        // NumberFormatException before anything is loaded.
        return getSecurityNodes( new Integer( id ) );
    }

    public SecurityNodes getSecurityNodes( Integer id )
        throws UnitraccSecurityStorageException
    {
        // Uses the same lazy class caching as getSecurityNode, but keeps the result in the
        // separate securityNodesImplClass field.
        return ( SecurityNodes ) loadEntity(
            ( securityNodesImplClass == null ? securityNodesImplClass = classForName( "com.cyteto.unitracc.unitraccsecurity.hibernate.SecurityNodesImpl" ) : securityNodesImplClass ),
            id );
    }
   
    public void removeSecurityNode( SecurityNode parent,
	                                SecurityNode child )
	throws UnitraccSecurityStorageException
	{
	// The child must be a SecurityNodeImpl; otherwise the cast throws ClassCastException before
	// anything is removed.
	removeEntity( ( SecurityNodeImpl ) child );
	}
	
	public void removeSingleSecurityNode( SecurityNode child )
	throws UnitraccSecurityStorageException
	{
	removeEntity( ( SecurityNodeImpl ) child );
	// getParentIdAsString returns the text "null" when no parent id is set, so this branch runs
	// only for nodes with a parent; a root node skips the parent update.
	if(!child.getParentIdAsString().equals("null"))
	    {
	    // The parent is loaded by the child's stored parent id after the child is removed, then
	    // passed to updateEntity.
	    SecurityNode parent = getSecurityNode( child.getParentId() );
	    updateEntity( ( SecurityNodeImpl ) parent );
	    }
	}


    
    public void removeSecurityNodes( SecurityNodes nodes )
        throws UnitraccSecurityStorageException
    {
        removeEntity( ( SecurityNodesImpl ) nodes );
    }
    
    public void updateSecurityNode( SecurityNode node )
        throws UnitraccSecurityException,
            UnitraccSecurityStorageException
    {
        updateEntity( ( SecurityNodeImpl ) node );
    }
    
    public SecurityNode createSecurityNode( String name,
                                            String uri,
                                            String description,
                                            String position )
        throws UnitraccSecurityException,
            UnitraccSecurityStorageException
    {
        Integer pos = null;
        try
        {
            // Unparsable or null text is logged with printStackTrace and falls back to 0. For
            // example, "5" gives 5 and "five" gives 0.
            pos = new Integer( position );
        }
        catch( NumberFormatException ex )
        {
            ex.printStackTrace();
            pos = new Integer( 0 );
        }

        // All four fields are set before createEntity. Parent id, nodes id and capability stay
        // null, and the group set starts empty.
        SecurityNodeImpl node = new SecurityNodeImpl();
        node.setName( name );
        node.setPosition( pos );
        node.setUri( uri );
        node.setDescription( description );
        createEntity( node );
        return node;
    }
    
    public SecurityNode createSecurityNode( String name,
                                            String uri,
                                            String description )
        throws UnitraccSecurityException,
            UnitraccSecurityStorageException
    {
        // The position "0" parses to 0, so nodes created this way always start at position 0.
        return createSecurityNode( name, uri, description, "0" );
    }
    
    /**
     * Adds child to the node collection of parent, creating that collection
     * when parent has none yet.
     * @param parent
     * @param child
     * @throws UnitraccSecurityException
     * @throws UnitraccSecurityStorageException
     */
    public void addSecurityNode( SecurityNode parent,
                                 SecurityNode child )
        throws UnitraccSecurityException,
            UnitraccSecurityStorageException
    {
        SecurityNodeImpl impl = ( SecurityNodeImpl ) parent;
        SecurityNodeImpl childImpl = ( SecurityNodeImpl ) child;
        SecurityNodesImpl rel = null;
        // A null nodes id means the parent has no child container yet, so an empty one is created.
        // Otherwise the existing container is loaded by that id.
        if( impl.getNodesId() == null )
        {
            rel = ( SecurityNodesImpl ) createSecurityNodes();
        }
        else
        {
            rel = ( SecurityNodesImpl ) getSecurityNodes( impl.getNodesId() );
        }
        // For an existing container this writes back the same id; for a new one it links the
        // parent to it.
        impl.setNodesId( rel.getId() );
        // Children are added to the live set from getSecurityNodes. The getNodes view is
        // unmodifiable and would throw UnsupportedOperationException on add.
        rel.getSecurityNodes().add( child );
        // The child's parent id is the parent's entity id, which removeSingleSecurityNode later
        // reads to find the parent.
        childImpl.setParentId( impl.getId() );
        //update the node
        updateSecurityNode( childImpl );
        // Child, parent and container are updated in turn, because each holds part of the link:
        // the parent id, the nodes id and the member set.
        updateSecurityNode( impl );
        updateEntity( rel );
    }
    
    /**
     * Package-private helper that builds an empty container and passes it to createEntity;
     * addSecurityNode calls it when a parent has no container yet.
     */
    SecurityNodes createSecurityNodes()
        throws UnitraccSecurityException,
            UnitraccSecurityStorageException
    {
        SecurityNodesImpl node = new SecurityNodesImpl();
        createEntity( node );
        return node;
    }

    /**
     * Resolves a class by name for the cached class fields below.
     */
    static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				// ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error,
				// so the lookup methods need no extra throws clause; only the message is kept.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		
	/**
	 * Shared by all instances; stays null until the first getSecurityNode(Integer) call resolves
	 * it.
	 */
	static Class securityNodeImplClass;
	/**
	 * Stays null until the first getSecurityNodes(Integer) call resolves it.
	 */
	static Class securityNodesImplClass;
}
