/*
 * Exposes a security group's numeric and string id, name, display text and attached Capability.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface SecurityGroup {
	
	public abstract java.lang.Integer getId();

	public abstract java.lang.String getIdAsString();

	public abstract java.lang.String getName();

	public abstract Capability getCapability();
	
	public abstract java.lang.String getDisplay();
}
