package com.cyteto.educator.model;

import java.util.Date;

/**
 * A request store-object to hold requests of users to bind to a course group relation. A fully featured user manager
 * implementatin should be used to retrieve detais of the user.
 */
public interface BookingRequest {

    public Integer getId();
    
    public String getBookingId();

    /**
     * Get user name of booking requester.
     */
    public String getPupilName();

    /**
     * Course group relation this request refers to.
     */
    public CourseGroupRelation getRelation();

    /**
     * Get request date of this course request.
     */
    public Date getRequestDate();

}
