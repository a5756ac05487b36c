/*
 * Holds the name of the graduate market entry being edited, as one string with no logic or checks.
 */
package com.cyteto.unitracc.graduatemarket.beans;

public class GraduatemarketEditorState {

    private String _graduatemarketName;

    public GraduatemarketEditorState() {

    }

    public String getGraduatemarketName() {

        return _graduatemarketName;

    }

    public void setGraduatemarketName(String graduatemarketName) {

        _graduatemarketName = graduatemarketName;

    }

}
