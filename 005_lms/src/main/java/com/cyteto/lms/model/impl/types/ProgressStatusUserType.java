/*
 * Lets Hibernate store ProgressStatus as one string column. Writing sends the status name, reading
 * looks the name up with ProgressStatus.getInstance so loaded values are the shared constants, and
 * the constants are treated as immutable, so deepCopy returns its argument.
 */
package com.cyteto.lms.model.impl.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.UserType;

public class ProgressStatusUserType implements UserType {

  public Object deepCopy( Object value ) throws HibernateException {
    return value;
  }

  /**
   * Two nulls give true and a null with a constant gives false; otherwise the result is identity,
   * since ProgressStatus does not override equals.
   */
  public boolean equals( Object x, Object y ) throws HibernateException {
    boolean eq = false;
    if ( (x != null && !( x instanceof ProgressStatus ) ) || (y != null && !( y instanceof ProgressStatus ))  ) {
      throw new IllegalArgumentException( "null or stale arguments" );
    }
    if ( x != null && y != null ) {
      ProgressStatus u = (ProgressStatus)x;
      ProgressStatus v = (ProgressStatus)y;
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
    // For example, "Submitted" yields ProgressStatus.SUBMITTED, while "submitted" yields null
    // because lookup is case-sensitive.
    return rs.wasNull() ? null : ProgressStatus.getInstance( name );
  }

  public void nullSafeSet( PreparedStatement st, Object value, int index ) throws HibernateException, SQLException {
    if ( value == null ) {
      st.setNull( index, Types.VARCHAR );
    }
    else
    {
      st.setString( index, value.toString() );
    }
  }

  /**
   * The first call loads the class by name and stores it; later calls return the cached value.
   */
  public Class returnedClass() {
    return progressStatusClass == null
            ? ( progressStatusClass = classForName( "com.cyteto.lms.model.impl.types.ProgressStatus" ) )
            : progressStatusClass;
  }

  public int[] sqlTypes() {
    return new int[] { Hibernate.STRING.sqlType() };
  }

  static Class classForName( String name )  {
    try {
      return Class.forName( name );
    } catch ( ClassNotFoundException e ) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( e );
    }
  }

  // used to cache the returned class
  static Class progressStatusClass;
}
