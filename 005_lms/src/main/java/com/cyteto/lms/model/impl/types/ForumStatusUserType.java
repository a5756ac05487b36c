/*
 * Persists ForumStatus through Hibernate as its name in a single VARCHAR column and rebuilds the
 * constant when reading. Because the constants are immutable singletons, deepCopy hands back the
 * same object and isMutable reports false.
 */
package com.cyteto.lms.model.impl.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.UserType;

public class ForumStatusUserType implements UserType {

  public Object deepCopy( Object value ) throws HibernateException {
    return value;
  }

  public boolean equals( Object x, Object y ) throws HibernateException {
    boolean eq = false;
    if ( (x != null && !( x instanceof ForumStatus ) ) || (y != null && !( y instanceof ForumStatus ))  ) {
      throw new IllegalArgumentException( "null or stale arguments" );
    }
    if ( x != null && y != null ) {
      ForumStatus u = (ForumStatus)x;
      ForumStatus v = (ForumStatus)y;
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
    // wasNull must be checked after getString, since it reports on the column just read.
    String name = rs.getString( names[0] );
    // For example, a row holding "Locked" yields ForumStatus.LOCKED, while an unknown name yields
    // null.
    return rs.wasNull() ? null : ForumStatus.getInstance( name );
  }

  public void nullSafeSet( PreparedStatement st, Object value, int index ) throws HibernateException, SQLException {
    if ( value == null ) {
      st.setNull( index, Types.VARCHAR );
    }
    else
    {
      // toString returns the name, the same key getInstance uses when reading it back.
      st.setString( index, value.toString() );
    }
  }

  /**
   * Cached lazily in the static field; later calls skip the class lookup.
   */
  public Class returnedClass() {
    return forumStatusClass == null
            ? ( forumStatusClass = classForName( "com.cyteto.lms.model.impl.types.ForumStatus" ) )
            : forumStatusClass;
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
  static Class forumStatusClass;
}
