/*
 * Stores comments through the ParticipationManager given to the constructor. Each of the three
 * commands passes the comment text and unit name, with a pupil comment keyed by education id and
 * tutor comments keyed by relation id. Exceptions from the manager become an error message and
 * ERROR; otherwise SUCCESS is returned.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.manager.ParticipationManager;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * <p>Title: eEducator</p>
 * <p>Description: Creates pupil and tutor comments </p>
 */
public class CreateCommentAction extends ActionSupport implements CommandDriven {

    private String _comment;
    private String _unitName;
    private String _educationId;
    /**
     * Set by the constructor and used by every command; the setter can replace it.
     */
    private ParticipationManager _participationManager;
    private String _relationId;

    /**
     * Constructor
     */
    public CreateCommentAction( ParticipationManager participationManager ) {
        setParticipationManager( participationManager );

    }

    /**
     * Returns the relationId
     */
    public String getRelationId() {
        return _relationId;
    }

    /**
     * Returns the comment
     */
    public String getComment() {
        return _comment;
    }


    /**
     * Returns the unitname
     */
    public String getUnitName() {
        return _unitName;
    }

    /**
     * Returns the eduactionId
     */
    public String getEducationId() {
        return _educationId;
    }


    /**
     * Returns the participation manager
     */
    public ParticipationManager getParticipationManager() {
        return _participationManager;
    }

    /**
     * Sets the relationId
     */
    public void setRelationId( String relationId ) {
        _relationId = relationId;
    }

    /**
     * Sets the comment
     */
    public void setComment( String comment ) {
        _comment = comment;
    }


    /**
     * Sets the unitname
     */
    public void setUnitName( String unitName ) {
        _unitName = unitName;
    }

    /**
     * Sets the eductionId
     */
    public void setEducationId( String educationId ) {
        _educationId = educationId;
    }

    public void setParticipationManager( ParticipationManager participationManager ) {
        _participationManager = participationManager;
    }

    /**
     * Creates a pupil comment
     */
    public String doCreatePupilComment() throws Exception {

        // Starts as SUCCESS and is switched to ERROR only in the catch, so a call that returns
        // normally always reports SUCCESS.
        String retVal = SUCCESS;

        try {

            getParticipationManager().createPupilComment( getEducationId(), getComment(), getUnitName() );
        }
        catch( Exception ex ) {
            // toString is used, so the shown message includes the exception's class name as well
            // as its text.
            addErrorMessage( ex.toString() );
            retVal = ERROR;
        }

        return retVal;

    }
    /**
     * Creates a tutor comment for a pupil
     */
    public String doCreateTutorPupilComment() throws Exception {

        String retVal = SUCCESS;

        try {

            // Uses the relation id, not the education id, so setRelationId must have been called
            // for this command.
            getParticipationManager().createTutorPupilComment( getRelationId(), getComment(), getUnitName() );
        }
        catch( Exception ex ) {
            addErrorMessage( ex.toString() );
            retVal = ERROR;
        }

        return retVal;

    }


    /**
     * This method creates a tutor comment
     */
    public String doCreateTutorComment() throws Exception {

        String retVal = SUCCESS;

        try {

            // Takes the same arguments as doCreateTutorPupilComment; only the manager method
            // differs.
            getParticipationManager().createTutorComment( getRelationId(), getComment(), getUnitName() );
        }
        catch( Exception ex ) {
            addErrorMessage( ex.toString() );
            retVal = ERROR;
        }

        return retVal;

    }
}
