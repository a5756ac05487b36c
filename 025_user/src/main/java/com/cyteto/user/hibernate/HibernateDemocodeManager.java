/*
 * Stores demo codes through one Hibernate Session given at construction. Lookups use the named
 * queries from DemocodeImpl or load by Integer id; updates cast the Democode to DemocodeImpl, set
 * a field and pass it to the session's update; creation first checks that the code text is unused,
 * then saves. Most Hibernate failures are rethrown as EntityException, but save and delete let
 * HibernateException through. Nothing here opens, flushes or commits, so the caller owns the
 * session and its transaction.
 */
package com.cyteto.user.hibernate;

import com.cyteto.user.Democode;
import com.cyteto.user.DemocodeManager;
import com.cyteto.user.DuplicateEntityException;
import com.cyteto.user.EntityException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.ObjectNotFoundException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Democode Manager.
 */
public class HibernateDemocodeManager implements DemocodeManager {
  
  private   Session          _session;
 
  /**
   * Class object for DemocodeImpl, looked up by name on the first getDemocode(Integer) call and
   * reused afterwards; being static, it is shared by all instances.
   */
  private static Class democodeImplClass;
  
  
  public HibernateDemocodeManager( Session session ) {
    setSession( session );
  }  

  public Session getSession() {
    return( _session );
  }
   
  public Collection getDemocodes() throws EntityException {
    try {
      Query query = getSession().getNamedQuery( DemocodeImpl.ALL_CODES );
      return query.list();
    }
    catch ( HibernateException he ) {
      throw new EntityException( he );
    }  
  }
  
  public Democode getDemocodeByCode( String code ) throws EntityException { 
    try {
      Query query = getSession().getNamedQuery( DemocodeImpl.DEMOCODE_BY_CODE );
      query.setString( "code", code );
      // Only the first row is returned, so further rows with the same code are ignored; no row
      // gives null rather than an exception.
      Iterator iterator = query.list().iterator();
      if ( !iterator.hasNext() ) {
        return null;
      }
      return ( Democode )iterator.next();
    }
    catch ( HibernateException he ) {
      throw new EntityException( he );
    }
  }
  
  public Democode getDemocode( Integer code )
  throws EntityException {
    
    // Resolves the class on first use, then loads by id; loadEntity turns lookup failures into
    // EntityException.
    return ( Democode )loadEntity
    ( democodeImplClass == null
    ? ( democodeImplClass = classForName( "com.cyteto.user.hibernate.DemocodeImpl" ) )
    : democodeImplClass, code );
  }
  
  public Democode getDemocode( String id ) throws EntityException { 
    // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc", and that
    // exception is not wrapped in EntityException.
    return getDemocode( Integer.valueOf( id ) );
  }
  
  public String getLifetimeFromCode( String democode ) {
    // Trace: null gives "0"; "ABC-14" splits into "ABC" and "14" and gives "14"; "ABC" has no
    // delimiter and gives "30".
    if( democode == null ) {
      return "0";
    }
    else if( democode.indexOf( DemocodeImpl.DELIMETER ) > -1 ) {
      return democode.split( DemocodeImpl.DELIMETER )[1];
    }
    return new Integer( DemocodeImpl.DEFAULT_DAYSTOLIVE ).toString();
  }

  public void setSession( Session session ) {
    _session = session;
  }
  
  public Democode createDemocode( String code_value, String creationdate )
  throws EntityException, HibernateException {
    // Runs the by-code query; an existing code raises DuplicateEntityException before anything is
    // saved.
    if ( !checkNameAvailable( code_value ) ) {
      throw new DuplicateEntityException
        ( "democode " + code_value + " already exists " );
    }
    DemocodeImpl code = new DemocodeImpl();
    code.setCode( code_value );
    code.setActivationDate( null );
    // The text is parsed as a decimal long, e.g. "1000" becomes 1000L; null leaves the creation
    // date unset, and non-numeric text throws NumberFormatException.
    if( creationdate != null )
      code.setCreationDate( new Long( creationdate ) );
    getSession().save( code );
    return code;
  }
  
  /**
   * Like every update method here, it casts to DemocodeImpl, so any other Democode implementation
   * throws ClassCastException.
   */
  public void updateDemocode( Democode code, String activationdate )
  throws EntityException, HibernateException {
    // A null activation date does nothing: the record is neither changed nor updated.
    if( activationdate != null ) {
      (( DemocodeImpl )code).setActivationDate( new Long( activationdate ) );
      updateEntity( ( DemocodeImpl )code );
    }
  }  
  
  public void updateDemocodePublished( Democode code, String publishdate )
  throws EntityException, HibernateException {
    // Unlike updateDemocode, the record is updated even when publishdate is null.
    if( publishdate != null ) {
      (( DemocodeImpl )code).setPublishDate( new Long( publishdate ) );
    }
    updateEntity( ( DemocodeImpl )code );
  }
  
  public void updateDemocodeValid( Democode democode, boolean valid )
  throws EntityException, HibernateException {
      (( DemocodeImpl )democode).setValid( valid );
      updateEntity( ( DemocodeImpl )democode );
  }
    
  public boolean checkNameAvailable( String code )
  throws EntityException {
    
    try {
      Query query = getSession()
        .getNamedQuery( DemocodeImpl.DEMOCODE_BY_CODE );
      query.setString( "code", code );
      // The code counts as available only when the by-code query finds no row.
      return query.list().isEmpty();
    }
    catch ( HibernateException he ) {
      throw new EntityException( he );
    }
  }
  
  public void removeDemocode( Democode democode )
  throws EntityException, HibernateException {
    // Any HibernateException from delete reaches the caller unwrapped.
    getSession().delete( democode );
  }
  
  // basics
  
  protected void updateEntity( Democode entity )
                 throws EntityException, HibernateException {
      try {
        getSession().update( entity );
      }
      catch ( HibernateException ex ) {
        throw new EntityException( ex );
      }
    }

    /**
     * Maps failures to EntityException: NullPointerException, such as from a null id, gives "null
     * is not allowed"; ObjectNotFoundException, caught first so it gets its own message, gives
     * "not found"; other Hibernate errors are wrapped as the cause.
     */
    protected Object loadEntity( Class clazz, Serializable id )
                     throws EntityException {

      try {
        return( getSession().load( clazz, id ) );
      }
      catch ( NullPointerException npe ) {
        throw new EntityException( "null is not allowed" );
      }
      catch ( ObjectNotFoundException ex ) {
        throw new EntityException( "not found" );
      }
      catch ( HibernateException ex ) {
        throw new EntityException( ex );
      }
    }
  // helper
  static Class classForName( String clazz ) {
    try {
      return( Class.forName( clazz ) );
    }
    catch ( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
