/*
 * Contract for per-user permission checks: canDo answers whether a capability bitmask is allowed
 * for an acl or a named security node, and checkPermission throws InfobitSecurityException instead
 * of answering false.
 */
package com.cyteto.infobit.security;

import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Acl;

public interface SecurityProvider 
{
	public String getName();
	public boolean isSuperuser();
	
	public boolean canDo( Acl acl, int capability );
	public boolean canDo( String node, int capability );
	
	public void checkPermission( Acl acl, int capability ) throws InfobitSecurityException;
	public void checkPermission( String node, int capability ) throws InfobitSecurityException;
}
