/*
 * Read access to a version's id, name, author, owning infobit, date and content, plus setters for
 * the name, author and date.
 */
package com.cyteto.infobit.data;

import java.util.Date;

public interface Version
{
    Integer getId();

    String getName();

    String getAuthor();

    Infobit getInfobit();

    Date getDate();


    void setName( String name );

    void setAuthor( String author );

    void setDate( Date date );


    Content getContent();
}
