package com.cyteto.educator.model.impl;

/**
 * Base of all persistent educator entities: holds the generated id.
 */
public abstract class BaseEntityImpl {

	private Integer _id;

	public Integer getId() {
		return _id;
	}

	public void setId(Integer id) {
		_id = id;
	}
}
