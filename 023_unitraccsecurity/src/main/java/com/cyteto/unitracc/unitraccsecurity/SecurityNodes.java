/*
 * Exposes a stored collection of security nodes: its ids, parent id and node Collection.
 */
package com.cyteto.unitracc.unitraccsecurity;

public interface SecurityNodes {
	
	public java.lang.Integer getId();

	public java.lang.Integer getParentId();

	public java.lang.String getParentIdAsString();

	public java.lang.String getIdAsString();	
	
	public java.util.Collection getNodes();
}
