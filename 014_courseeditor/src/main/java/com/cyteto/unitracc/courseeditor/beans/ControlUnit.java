/*
 * Plain holder for a control unit's title and three further string values, plus the fixed type
 * "controlUnit". ControlUnitFactory stores the title in a linked caption infobit and the other
 * three as content attributes.
 */
package com.cyteto.unitracc.courseeditor.beans;

public class ControlUnit {

  public static final String TYPE = "controlUnit";
  private String _title;
  private String _contentInfobit;
  private String _mode;
  private String _required;
  public String getRequired() {
    return _required;
  }
  public String getMode() {
    return _mode;
  }
  public String getContentInfobit() {
    return _contentInfobit;
  }
  public String getTitle() {
    return _title;
  }
  public String getType() {
    return TYPE;
  }
  public void setRequired(String _required) {
    this._required = _required;
  }
  public void setMode(String _mode) {
    this._mode = _mode;
  }
  public void setContentInfobit(String _contentInfobit) {
    this._contentInfobit = _contentInfobit;
  }
  public void setTitle(String _title) {
    this._title = _title;
  }
}
