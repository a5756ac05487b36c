/*
 * Persistent demo code record holding the code text, a validity flag, and creation, activation and
 * publish times as Long values. It also carries the named query names and the parsing constants
 * that HibernateDemocodeManager uses.
 */
package com.cyteto.user.hibernate;

import com.cyteto.user.Democode;

/**
 * Hibernate class
 */
public class DemocodeImpl
              extends BaseEntityImpl
              implements Democode {

  /**
   * Named query names passed to getNamedQuery; the by-code query is given its value through a
   * parameter named "code".
   */
  public static final String DEMOCODE_BY_CODE = "codeByCode";
  public static final String ALL_CODES        = "allCodes";
  /**
   * getLifetimeFromCode splits a code on this delimiter and returns the second piece; a code
   * without it gets DEFAULT_DAYSTOLIVE, i.e. "30".
   */
  public static final String DELIMETER        = "-";
  public static final int    DEFAULT_DAYSTOLIVE = 30;
  
  
  private Long    _creationDate;
  private String  _code;
  private Long    _activationDate;
  private boolean _valid;
  private Long    publishDate;
  
  public DemocodeImpl() {
  }
  
  
  public Long getPublishDate() {
    return publishDate;
  }
  
  public String getIdAsString() {
    // Calls toString on the inherited id, so it throws NullPointerException whenever getId returns
    // null.
    return getId().toString();
  }
  
  public boolean getValid() {
    return _valid;
  }
  
  public Long getCreationDate() {
    return _creationDate;
  }

  public String getCode() {
    return _code;
  }
  
  public Long getActivationDate() {
    return _activationDate;
  }
  
  public void setPublishDate( Long date ) {
    this.publishDate = date;
  }
  
  public void setValid( boolean valid ) {
    _valid = valid;
  }
  
  public void setCreationDate( Long creationDate ) {
    _creationDate = creationDate;
  }
  
  public void setCode( String code ) {
    _code = code;
  }
  
  public void setActivationDate( Long activationDate ) {
    _activationDate = activationDate;
  }
}
