package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.CourseBundleImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.BeanBuilder;
import com.cyteto.educator.util.Current;
import com.cyteto.lms.util.MessagesTranslator;

/**
 * <p>Title: eEducator</p>
 * <p>Description: Handles bundles of course group relations</p>
 */
public class CourseBundleAction extends BaseEducatorAction {

    private static final String BACK = "back";
    private CourseBundleImpl _currentBundle;
    private String _title;
    private String _description;
    private String _id;
    private String _relationId;

    /**
     * Constructor
     */
    public CourseBundleAction( ServiceFactory serviceFactory, DaoFactory daoFactory, Current current ) {

        super( serviceFactory, daoFactory );
        setCurrent( current );


    }

    public String getId() {
        return _id;
    }


    /**
     * Returns the description
     */
    public String getDescription() {
        return _description;
    }


    /**
     * Returns the title
     */
    public String getTitle() {
        return _title;
    }


    /**
     * Returns the courseGroupRelation id
     */
    public String getRelationId() {
        return _relationId;
    }


    /**
     * Sets the id
     */
    public void setId( String id ) {
        _id = id;
    }


    /**
     * Sets the description
     */
    public void setDescription( String description ) {
        _description = description;
    }


    /**
     * Sets the title
     */
    public void setTitle( String title ) {
        _title = title;
    }


    /**
     * Sets the courseGroupRelation id
     */
    public void setRelationId( String relationId ) {
        _relationId = relationId;
    }

    
    /**
     * Validation Method 
     * 
     * - The title is not allowed to be empty
     */
    public void doValidation() {
        if( isEmpty( getTitle() ) ) {
            addError( "title", MessagesTranslator.getString( getLocale(), "required" ) );
        }

    }


    /**
     * This method saves a course bundle to the dataBase
     */
    public String doSave() {
        doValidation();
        if( getHasErrors() || getHasErrorMessages() ) {
            return INPUT;
        }

        try {
            // The bundle comes from Current, put there earlier by doCreate or doEdit. If neither
            // ran, the null bundle throws here and the result is ERROR.
            _currentBundle = getCurrent().getCurrentCourseBundle();
            _currentBundle.setTitle( getTitle() );
            _currentBundle.setDescription( getDescription() );

            // A non-empty id means an existing bundle to update; without one the bundle is saved
            // as new. A non-numeric id throws and gives ERROR.
            if( !isEmpty( getId() ) ) {

                _currentBundle.setId( new Integer( getId() ) );
                getDaoFactory().getCourseBundleDao().update( _currentBundle );

            } else {

                getDaoFactory().getCourseBundleDao().save( _currentBundle );

            }

        }
        catch( Exception ex ) {
            ex.printStackTrace();
            return ERROR;
        }

        // The bundle is cleared from Current only on success. After an ERROR it stays there for
        // another attempt.
        getCurrent().setCurrentCourseBundle( null );
        return SUCCESS;
    }


    /**
     * This method loads a course bundle by its id, populates this bean
     * and saves the bundle to the current
     */
    public String doEdit() {

        try {

            CourseBundleImpl bundle = getDaoFactory().getCourseBundleDao().getBundle( new Integer( getId() ) );
            // This bean is filled from the loaded bundle and INPUT is returned, so the form opens
            // with the stored values.
            BeanBuilder.populate( this, bundle );
            // Stores the same loaded instance, so doSave later updates this object.
            getCurrent().setCurrentCourseBundle( bundle );

            return INPUT;
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
        return ERROR;
    }


    /**
     * This method allows to add a courseGroupRelation to a courseBundle
     */
    public String doAddRelation() {

        try {
            _currentBundle = getCurrent().getCurrentCourseBundle();
            CourseGroupRelation relation = getDaoFactory().getRelationDao().getRelation( getRelationId() );
            // The relation is added to the bundle in Current and written at once with update, not
            // saved later by doSave.
            _currentBundle.getCourseRelations().add( relation );
            getDaoFactory().getCourseBundleDao().update( _currentBundle );
            return BACK;
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }

        return ERROR;
    }


    /**
     * This method deletes a course bundle from the dataBase
     */
    public String doDelete() {

        try {
            // An empty or non-numeric id fails the Integer parse, and the result is ERROR.
            CourseBundleImpl bundle = getDaoFactory().getCourseBundleDao().getBundle( new Integer( getId() ) );
            getDaoFactory().getCourseBundleDao().delete( bundle );
            return SUCCESS;
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }

        return ERROR;
    }


    /**
     * This method allows to create a courseBundle
     */
    public String doCreate() {

        try {

            getCurrent().setCurrentCourseBundle( new CourseBundleImpl() );

            return INPUT;
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
        return ERROR;
    }
}
