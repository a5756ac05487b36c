/*
 * Hibernate user type storing CourseTemplateStatus as one string column holding its name. On
 * write, nullSafeSet sends toString() or an SQL null; on read, nullSafeGet maps the string back
 * through CourseTemplateStatus.getInstance, so loaded entities share the same constant objects.
 */
package com.cyteto.lms.model.impl.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.UserType;

public class CourseTemplateStatusUserType implements UserType {

  public Object deepCopy( Object value ) throws HibernateException {
    return value;
  }

  public boolean equals( Object x, Object y ) throws HibernateException {
    boolean eq = false;
    // Either argument of another type aborts the comparison with an exception rather than
    // returning false.
    if ( (x != null && !( x instanceof CourseTemplateStatus ) ) || (y != null && !( y instanceof CourseTemplateStatus ))  ) {
      throw new IllegalArgumentException( "null or stale arguments" );
    }
    if ( x != null && y != null ) {
      CourseTemplateStatus u = (CourseTemplateStatus)x;
      CourseTemplateStatus v = (CourseTemplateStatus)y;
      eq = u.equals( v );
    }
    else
    {
      // Reached when at least one side is null: two nulls compare equal, a null against a constant
      // does not.
      eq = (x == y );
    }
    return eq;
  }

  public boolean isMutable() {
    return false;
  }

  public Object nullSafeGet( ResultSet rs, String[] names, Object owner ) throws HibernateException, SQLException {
    String name = rs.getString( names[0] );
    return rs.wasNull() ? null : CourseTemplateStatus.getInstance( name );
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

  public Class returnedClass() {
    return courseTemplateStatusClass == null
            ? ( courseTemplateStatusClass = classForName( "com.cyteto.lms.model.impl.types.CourseTemplateStatus" ) )
            : courseTemplateStatusClass;
  }

  /**
   * One column, typed with Hibernate's string type, matching the name written by nullSafeSet.
   */
  public int[] sqlTypes() {
    return new int[] { Hibernate.STRING.sqlType() };
  }

  static Class classForName( String name )  {
    try {
      return Class.forName( name );
    } catch ( ClassNotFoundException e ) {
      // Wraps the checked exception so returnedClass needs no throws clause, keeping the original
      // cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( e );
    }
  }

  // used to cache the returned class
  static Class courseTemplateStatusClass;
}
