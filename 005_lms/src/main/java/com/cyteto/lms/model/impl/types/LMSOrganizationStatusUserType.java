/*
 * Hibernate mapping of LMSOrganizationStatus to a string column. nullSafeSet stores the status
 * name or an SQL null, nullSafeGet reads the name back and resolves it to the shared constant, and
 * equals, deepCopy and isMutable treat the values as immutable singletons compared by identity.
 */
package com.cyteto.lms.model.impl.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.UserType;

public class LMSOrganizationStatusUserType implements UserType {

  public Object deepCopy( Object value ) throws HibernateException {
    return value;
  }

  public boolean equals( Object x, Object y ) throws HibernateException {
    boolean eq = false;
    // A non-null argument that is not an LMSOrganizationStatus raises IllegalArgumentException
    // instead of returning false.
    if ( (x != null && !( x instanceof LMSOrganizationStatus ) ) || (y != null && !( y instanceof LMSOrganizationStatus ))  ) {
      throw new IllegalArgumentException( "null or stale arguments" );
    }
    if ( x != null && y != null ) {
      LMSOrganizationStatus u = (LMSOrganizationStatus)x;
      LMSOrganizationStatus v = (LMSOrganizationStatus)y;
      // Inherited Object.equals, so this is an identity check between the shared constants.
      eq = u.equals( v );
    }
    else
    {
      eq = (x == y );
    }
    return eq;
  }

  public boolean isMutable() {
    return false;
  }

  public Object nullSafeGet( ResultSet rs, String[] names, Object owner ) throws HibernateException, SQLException {
    String name = rs.getString( names[0] );
    return rs.wasNull() ? null : LMSOrganizationStatus.getInstance( name );
  }

  public void nullSafeSet( PreparedStatement st, Object value, int index ) throws HibernateException, SQLException {
    if ( value == null ) {
      // A null status is stored as an SQL NULL of type VARCHAR, which nullSafeGet reads back as
      // null.
      st.setNull( index, Types.VARCHAR );
    }
    else
    {
      st.setString( index, value.toString() );
    }
  }

  public Class returnedClass() {
    return lmsOrganizationStatusClass == null
            ? ( lmsOrganizationStatusClass = classForName( "com.cyteto.lms.model.impl.types.LMSOrganizationStatus" ) )
            : lmsOrganizationStatusClass;
  }

  public int[] sqlTypes() {
    return new int[] { Hibernate.STRING.sqlType() };
  }

  static Class classForName( String name )  {
    try {
      return Class.forName( name );
    } catch ( ClassNotFoundException e ) {
      // The ClassNotFoundException becomes the cause of an unchecked error.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( e );
    }
  }

  // used to cache the returned class
  static Class lmsOrganizationStatusClass;
}
