/*
 * Contract for finding, creating, changing and removing demo codes, and for deriving a lifetime
 * string from a code's text. Lookups go by numeric id, by id given as text, or by code text. The
 * write methods declare HibernateException as well as EntityException.
 */
package com.cyteto.user;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public interface DemocodeManager {

  public Democode getDemocode( Integer id ) throws EntityException;

  public Democode getDemocodeByCode( String code ) throws EntityException;

  public Democode getDemocode( String id ) throws EntityException;

  /**
   * The creation date is passed as text rather than as a number.
   */
  public Democode createDemocode(String code_value, String creationdate) throws EntityException, HibernateException;

  public Collection getDemocodes() throws EntityException;
  
  public void removeDemocode( Democode democode )
                       throws EntityException, HibernateException;

  public void updateDemocode( Democode code, String activationdate )
                       throws EntityException, HibernateException;

  public void updateDemocodePublished( Democode code, String publishdate )
                       throws EntityException, HibernateException;
  
  public void updateDemocodeValid  ( Democode democode, boolean valid )
  throws EntityException, HibernateException;
  
  /**
   * Declares no exception, unlike every other method here.
   */
  public String getLifetimeFromCode(String democode);
}
