/*
 * Holds five strings in a Serializable bean: a structure view value and the names of a course,
 * learning unit, topic and control unit. Every field is a String, so the whole object can be
 * written with Java serialization. Fields start null until set.
 */
package com.cyteto.unitracc.courseeditor.beans;

import java.io.Serializable;

public class CourseEditorState implements Serializable {

  private String _structureView;
  private String _courseName;
  private String _learningUnitName;
  private String _topicName;
  private String _controlUnitName;

  public String getControlUnitName() {
    return _controlUnitName;
  }
  public String getStructureView() {
    return _structureView;
  }
  public String getTopicName() {
    return _topicName;
  }
  public String getCourseName() {
    return _courseName;
  }
  public String getLearningUnitName() {
    return _learningUnitName;
  }
  public void setStructureView( String structureView ) {
    _structureView = structureView;
  }
  public void setControlUnitName( String controlUnitName ) {
    _controlUnitName = controlUnitName;
  }
  public void setTopicName( String topicName ) {
    _topicName = topicName;
  }
  public void setCourseName( String courseName ) {
    _courseName = courseName;
  }
  public void setLearningUnitName( String learningUnitName ) {
    _learningUnitName = learningUnitName;
  }
}
