/*
 * Holds one learning unit as a plain bean with no logic. It keeps text fields, three infobit
 * references stored as strings, and a comments list next to a comments Infobit object.
 */
package com.cyteto.unitracc.courseeditor.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class LearningUnit
{

  private String _title;
  private String _description;
  private String _time;
  private String _motivation;
  private String _learningTarget;
  private String _instruction;
  private String _problem;
  /**
   * These three references are plain strings, unlike _commentsInfobit, which holds an Infobit
   * object.
   */
  private String _contentInfobit;
  private String _controlInfobit;
  private String _controlPracticeInfobit;
  /**
   * Starts as an empty list, so getComments returns a usable list until setComments is given null.
   */
  private List _comments = new ArrayList();
  private Infobit _commentsInfobit;

  public List getComments()
  {
    return _comments;
  }

  public Infobit getCommentsInfobit()
  {
    return _commentsInfobit;
  }

  public String getControlInfobit()
  {
    return _controlInfobit;
  }

  public String getControlPracticeInfobit()
  {
    return _controlPracticeInfobit;
  }

  public String getContentInfobit()
  {
    return _contentInfobit;
  }

  public String getTitle()
  {
    return _title;
  }

  public String getProblem()
  {
    return _problem;
  }

  /**
   * Description of the unit's intention.
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * Expected time for a user to work through this unit.
   */
  public String getTime()
  {
    return _time;
  }

  public String getMotivation()
  {
    return _motivation;
  }

  public String getLearningTarget()
  {
    return _learningTarget;
  }

  public String getInstruction()
  {
    return _instruction;
  }

  /**
   * Stores the given list itself rather than a copy, so later changes the caller makes to it show
   * through getComments.
   */
  public void setComments( List comments )
  {
    _comments = comments;
  }

  /**
   * Set separately from setComments. Nothing here keeps the list and this infobit consistent with
   * each other.
   */
  public void setCommentsInfobit( Infobit commentsInfobit )
  {
    _commentsInfobit = commentsInfobit;
  }

  public void setControlInfobit( String controlInfobit )
  {
    _controlInfobit = controlInfobit;
  }

  public void setControlPracticeInfobit( String controlPracticeInfobit )
  {
    _controlPracticeInfobit = controlPracticeInfobit;
  }

  public void setContentInfobit( String contentInfobit )
  {
    _contentInfobit = contentInfobit;
  }

  public void setTitle( String title )
  {
    _title = title;
  }

  public void setProblem( String problem )
  {
    _problem = problem;
  }

  public void setDescription( String description )
  {
    _description = description;
  }

  /**
   * Any string is accepted; no unit or format for the time is checked.
   */
  public void setTime( String time )
  {
    _time = time;
  }

  public void setMotivation( String motivation )
  {
    _motivation = motivation;
  }

  public void setLearningTarget( String learningTarget )
  {
    _learningTarget = learningTarget;
  }

  public void setInstruction( String instruction )
  {
    _instruction = instruction;
  }
}
