/*
 * Getter view of a course: tutor and author, descriptive texts, schedule values, price, visibility
 * and an account id.
 */
package com.cyteto.educator.model;

import java.util.Date;

/**
 * A single course.
 */
public interface Course {

    public Integer getId();
    
    public long compileDuration( long total );
    
    public String getCourseId();
    
    public String getTutor();

    public String getAuthor();
    
    public String getTitle();

    public String getDescription();

    public String getFaculty();

    public String getDifficultyDegree();

    public String getKeywords();
    
    public String getMode();
    
    public String getCondition();
    
    public String getForecast();
    
    public String getCourseInfobit();
    
    public Date getDateFrom();
    
    public int getTime();
    
    /**
     * Duration is a primitive long, while the deadline is a boxed Long and may therefore be null.
     */
    public long getDuration();

    public Long getDeadline();

    public String getPrice();

    public boolean getVisible();

    public String getDegree();

    /**
     * Also boxed, so an account id can be absent as null.
     */
    public Long getAccountId();

}
