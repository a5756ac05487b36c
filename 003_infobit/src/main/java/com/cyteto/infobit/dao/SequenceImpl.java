/*
 * Sequence content holding an ordered list of elements. Readers get an unmodifiable view through
 * getElements, while getElementsImpl gives the live list.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Indexable;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Shortcuted;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SequenceImpl
    extends ContentImpl
    implements Sequence, Keyworded, Indexable, Shortcuted
{
    private List _elements = new ArrayList();

    public List getElements()
    {
        return Collections.unmodifiableList( getElementsImpl() );
    }

    public List getElementsImpl()
    {
        return _elements;
    }

    /**
     * Package-private, so only classes in this package can swap the whole list.
     */
    void setElementsImpl( List elements )
    {
        this._elements = elements;
    }
}
