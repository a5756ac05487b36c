/*
 * Forum tied to a course, with editable title and description and a topics getter.
 */
package com.cyteto.lms.model;

import java.util.List;

public
interface Forum
{

    Course getCourse();

    String getDescription();

    void setDescription( String description );

    String getTitle();

    void setTitle( String title );

    List getTopics();

}
