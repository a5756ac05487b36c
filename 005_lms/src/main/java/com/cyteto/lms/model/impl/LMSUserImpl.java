/*
 * Represents a user by a single shadow string, which the constructor stores unchecked and
 * setShadow can replace; the no-argument constructor leaves it null.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.LMSUser;

import java.util.Set;

public class LMSUserImpl extends BaseEntityImpl implements LMSUser {

	public static final String USER_BY_SHADOW_NAME = "userByShadowName";

	private String shadow;

	public LMSUserImpl( String shadow ) {

		this.shadow = shadow;
	}

	LMSUserImpl() {
	}

	public String getShadow() {
		return shadow;
	}

	public void setShadow( String shadow ) {
		this.shadow = shadow;
	}

	public Set getOrganizations() {
		return null;
	}

}
