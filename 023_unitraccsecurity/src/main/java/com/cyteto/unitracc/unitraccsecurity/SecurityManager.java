/*
 * Minimal lookup contract: a group by name and node id, and a capability by string id.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface SecurityManager {

	public abstract SecurityGroup getGroupByNameNodeId(java.lang.String name, java.lang.String nodeId)
		throws UnitraccSecurityStorageException;
	
	public abstract Capability getCapabilityById(java.lang.String id)
		throws UnitraccSecurityStorageException;
	
}
