/*
 * Exposes a capability record's numeric and string id, its name and its numeric capability value,
 * on top of Acl.
 */
package com.cyteto.unitracc.unitraccsecurity;

import com.cyteto.infobit.data.Acl;

public interface Capability extends Acl{
	public abstract java.lang.Integer getId();
	public abstract java.lang.String getName();
	public abstract java.lang.Integer getCapability();
	public java.lang.String getIdAsString();
	
	
}
