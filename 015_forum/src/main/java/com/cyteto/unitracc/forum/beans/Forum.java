/*
 * Carries one forum's fields between ForumFactory and callers: title, mail, author, a group flag,
 * and the topic elements together with the infobit that stores them. Type and indexable are fixed
 * constants, not per-instance state.
 */
package com.cyteto.unitracc.forum.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Forum {

  public final static String TYPE = "forum";


  public final static String INDEXABLE = "true";



  private Infobit _topicsInfobit;


  /**
   * Starts empty, not null, so a new bean has a usable list; setTopics may replace it with any
   * list, null included.
   */
  private List _topics = new ArrayList();


  private String _title;


  private String _mail;


  private String _author;


  private String _hasGroup;


  public String getHasGroup() {
    return _hasGroup;
  }

  public String getMail() {
    return _mail;
  }

  public String getAuthor() {
    return _author;
  }
  public String getIndexable() {
    return INDEXABLE;
  }

  public List getTopics() {
    return _topics;
  }


  public Infobit getTopicsInfobit() {
    return _topicsInfobit;
  }

  public String getType() {
    return TYPE;
  }


  public String getTitle() {
    return _title;
  }


  public void setHasGroup(String hasGroup) {
    _hasGroup = hasGroup;
  }

  public void setMail(String mail) {
    _mail = mail;
  }

  public void setAuthor(String author) {
    _author = author;
  }

  public void setTopics(List topics) {
    _topics = topics;
  }


  public void setTopicsInfobit(Infobit topicsInfobit) {
    _topicsInfobit = topicsInfobit;
  }

  public void setTitle(String title) {
    _title = title;
  }
}
