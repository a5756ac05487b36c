/*
 * Getter view of a user group with its integer id, string id and name.
 */
package com.cyteto.educator.model;

/**
 * A "user group".
 */
public interface Group {
	
	public Integer getId();

    public String getGroupId();

    public String getGroupName();

}
