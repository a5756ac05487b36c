/*
 * Contract for capabilities: lookup by numeric or string id, creation, update, removal, and
 * checking whether a user holds a capability value. Storage failures surface as
 * UnitraccSecurityStorageException, and create and update may also raise
 * UnitraccSecurityException.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface CapabilityManager {

	public abstract Capability getCapability(java.lang.Integer id)
		throws UnitraccSecurityStorageException;
	
	public abstract Capability getCapability(java.lang.String idAsString)
		throws UnitraccSecurityStorageException;
	
	public abstract Capability createCapability() 
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	public abstract void removeCapability(Capability capability)
		throws UnitraccSecurityStorageException;
	
	public abstract void updateCapability(Capability capability)
		throws UnitraccSecurityException, UnitraccSecurityStorageException;
	
	/**
	 * Takes the capability as a plain int rather than a Capability object and declares any
	 * Exception.
	 */
	public abstract boolean hasPermission(String username, int capability)
		throws Exception;
	}
