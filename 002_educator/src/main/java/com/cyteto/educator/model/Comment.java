/*
 * Getter view of a text comment; the participation manager keys these by unit infobit.
 */
package com.cyteto.educator.model;

public interface Comment {

    public Integer getId();
    
    public String getComment();

    public String getCommentId();
    
}
