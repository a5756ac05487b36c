/*
 * Holds a reply's subject, body, author and mail, plus a list of replies and the infobit holding
 * them. Unlike Message it has no type constant, and its reply list starts as null rather than
 * empty.
 */
package com.cyteto.unitracc.forum.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.List;

public class Reply {

  public final static String INDEXABLE = "true";


  private String _subject;


  private String _body;


  private String _author;


  private String _mail;


  private Infobit _subjectInfobit;


  private Infobit _replysInfobit;


  /**
   * Null until setReplys is called, so callers must check it before iterating.
   */
  private List _replys;

  public String getIndexable() {
    return INDEXABLE;
  }

  public Infobit getReplysInfobit() {
    return _replysInfobit;
  }

  public List getReplys() {
    return _replys;
  }

  public String getAuthor() {
    return _author;
  }


  public String getMail() {
    return _mail;
  }

  public String getSubject() {
    return _subject;
  }

  public String getBody() {
    return _body;
  }

  public void setReplysInfobit(Infobit replysInfobit) {
    _replysInfobit = replysInfobit;
  }

  public void setReplys(List replys) {
    _replys = replys;
  }


  public void setAuthor(String author) {
    _author = author;
  }


  public void setMail(String mail) {
    _mail = mail;
  }


  public void setSubject(String subject) {
    _subject = subject;
  }


  public void setBody(String body) {
    _body = body;
  }
}
