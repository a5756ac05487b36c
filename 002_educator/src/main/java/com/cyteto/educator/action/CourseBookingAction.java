/*
 * Handles a tutor's decision on a course booking request. doExecute reads the command and hands
 * off to doAccept or doReject, which use the booking fields filled in through the setters
 * beforehand. Accepting checks the start date in doValidation, asks the participation service to
 * create the education, and only then mails the student. Rejecting mails the student first and
 * then asks the participation service to reject the booking. In both paths a mail failure is only
 * logged, while a participation service failure becomes an error message and ERROR.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceMailException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;
import com.cyteto.infobit.util.FormatTool;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: eEducator</p>
 * <p>Description: Accepts or rejects course booking requests </p>
 */
public class CourseBookingAction extends BaseEducatorAction {

    private static Log _log = LogFactory.getLog( CourseBookingAction.class );

    /**
     * Commands are compared case-sensitively with equals, so only these exact lowercase strings
     * select a branch.
     */
    private static final String CMD_ACCEPT = "accept";
    private static final String CMD_REJECT = "reject";

    public String _comment;
    private String _student;
    private Integer _bookingId;
    private String _language;
    private Integer _relationId;
    private int _duration;
    private int _startDay;
    private int _startMonth;
    private int _startYear;

    private String _cmd;

    public CourseBookingAction( ServiceFactory serviceFactory, DaoFactory daoFactory ) {
        super( serviceFactory, daoFactory );



    }

    /**
     * Returns the start date truncated to the day, or null if a date part is negative
     */
    public Date getStartDate() {
        // Only negative parts give null; unset parts are zero and still go to makeLongDate, so an
        // untouched form yields a date rather than null.
        if( getStartDay() < 0 || getStartMonth() < 0 || getStartYear() < 0 ) {
            return null;
        }

        FormatTool ft = new FormatTool();

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis( ft.makeLongDate( getStartDay(), getStartMonth(), getStartYear() ) );

        // Truncating to Calendar.DATE zeroes hour, minute, second and millisecond, so the result
        // is midnight of the start day and compares directly with today's midnight in
        // doValidation.
        return DateUtils.truncate( startCal, Calendar.DATE ).getTime();

    }

    public Integer getBookingId() {
        return _bookingId;
    }


    public String getCmd() {
        return _cmd;
    }

    public String getComment() {
        return _comment;
    }

    public int getDuration() {
        return _duration;
    }

    public Integer getRelationId() {
        return _relationId;
    }


    public int getStartDay() {
        return _startDay;
    }

    public int getStartMonth() {
        return _startMonth;
    }

    public int getStartYear() {
        return _startYear;
    }

    public String getStudent() {
        return _student;
    }

    public String getLanguage() {
        return _language;
    }

    public void setBookingId( Integer bookingId ) {
        _bookingId = bookingId;

    }

    public void setCmd( String cmd ) {
        _cmd = cmd;
    }

    public void setComment( String comment ) {
        _comment = comment;
    }

    public void setDuration( int duration ) {
        _duration = duration;
    }

    public void setRelationId( Integer relationId ) {
        _relationId = relationId;
    }

    public void setStartDay( int startDay ) {
        _startDay = startDay;
    }

    public void setStartMonth( int startMonth ) {
        _startMonth = startMonth;
    }

    public void setStartYear( int startYear ) {
        _startYear = startYear;
    }

    public void setStudent( String student ) {
        _student = student;
    }

    public void setLanguage( String language ) {
        _language = language;
    }

    /**
     * Dispatches to accept or reject depending on the command
     */
    public String doExecute() throws Exception {
        String retVal = null;

        // A null or empty command yields ERROR before any service is called; any other command
        // that is neither accept nor reject reaches no branch and returns the initial null.
        if( isEmpty( getCmd() ) ) {
            return ERROR;
        }

        if( getCmd().equals( CMD_ACCEPT ) ) {
            retVal = doAccept();
        } else if( getCmd().equals( CMD_REJECT ) ) {
            retVal = doReject();
        }

        return retVal;
    }


    /**
     * Notifies the student and rejects the booking request
     */
    public String doReject() throws Exception {

        try {
            // The mail is sent before the booking is rejected, with the booking id, student,
            // language and the tutor's comment; a ServiceMailException is logged and the rejection
            // still goes ahead.
            getServiceFactory().getMailService().notifyRejectCourseBooking( getBookingId(), getStudent(), getLanguage(), getComment() );
        }
        catch( ServiceMailException ex ) {
            _log.error( "Sending mail failed" );
        }

        try {
            getServiceFactory().getParticipationService().rejectBookingRequest( getBookingId() );
            return SUCCESS;

        }
        catch( Exception ex ) {
            // Any failure of the rejection is shown through addErrorMessage with the exception's
            // message and yields ERROR.
            addErrorMessage( ex.getMessage() );
            ex.printStackTrace();

            return ERROR;
        }
    }

    /**
     * The start date must not lie before today
     */
    public void doValidation() {
        // A missing date, or one at or before the 1970 epoch, skips the check and adds no error,
        // so doAccept goes on with it.
        if( getStartDate() == null || getStartDate().getTime() <= 0 ) {
            return;
        }

        // Both sides are at midnight, so a start of today passes (today is not after itself),
        // while a start of yesterday adds a startDate error.
        Calendar todayCal = DateUtils.truncate( Calendar.getInstance(), Calendar.DATE );
        if( todayCal.getTime().after( getStartDate() ) ) {
            addError( "startDate", MessagesTranslator.getString( getLocale(), "start_date" ) );
        }

    }




    /**
     * Creates a new CourseEducation object in the Database
     */
    public String doAccept() throws Exception {

        CourseEducation edu;

        // Validation runs first; any field error or error message present at this point returns
        // INPUT without calling the service.
        doValidation();
        if( getHasErrors() || getHasErrorMessages() ) {
            return INPUT;
        }

        try {
            // A null result is treated as the student already being booked for this relation and
            // is shown on pupilAlreadyBooked with INPUT rather than ERROR.
            edu = getServiceFactory().getParticipationService().acceptBookingRequest( getRelationId(), getStudent(), getStartDate(), getDuration() );
            if( edu == null ) {
                addError( "pupilAlreadyBooked", MessagesTranslator.getString( getLocale(), "pupil_already_booked" ) );
                return INPUT;
            }
        }
        catch( Exception ex ) {
            addErrorMessage( ex.getMessage() );
            ex.printStackTrace();

            return ERROR;
        }

        try {
            // The acceptance is already stored at this point, so a failed mail is only logged and
            // the action still returns SUCCESS.
            getServiceFactory().getMailService().notifyAcceptCourseBooking( getRelationId(), getStudent(), getLanguage() );
            return SUCCESS;
        }
        catch( ServiceMailException ex ) {
            _log.error( "Sending mail failed" );
            return SUCCESS;
        }

    }


}
