/*
 * Read-only view of a demo code: id, code text, validity flag and three timestamps.
 */
package com.cyteto.user;

public interface Democode {
  public Integer getId();
  public String getIdAsString();
  public String getCode();
  public boolean getValid();
  public Long getCreationDate();
  public Long getActivationDate();
  public Long getPublishDate();
}
