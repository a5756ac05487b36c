/*
 * Carries one forum message's fields between MessageFactory and callers: subject, body, author,
 * mail, and the reply elements together with the infobit that stores them. Type and indexable are
 * fixed constants.
 */
package com.cyteto.unitracc.forum.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Message {

  public final static String TYPE = "message";


  public final static String INDEXABLE = "true";

  private String _body;


  private String _subject;


  private String _mail;


  private String _author;


  private Infobit _replysInfobit;


  /**
   * Starts empty, not null; MessageFactory.loadContent replaces it with a fresh list whenever the
   * stored content is a Script.
   */
  private List _replys = new ArrayList();

  public String getIndexable() {
    return INDEXABLE;
  }

  public List getReplys() {
    return _replys;
  }


  public String getType() {
    return TYPE;
  }


  public Infobit getReplysInfobit() {
    return _replysInfobit;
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

  public void setReplys(List replys) {
    _replys = replys;
  }


  public void setReplysInfobit(Infobit replysInfobit) {
    _replysInfobit = replysInfobit;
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
