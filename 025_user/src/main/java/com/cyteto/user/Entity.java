/*
 * Shared read view of users and groups: name, groups, account, properties.
 */
package com.cyteto.user;

import java.util.Collection;
import java.util.Map;

public interface Entity {
  public String getName();
  public Collection getGroups();
  public Long getAccountId();
  
  public Map getProperties();
}
