/*
 * Bean for a course: string fields for its descriptive data and author, a status, and three lists
 * for topics, learning units and control units, each paired with an Infobit field. The lists start
 * empty and the getters return the live list, so a caller adding to getTopics() changes the bean
 * itself. The setters replace the list outright.
 */
package com.cyteto.unitracc.courseeditor.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Course {

  public static final String TYPE = "course";
  /**
   * The four constants name status values; setStatus does not check against them, so any string
   * can be stored.
   */
  public static final String EDIT = "edit";
  public static final String CHECK = "check";
  public static final String PUBLISH = "publish";
  public static final String REJECT = "reject";
  private String _author;
  /**
   * A new course starts in EDIT status.
   */
  private String _status = EDIT;
  private String _title;
  private String _description;
  private String _suppositions;
  private String _price;
  private String _didacticalContext;
  private String _commendedPartTime;
  private String _language;
  private String _structurepath;
  private String _country;
  /**
   * Each list sits beside an Infobit field that starts null; nothing in this class keeps a list
   * and its infobit in step.
   */
  private List _topics = new ArrayList();
  private Infobit _topicsInfobit;
  private List _learningUnits = new ArrayList();
  private Infobit _learningUnitsInfobit;
  private List _controlUnits = new ArrayList();
  private Infobit _controlUnitsInfobit;

  public String getStatus() { return _status; }
  public String getDescription() {
    return _description;
  }
  public String getSuppositions() {
    return _suppositions;
  }
  public String getPrice() {
    return _price;
  }
  public String getDidacticalContext() {
    return _didacticalContext;
  }
  public List getControlUnits() {
    return _controlUnits;
  }
  public Infobit getControlUnitsInfobit() {
    return _controlUnitsInfobit;
  }
  public List getLearningUnits() {
    return _learningUnits;
  }
  public Infobit getLearningUnitsInfobit() {
    return _learningUnitsInfobit;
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
  public String getStructurepath() {
    return _structurepath;
  }
  public String getLanguage() {
    return _language;
  }
  public String getCommendedPartTime() {
    return _commendedPartTime;
  }
  public String getCountry() {
    return _country;
  }
  public String getAuthor() {
    return _author;
  }
  public String getTitle() {
    return _title;
  }
  public void setStatus( String status ) {
    _status = status;
  }
  public void setCountry(String _country) {
    this._country = _country;
  }
  public void setStructurepath(String _structurepath) {
    this._structurepath = _structurepath;
  }
  public void setSuppositions(String _suppositions) {
    this._suppositions = _suppositions;
  }
  public void setLanguage(String _language) {
    this._language = _language;
  }
  public void setDescription(String _description) {
    this._description = _description;
  }
  public void setPrice(String _price) {
    this._price = _price;
  }
  public void setDidacticalContext(String _didacticalContext) {
    this._didacticalContext = _didacticalContext;
  }
  public void setCommendedPartTime(String _commendedPartTime) {
    this._commendedPartTime = _commendedPartTime;
  }
  /**
   * Replaces the list reference; passing null drops the empty-list default, so getControlUnits()
   * would then return null. The same holds for the other two list setters.
   */
  public void setControlUnits(List _controlUnits) {
    this._controlUnits = _controlUnits;
  }
  public void setControlUnitsInfobit(Infobit _controlUnitsInfobit) {
    this._controlUnitsInfobit = _controlUnitsInfobit;
  }
  public void setLearningUnits(List _learningUnits) {
    this._learningUnits = _learningUnits;
  }
  public void setLearningUnitsInfobit(Infobit _learningUnitsInfobit) {
    this._learningUnitsInfobit = _learningUnitsInfobit;
  }
  public void setTopics(List _topics) {
    this._topics = _topics;
  }
  public void setTopicsInfobit(Infobit _topicsInfobit) {
    this._topicsInfobit = _topicsInfobit;
  }
  public void setAuthor(String _author) {
    this._author = _author;
  }
  public void setTitle(String _title) {
    this._title = _title;
  }
}
