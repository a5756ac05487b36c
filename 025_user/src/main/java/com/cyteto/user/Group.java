/*
 * An entity that also exposes the collection of its members.
 */
package com.cyteto.user;

import java.util.Collection;

public interface Group extends Entity {
  public Collection getMembers();
}
