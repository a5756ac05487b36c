/*
 * Contract for security groups: lookup by numeric or string id or by a name together with a node
 * id, creation from a name with optional display text, update, listing, and attaching a group to
 * or detaching it from a security node. CreateGroupAction calls createGroup, then updateGroup,
 * then addGroup, so a group is stored before it is linked to a node.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface GroupManager {
	
	public abstract SecurityGroup getGroup(java.lang.Integer id)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityGroup getGroup(java.lang.String idAsString)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityGroup getGroupByNameNodeId(java.lang.String name, java.lang.String nodeId)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityGroup createGroup(java.lang.String name)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract SecurityGroup createGroup(java.lang.String name, java.lang.String display)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract void removeGroup(SecurityNode node, SecurityGroup group)
		throws UnitraccSecurityStorageException;
	
	/**
	 * Returns a raw Collection and may let HibernateException through as well as the storage
	 * exception.
	 */
	public abstract java.util.Collection getAllGroups()
		throws UnitraccSecurityStorageException, net.sf.hibernate.HibernateException;
	
	public abstract void updateGroup(SecurityGroup group)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract void addGroup(SecurityNode securityNode, SecurityGroup securityGroup)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	
}
