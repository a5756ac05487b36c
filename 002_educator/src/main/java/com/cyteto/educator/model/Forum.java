/*
 * Getter view of a forum: title, description and a list of postings.
 */
package com.cyteto.educator.model;

import java.util.List;

public interface Forum {

    public List getPostings();
    
    public String getTitle();
    
    public String getDescription();

}
