/*
 * Extends SecurityManager with management of the security node tree: lookup of single nodes by id
 * or URI, lookup of SecurityNodes collections by id, creation, update, removal, and linking a
 * child under a parent. Creation comes in two forms, with or without a position string.
 * CreateNodeAction uses the three-argument form for a root node and the four-argument form for
 * children. Each creation is followed by updateSecurityNode, and for a child also by
 * addSecurityNode.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface SecurityNodeManager extends SecurityManager{
	
	public abstract SecurityNode getSecurityNode(java.lang.Integer id)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityNode getSecurityNodeByUri(java.lang.String uri)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityNode getSecurityNode(java.lang.String idAsString)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityNodes getSecurityNodes(java.lang.Integer id)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityNodes getSecurityNodes(java.lang.String idAsString)
		throws UnitraccSecurityStorageException;
	
	public abstract SecurityNode createSecurityNode(java.lang.String name, java.lang.String uri, java.lang.String description, java.lang.String position)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract SecurityNode createSecurityNode(java.lang.String name, java.lang.String uri, java.lang.String description)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	/**
	 * Takes both the parent and the child, whereas removeSingleSecurityNode below takes only one
	 * node.
	 */
	public abstract void removeSecurityNode(SecurityNode securityNode, SecurityNode childSecurityNode)
		throws UnitraccSecurityStorageException;
	
	public abstract void removeSingleSecurityNode(SecurityNode securityNode)
		throws UnitraccSecurityStorageException;
	
	public abstract void updateSecurityNode(SecurityNode securityNode)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract void addSecurityNode(SecurityNode securityNode, SecurityNode childSecurityNode)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract SecurityNode getRootNode()
		throws UnitraccSecurityStorageException;
	
	public abstract void removeSecurityNodes(SecurityNodes securityNodes)
		throws UnitraccSecurityStorageException;
	
	/**
	 * Takes the nodes id as a string and returns a raw Collection.
	 */
	public abstract java.util.Collection getAllSecurityNode(java.lang.String nodesId)
		throws UnitraccSecurityStorageException;
}
