/*
 * Mutable entity for one message: author, text, creation time and a lock flag, all set and read
 * through plain accessors with no checks.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Posting;

import java.util.Date;

public class PostingImpl extends BaseEntityImpl implements Posting {

  /**
   * New postings start unlocked until setLocked(true) is called.
   */
  private boolean _locked = false;
  private String _author;
  private String _message;
  private Date _creationDate;

  public boolean isLocked () {return _locked;}
  public String getAuthor () {return _author;}
  public String getMessage () {return _message;}
  public Date getCreationDate () {return _creationDate;}  

  public void setAuthor (String author) {_author = author;}
  /**
   * Stores the given Date object itself, so later changes to that object show through
   * getCreationDate.
   */
  public void setCreationDate (Date creationDate) {_creationDate = creationDate;}  
  public void setLocked (boolean locked) {_locked = locked;}
  public void setMessage (String message) {_message = message;}

}
