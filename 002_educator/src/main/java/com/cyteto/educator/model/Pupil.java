/*
 * A pupil by name, with the educations that removeEducation detaches from it.
 */
package com.cyteto.educator.model;

import java.util.Collection;

public interface Pupil {

    public Integer getId();
    
    public Collection getEducations();
    
    public String getPupilName();

}
