/*
 * Maps CourseStatus to a single string column for Hibernate: nullSafeSet writes the constant's
 * name and nullSafeGet turns the name read back into the shared constant. Values are immutable
 * singletons, so copying returns the same reference and equality reduces to identity.
 */
package com.cyteto.lms.model.impl.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.UserType;

public class CourseStatusUserType implements UserType {

  public Object deepCopy( Object value ) throws HibernateException {
    return value;
  }

  /**
   * Both null gives true, one null gives false; CourseStatus inherits identity equals, which works
   * because every instance is one of the shared constants.
   */
  public boolean equals( Object x, Object y ) throws HibernateException {
    boolean eq = false;
    if ( (x != null && !( x instanceof CourseStatus ) ) || (y != null && !( y instanceof CourseStatus ))  ) {
      throw new IllegalArgumentException( "null or stale arguments" );
    }
    if ( x != null && y != null ) {
      CourseStatus u = (CourseStatus)x;
      CourseStatus v = (CourseStatus)y;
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
    // A name with no matching constant, such as lowercase "active", also yields null.
    return rs.wasNull() ? null : CourseStatus.getInstance( name );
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
   * The class is loaded on the first call and cached in the static field for later calls.
   */
  public Class returnedClass() {
    return courseStatusClass == null
            ? ( courseStatusClass = classForName( "com.cyteto.lms.model.impl.types.CourseStatus" ) )
            : courseStatusClass;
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
  static Class courseStatusClass;
}
