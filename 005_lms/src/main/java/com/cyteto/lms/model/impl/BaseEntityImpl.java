package com.cyteto.lms.model.impl;

/**
 * Base of the persistent lms entities: holds the generated id.
 */
public abstract class BaseEntityImpl {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId( Integer id ) {
		this.id = id;
	}
}
