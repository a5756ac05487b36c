/*
 * Exposes a node of the security tree: name, URI, own id, parent id, the id of a SecurityNodes
 * collection, its groups and its capability.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface SecurityNode {
	
	public java.lang.String getName();

	public java.lang.String getUri();

	public java.lang.Integer getId();

	public java.lang.Integer getParentId();

	public java.lang.Integer getNodesId();

	public java.lang.String getParentIdAsString();

	public java.lang.String getIdAsString();

	public java.lang.String getNodesIdAsString();

	public java.util.Collection getGroups();
	
	public Capability getCapability();
}
