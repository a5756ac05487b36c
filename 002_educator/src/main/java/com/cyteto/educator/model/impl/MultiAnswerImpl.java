/*
 * Plain entity holding one answer's id, text and value as strings, with the record's own id
 * inherited from BaseEntityImpl and also offered as text.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.MultiAnswer;

public class MultiAnswerImpl extends BaseEntityImpl implements MultiAnswer {

  /**
   * Shared string constants; this class never reads them.
   */
  public static final String MULTI_ANSWERS       = "multiAnswers";
  public static final String MULTI_ANSWER        = "multiAnswer";

  private String _answerId;
  private String _answer;
  private String _value;

  public String getAnswerId () {return _answerId;}
   
  /**
   * Renders the inherited id through its toString, so an id must already be assigned.
   */
  public String getIdAsString() {  	
  	return getId().toString();
  }

  public String getAnswer () {return _answer;}
   
  public String getValue () {return _value;}

  public void setAnswerId (String answerId) {_answerId = answerId;}

  public void setAnswer (String answer) {_answer = answer;}

  public void setValue (String value) {_value = value;}
  
}
