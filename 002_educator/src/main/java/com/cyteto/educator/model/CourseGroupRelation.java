/*
 * Links a course to a group, with a tutor name, booking requests and pupil comments.
 */
package com.cyteto.educator.model;

import java.util.Map;

public interface CourseGroupRelation {

    public Integer getId();

    public String getUnitraccPartnerInfobit();

    /**
     * Keyed by user name, since isRequested looks up the current identity name here.
     */
    public Map getBookingRequests();

    public String getCId();

    public String getGId();
    
    public String getRelationId();
    
    public String getTutor();
    
    public String getForumIbit();
    
    public Map getPupilcomments();

}
