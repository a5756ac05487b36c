/*
 * Adds a Blob data field to the content base class for the subclasses that extend it.
 */
package com.cyteto.infobit.dao;

import java.sql.Blob;

abstract class LongContentImpl
    extends ContentImpl
{
    private Blob _data;


    public Blob getData()
    {
        return _data;
    }

    public void setData( Blob data )
    {
        this._data = data;
    }
}
