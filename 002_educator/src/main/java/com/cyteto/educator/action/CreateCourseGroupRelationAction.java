package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;

/**
 * <p>Title: eEducator</p>
 * <p>Description: Creates a new CourseGroupRelation-object</p>
 */
public class CreateCourseGroupRelationAction extends BaseEducatorAction {

    private String _courseId;
    private String _groupId;
    private String _tutor;
    private String _organisationId;
    /**
     * A relation is locked unless the request sets locked to false.
     */
    private boolean _locked = true;
    private String unitraccPartnerInfobit;

    /**
     * Constructor
     */
    public CreateCourseGroupRelationAction( ServiceFactory serviceFactory, DaoFactory daoFactory ) {
        super( serviceFactory, daoFactory );
    }

    /**
     * Returns the tutor
     */
    public String getTutor() {
        return _tutor;
    }

    /**
     * Returns the Id of the course
     */
    public String getCourseId() {
        return _courseId;
    }

    /**
     * Returns the Id of the group
     */
    public String getGroupId() {
        return _groupId;
    }

    /**
     * Returns the Id of the organisation
     */
    public String getOrganisationId() {
        return _organisationId;
    }

    /**
     * Returns whether the relation is locked
     */
    public boolean isLocked() {
        return _locked;
    }

    public String getUnitraccPartnerInfobit() {
        return unitraccPartnerInfobit;
    }

    /**
     * Sets the tutor
     */
    public void setTutor( String tutor ) {
        _tutor = tutor;
    }

    /**
     * Sets the Id of the course
     */
    public void setCourseId( String courseId ) {
        _courseId = courseId;
    }

    /**
     * Sets the Id of the group
     */
    public void setGroupId( String groupId ) {
        _groupId = groupId;
    }

    /**
     * Sets the Id of the organisation
     */
    public void setOrganisationId( String organisationId ) {
        _organisationId = organisationId;
    }

    /**
     * Sets the locked
     */
    public void setLocked( boolean locked ) {
        _locked = locked;
    }

    public void setUnitraccPartnerInfobit( String unitraccPartnerInfobit ) {
        this.unitraccPartnerInfobit = unitraccPartnerInfobit;
    }

    /**
     * Creates a CourseGroupRelation object in the Database
     */
    public String doExecute() throws Exception {
        doValidation();
        if( getHasErrors() || getHasErrorMessages() ) {
            return INPUT;
        }

        try {
            
            // The course is loaded only to copy its id into the relation. A course id that finds
            // nothing causes a NullPointerException at setCourseId, and it is not caught.
            CourseImpl course = (CourseImpl)getDaoFactory().getCourseDao().
            getCourse( getCourseId() );
            
            GroupImpl group = (GroupImpl)getDaoFactory().getGroupDao().
            getGroup( getGroupId() );
            
            // The organisation id has been checked to be numeric in doValidation.
            EducationalOrganisationImpl organisation = getDaoFactory().getOrganisationDao().
            getOrganisation( new Integer(getOrganisationId()) );
            
            CourseGroupRelationImpl relation = new CourseGroupRelationImpl();
            relation.setGroup( group );
            relation.setCourseId(course.getId()); 
            relation.setTutor( getTutor() );
            relation.setOrganisation(organisation);
            relation.setIsLocked( isLocked() );
            System.err.println("UnitraccPartnerInfobit is: " + getUnitraccPartnerInfobit());
            relation.setUnitraccPartnerInfobit( getUnitraccPartnerInfobit() );
            
            getServiceFactory().getRelationService().createRelation( relation );
            return SUCCESS;
        }
        catch( ValidationException vex ) {
            // The exception message is used as a message key and shown on the tutor field.
            addError( "tutor", MessagesTranslator.getString( vex.getMessage() ) );
            return INPUT;
        }
        catch( ServiceException sex ) {
            addErrorMessage( sex.getMessage() );
            return ERROR;
        }

    }

    /**
     * Tutor, group and a numeric organisation id are required
     */
    public void doValidation() {
        // Tutor, group and organisation id are checked; the course id is not.
        if( isEmpty( getTutor() ) ) {
            addError( "tutor", MessagesTranslator.getString( getLocale(), "required" ) );
        }

        if( isEmpty( getGroupId() ) ) {
            addError( "group", MessagesTranslator.getString( getLocale(), "required" ) );
        }

        try {
            Integer.parseInt( getOrganisationId() );
        }
        catch( NumberFormatException nfe ) {
            addError( "organisation", MessagesTranslator.getString( getLocale(), "required" ) );
        }
    }

}
