package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.BinaryContent;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Shortcuted;

/**
 * Binary content (images, documents): the bytes and their MIME type.
 */
class BinaryContentImpl
    extends LongContentImpl
    implements BinaryContent, Keyworded, Shortcuted
{
    private String _mimeType;

    public String getMimeType()
    {
        return _mimeType;
    }

    public void setMimeType( String mimeType )
    {
        this._mimeType = mimeType;
    }
}
