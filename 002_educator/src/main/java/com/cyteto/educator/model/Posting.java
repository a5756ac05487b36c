/*
 * Getter view of a posting: author, message, creation date and lock state.
 */
package com.cyteto.educator.model;

import java.util.Date;

public interface Posting {

    public boolean isLocked();

    public String getAuthor();

    public String getMessage();

    public Date getCreationDate();

}
