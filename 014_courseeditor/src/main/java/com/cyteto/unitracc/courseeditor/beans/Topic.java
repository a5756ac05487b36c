/*
 * Holds a course topic's editable state: a title, a visible flag kept as a string, two control
 * infobit names, and the list of learning units together with the infobit that stores it. A new
 * Topic starts with visible set to "true" and an empty list, and setLearningUnits replaces the
 * list by reference.
 */
package com.cyteto.unitracc.courseeditor.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Topic{

    private List _learningUnits;
    private Infobit _learningUnitsInfobit;
    private String _title;
    /**
     * Kept as a String, not a boolean. TopicFactory overwrites it with null when the stored
     * attribute is absent.
     */
    private String _visible;
    private String _controlInfobit;
    private String _controlPracticeInfobit;

    public Topic()
    {
        _learningUnits = new ArrayList();
        _visible = "true";
    }

    public String getTitle()
    {
        return _title;
    }

    public String getVisible()
    {
        return _visible;
    }

    public String getControlInfobit()
    {
        return _controlInfobit;
    }

    public String getControlPracticeInfobit()
    {
        return _controlPracticeInfobit;
    }

    public List getLearningUnits()
    {
        return _learningUnits;
    }

    public Infobit getLearningUnitsInfobit()
    {
        return _learningUnitsInfobit;
    }

    public void setVisible( String visible )
    {
        _visible = visible;
    }

    public void setControlPracticeInfobit( String controlPracticeInfobit )
    {
        _controlPracticeInfobit = controlPracticeInfobit;
    }

    public void setControlInfobit( String controlInfobit )
    {
        _controlInfobit = controlInfobit;
    }

    public void setTitle( String title )
    {
        _title = title;
    }

    public void setLearningUnits( List learningUnits )
    {
        _learningUnits = learningUnits;
    }

    public void setLearningUnitsInfobit( Infobit learningUnitsInfobit )
    {
        _learningUnitsInfobit = learningUnitsInfobit;
    }

}
