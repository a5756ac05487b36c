/*
 * Package-private abstract subclass of the base entity that adds only a constructor.
 */
package com.cyteto.educator.model.impl;

abstract class EntityImpl extends BaseEntityImpl {

	public EntityImpl() {
		super();
	}

}
