/*
 * Creates a new course or edits an existing one from the values bound through the setters.
 * doValidation checks the infobit, the title and the description length, and both doCreate and
 * doEdit run it first, returning INPUT on any error. doCreate fills a fresh CourseImpl, hands it
 * to the course service and copies the assigned id back into courseId. doEdit instead loads the
 * course by courseId through the DAO, overwrites its fields and updates it. The start date is
 * rebuilt from day, month and year fields, and getTitle may read the title from the linked infobit
 * instead of the typed value.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.util.FormatTool;

import java.util.Date;

/**
 * Creates a new Course-object
 */
public class CreateCourseAction extends BaseEducatorAction {

    /**
     * This is the upper bound for the description length; doValidation also passes it as the
     * argument of the too_long message.
     */
    static final int MAX_DESCRIPTION = 4000;

    private final String PARTMODE_FREE = "free";
    private final String PARTMODE_CHAPTER = "chapter";
    private final String PARTMODE_SEQUENCE = "sequence";

    private String _infobit;
    private Date _startDate;
    private Date _endDate;
    private Integer _courseId;
    private String _title;
    private int _dayFrom;
    /**
     * Day, month and year are kept as separate ints and combined in getStartDate; a negative value
     * in any of them means no start date.
     */
    private int _monthFrom;
    private int _yearFrom;
    private int _duration;
    private boolean _durationForever = false;

    private String _description;
    private String _faculty;
    private String _difficultyDegree;
    private String _keywords;
    private String _mode;
    private String _condition;
    private String _participationMode;
    private String _forecast;
    private int _time;
    private String _deadline;
    /**
     * Visible and public default to true, so a course stays visible and public unless the request
     * sets these to false.
     */
    private boolean _visible = true;
    private String _degree;
    private String _price;
    private String _tutor;
    private String _accountId;
    private int _deadDay;
    private int _deadMonth;
    private int _deadYear;
    private boolean _publicValue = true;
    /**
     * When true, getTitle ignores the typed title and reads it from the course infobit.
     */
    private boolean _useInfobitTitle = false;

    /**
     * Constructor
     */
    public CreateCourseAction( ServiceFactory serviceFactory, DaoFactory daoFactory ) {
        super( serviceFactory, daoFactory );

    }

    public boolean isDurationForever() {
        return _durationForever;
    }

    public int getDeadDay() {
        return _deadDay;
    }

    public int getDeadMonth() {
        return _deadMonth;
    }

    public int getDeadYear() {
        return _deadYear;
    }

    public String getAccountId() {
        return _accountId;
    }

    public String getDescription() {
        return _description;
    }

    public String getFaculty() {
        return _faculty;
    }

    public String getDifficultyDegree() {
        return _difficultyDegree;
    }

    public String getKeywords() {
        return _keywords;
    }

    public String getMode() {
        return _mode;
    }

    public String getCondition() {
        return _condition;
    }

    public String getForecast() {
        return _forecast;
    }

    public int getTime() {
        return _time;
    }

    public String getDeadline() {
        return _deadline;
    }

    public boolean getVisible() {
        return _visible;
    }

    public String getDegree() {
        return _degree;
    }

    public String getPrice() {
        return _price;
    }

    public String getTutor() {
        return _tutor;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle() {
        // The typed title is the fallback: it is returned as is when the flag is off or when the
        // infobit manager throws.
        String retVal = _title;
        if( isUseInfobitTitle() ) {
            try {
                // Loads the course infobit by its id, expects its current content to be a Script,
                // and follows the link named title to another infobit whose primitive content
                // holds the text. A different content type or a missing title link raises a
                // runtime exception that is not caught here.
                Infobit ibit = getServiceFactory().getCourseService().getInfobitManager().getInfobit( getInfobit() );
                Script content = (Script) ibit.getActualVersion().getContent();
                Infobit titleIbit = (Infobit) content.getLinks().get( "title" );
                retVal =
                    getServiceFactory().getCourseService().getInfobitManager().getString(
                        (PrimitiveContent) titleIbit.getActualVersion().getContent() );
            }
            catch( InfobitException ie ) {
                ie.printStackTrace();
            }
            catch( InfobitSecurityException ise ) {
                ise.printStackTrace();
            }
        }
        // Each call repeats the lookup; doValidation calls getTitle twice, and doCreate and doEdit
        // call it again.
        return retVal;
    }

    /**
     * @return Returns the id.
     */
    public Integer getCourseId() {
        return _courseId;
    }

    /**
     * @return Returns the _infobit.
     */
    public String getInfobit() {
        return _infobit;
    }

    /**
     * @return Returns the start date built from day, month and year.
     */
    public Date getStartDate() {
        // Only negative parts give null; unset parts are zero and still produce a date from
        // makeLongDate.
        if( getYearFrom() < 0 || getMonthFrom() < 0 || getDayFrom() < 0 ) {
            return null;
        }
        FormatTool ft = new FormatTool();
        // The milliseconds from makeLongDate are used as they are, without truncating to the day.
        Date retVal = new Date();
        long time = ft.makeLongDate( getDayFrom(), getMonthFrom(), getYearFrom() );
        retVal.setTime( time );
        return retVal;
    }

    /**
     * @return Returns the start date in milliseconds.
     */
    public Long getStartLong() {
        // Builds the date twice, once for the null check and once for the value; the result is
        // null when any date part is negative.
        if( getStartDate() != null ) {
            return new Long( getStartDate().getTime() );
        }
        return null;
    }

    public int getDayFrom() {
        return _dayFrom;
    }

    /**
     * @return Returns the _monthFrom.
     */
    public int getMonthFrom() {
        return _monthFrom;
    }

    /**
     * @return Returns the _yearFrom.
     */
    public int getYearFrom() {
        return _yearFrom;
    }

    /**
     * @return Returns the _duration.
     */
    public int getDuration() {
        return _duration;
    }

    public boolean getPublicValue() {
        return _publicValue;
    }
    /**
     * @return Returns the participation mode
     */
    public String getParticipationMode() {
        return _participationMode;
    }
    /**
     * @return Returns the useInfobitTitle
     */
    public boolean isUseInfobitTitle() {
        return _useInfobitTitle;
    }
    /**
     * @param deadDay
     */
    public void setDeadDay( int deadDay ) {
        _deadDay = deadDay;

    }

    /**
     * @param deadMonth
     */
    public void setDeadMonth( int deadMonth ) {
        _deadMonth = deadMonth;
    }

    /**
     * @param deadYear
     */
    public void setDeadYear( int deadYear ) {
        _deadYear = deadYear;
    }

    public void setAccountId( String accountId ) {
        _accountId = accountId;
    }

    public void setDescription( String description ) {
        _description = description;

    }

    public void setFaculty( String faculty ) {
        _faculty = faculty;
    }

    public void setDifficultyDegree( String difficultyDegree ) {
        _difficultyDegree = difficultyDegree;
    }

    public void setKeywords( String keywords ) {
        _keywords = keywords;
    }

    public void setMode( String mode ) {
        _mode = mode;
    }

    public void setCondition( String condition ) {
        _condition = condition;
    }

    public void setForecast( String forecast ) {
        _forecast = forecast;
    }

    public void setTime( int time ) {
        _time = time;
    }

    public void setDeadline( String deadline ) {
        _deadline = deadline;
    }

    /**
     * @param visible
     */
    public void setVisible( boolean visible ) {
        _visible = visible;

    }

    /**
     * @param publicValue
     */
    public void setPublicValue( boolean publicValue ) {
        _publicValue = publicValue;
    }

    public void setDegree( String degree ) {
        _degree = degree;
    }

    public void setPrice( String price ) {
        _price = price;

    }

    public void setTutor( String tutor ) {
        _tutor = tutor;
    }

    /**
     * @param title The title to set.
     */
    public void setTitle( String title ) {
        _title = title;
    }

    /**
     * @param durationForever The durationForever to set.
     */
    public void setDurationForever( boolean durationForever ) {
        _durationForever = durationForever;
    }

    /**
     * @param courseId The id to set.
     */
    public void setCourseId( Integer courseId ) {
        _courseId = courseId;
    }

    /**
     * @param infobit The _infobit to set.
     */
    public void setInfobit( String infobit ) {
        _infobit = infobit;
    }

    /**
     * @param startDate The _startDate to set.
     */
    public void setStartDate( Date startDate ) {
        _startDate = startDate;
    }

    /**
     * @param dayFrom
     */
    public void setDayFrom( int dayFrom ) {
        _dayFrom = dayFrom;
    }

    /**
     * @param monthFrom The _monthFrom to set.
     */
    public void setMonthFrom( int monthFrom ) {
        _monthFrom = monthFrom;
    }

    /**
     * @param yearFrom The _yearFrom to set.
     */
    public void setYearFrom( int yearFrom ) {
        _yearFrom = yearFrom;
    }

    /**
     * @param duration The _duration to set.
     */
    public void setDuration( int duration ) {
        _duration = duration;
    }
    
    public void setParticipationMode( String mode ) {
        _participationMode = mode;
    }
    
    public void setUseInfobitTitle( boolean useInfobitTitle ) {
        _useInfobitTitle = useInfobitTitle;
    }

    /**
     * Infobit and title are required, a description is at most MAX_DESCRIPTION long
     */
    public void doValidation() {

        // Null and the empty string both count as missing, but nothing is trimmed, so a value of
        // only spaces passes.
        if( getInfobit() == null || "".equals( getInfobit() ) ) {
            addError( "infobit", MessagesTranslator.getString( getLocale(), "required" ) );
        }
        // Because getTitle is evaluated here, with useInfobitTitle set the check applies to the
        // infobit title, not the typed one.
        if( getTitle() == null || "".equals( getTitle() ) ) {
            addError( "title", MessagesTranslator.getString( getLocale(), "required" ) );
        }
        // the course table holds descriptions up to this length, as EditCourseAction checks
        if( getDescription() != null && getDescription().length() > MAX_DESCRIPTION ) {
            // The check is strictly greater, so exactly MAX_DESCRIPTION characters pass and one
            // more fails; a null description passes.
            addError( "description", MessagesTranslator.getString( getLocale(), "too_long", new Object[] {
                new Integer( MAX_DESCRIPTION ) } ) );
        }

    }

    /**
     * Creates a new Course object in the Database
     */
    public String doCreate() throws Exception {

        
        try {
            // Validation runs inside the try, but only ValidationException and ServiceException
            // are caught below, so other runtime failures leave the method.
            doValidation();
            if( getHasErrors() || getHasErrorMessages() ) {
                return INPUT;
            }

            CourseImpl course = new CourseImpl();
            course.setCourseInfobit( getInfobit() );
            course.setTitle( getTitle() );
            // four weeks in milliseconds
            course.setDuration( CourseImpl.DEFAULT_DURATION );
            if( !isEmpty( getAccountId() ) ) {
                // The account id is only set when given; a non-numeric value throws
                // NumberFormatException, which neither catch handles.
                course.setAccountId( new Long( getAccountId() ) );
            }
            course.setDifficultyDegree( getDifficultyDegree() );
            course.setKeywords( getKeywords() );
            course.setMode( getMode() );
            course.setForecast( getForecast() );
            course.setTime( getTime() );
            course.setVisible( getVisible() );
            course.setParticipationMode( getParticipationMode() );
            course.setDegree( getDegree() );
            course.setTutor( getTutor() );
            // a start date counts when it lies after 1970, as EditCourseAction checks it
            course.setLongFrom( getStartDate() != null && getStartDate().getTime() > 0 ? getStartLong() : null );
            course.setDescription( getDescription() );
            course.setFaculty( getFaculty() );
            course.setCondition( getCondition() );
            course.setPrice( getPrice() );
            course.setPublicValue( getPublicValue() );

            // The course service stores the course. A ValidationException from it is shown as a
            // taken title on the title field with INPUT, and a ServiceException becomes an error
            // message with ERROR.
            getServiceFactory().getCourseService().createCourse( course );
            // The id is read back from the same object passed to createCourse, so the caller can
            // reach the new course through getCourseId.
            setCourseId( course.getId() );
            return SUCCESS;
        }
        catch( ValidationException vex ) {
            addError( "title", MessagesTranslator.getString( "title_taken" ) );
            return INPUT;
        }
        catch( ServiceException sex ) {
            addErrorMessage( sex.getMessage() );
            sex.printStackTrace();
            return ERROR;
        }

    }

    /**
     * Needs courseId to be set, and runs the same validation as doCreate before loading.
     */
    public String doEdit() throws Exception {
        doValidation();
        if( getHasErrors() || getHasErrorMessages() ) {
            return INPUT;
        }
        try {
        	// Loads the course by id and writes it back with the entered fields. Any failure
        	// becomes an error message and ERROR.
        	CourseImpl course = (CourseImpl)getServiceFactory().getCourseService().getDaoFactory().getCourseDao().
                    getCourse( getCourseId() );
            course.setCourseInfobit( getInfobit() );
            course.setTitle( getTitle() );
            // Follows the same start-date rule as doCreate: a missing or pre-1970 date stores null
            // as the start.
            course.setLongFrom( getStartDate() != null && getStartDate().getTime() > 0 ? getStartLong() : null );
            course.setDescription( getDescription() );
            course.setFaculty( getFaculty() );
            course.setDifficultyDegree( getDifficultyDegree() );
            course.setKeywords( getKeywords() );
            course.setMode( getMode() );
            course.setCondition( getCondition() );
            course.setForecast( getForecast() );
            course.setTime( getTime() );
            course.setVisible( getVisible() );
            course.setParticipationMode( getParticipationMode() );
            course.setDegree( getDegree() );
            course.setPrice( getPrice() );
            course.setTutor( getTutor() );
            // Account id and duration are not set here, so they keep the values loaded with the
            // course.
            course.setPublicValue( getPublicValue() );
        	getServiceFactory().getCourseService().getDaoFactory().getCourseDao().
        		updateCourse( course );
        	return SUCCESS;
        }
        catch( Exception ex ) {
            // Unlike doCreate, every exception here, including ValidationException, becomes an
            // error message with ERROR, and nothing is printed.
            addErrorMessage( ex.getMessage() );
            return ERROR;
        }
    }


}
