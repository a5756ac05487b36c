/*
 * Base for persistent objects. Each one has a Long id, and equality depends on that id together
 * with the concrete class. Objects of different classes therefore never compare equal, and an
 * object whose id is null equals nothing, not even itself.
 */
package de.dallaria.minitool.question;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class BaseEntity implements Serializable {

    /**
     * primary key, might be null is entity wasn't saved yet
     */
    private Long _id;

    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        _id = id;
    }


    /**
     * Hashes the id and the class, the same two values equals compares, so equal entities share a
     * hash.
     */
    public int hashCode() {
        return new HashCodeBuilder( 17, 37 ).
                append( _id ).
                append( getClass() ).
                toHashCode();
    }

    public boolean equals( Object o ) {
        if( o == null ) {
            return false;
        }
        if( !getClass().equals( o.getClass() ) ) {
            return false;
        }

        if( _id == null ) {
            return false;
        }

        BaseEntity rhs = ( BaseEntity ) o;
        return _id.equals( rhs.getId() );
    }


}
