/*
 * Plain holder for one answer's five text values plus a fixed type string. AnswerFactory fills it
 * on load and reads it on save: scores, answerId and evaluation go into content attributes, while
 * comment and answer go into linked text infobits.
 */
package com.cyteto.unitracc.courseeditor.beans;

public class Answer {

  /**
   * Returned by getType and written by AnswerFactory as the infobit's "type" attribute, whatever
   * the bean holds.
   */
  public static final String TYPE = "answer";
  private String _scores;
  private String _answerId;
  private String _comment;
  private String _evaluation;
  private String _answer;
  public String getScores() {
    return _scores;
  }
  public String getAnswerId() {
    return _answerId;
  }
  public String getComment() {
    return _comment;
  }
  public String getEvaluation() {
    return _evaluation;
  }
  public String getType() {
    return TYPE;
  }
  public String getAnswer() {
    return _answer;
  }
  public void setScores(String _scores) {
    this._scores = _scores;
  }
  public void setAnswerId(String _answerId) {
    this._answerId = _answerId;
  }
  public void setComment(String _comment) {
    this._comment = _comment;
  }
  public void setEvaluation(String _evaluation) {
    this._evaluation = _evaluation;
  }
  public void setAnswer(String _answer) {
    this._answer = _answer;
  }
}
