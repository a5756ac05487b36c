/*
 * Requests a booking for a course-group relation loaded by relationId, then sends a
 * booking-request mail naming the pupil in the user's locale language.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceMailException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.service.ServiceFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RequestCourseBookingAction extends BaseEducatorAction
{
    private static Log _log = LogFactory.getLog(RequestCourseBookingAction.class);

    private String _name;

    private String _pupilname;

    private Integer _relationId;

    public RequestCourseBookingAction(ServiceFactory serviceFactory, DaoFactory daoFactory)
    {
        super(serviceFactory, daoFactory);
    }

    public Integer getRelationId()
    {
        return _relationId;
    }

    public String getPupilname()
    {
        return _pupilname;
    }

    public String getName()
    {
        return _name;
    }

    public void setRelationId(Integer relationId)
    {
        _relationId = relationId;
    }

    public void setPupilname(String pupilname)
    {
        _pupilname = pupilname;
    }

    public void setName(String name)
    {
        _name = name;
    }


    /**
     * Requests the booking and sends the notification mail. A failed mail
     * still counts as success.
     */
    public String doExecute() throws Exception
    {
        try
        {
            CourseGroupRelation relation = getDaoFactory().getRelationDao().getRelation(
                    getRelationId());
            // The booking is requested before the mail is sent, so a mail failure comes only after
            // requestBooking has returned.
            getServiceFactory().getParticipationService().requestBooking(relation);
            // Only the language part of the locale is passed; for a German locale with region DE
            // this is "de".
            getServiceFactory().getMailService().notifyCourseBookingRequest(relation,
                    getPupilname(), getLocale().getLanguage());
        }
        catch (ServiceMailException ex)
        {
            addErrorMessage(ex.getMessage());
            ex.printStackTrace();
    
            // The message is recorded for display, but the result stays SUCCESS because the
            // booking request itself has gone through.
            return SUCCESS;        
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            addErrorMessage(ex.getMessage());
            // Any other failure, including a missing relation, records the message and returns
            // "error".
            return "error";
        }

        return SUCCESS;
    }

}
