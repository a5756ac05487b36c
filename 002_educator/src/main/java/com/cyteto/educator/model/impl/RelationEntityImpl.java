/*
 * Abstract package-private base that adds nothing to BaseEntityImpl.
 */
package com.cyteto.educator.model.impl;

abstract class RelationEntityImpl extends BaseEntityImpl {
   
  public RelationEntityImpl () {}
  
}
