/*
 * Script content that points to a template infobit and carries a map of links. getLinks returns an
 * unmodifiable view of the live map, which only getLinksImpl and the package-private setLinksImpl
 * can change or replace.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Indexable;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Shortcuted;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ScriptImpl
    extends ContentImpl
    implements Script, Keyworded, Indexable, Shortcuted
{
    private Infobit _template;
    private Map _links = new HashMap();

    public Infobit getTemplate()
    {
        return _template;
    }

    public Map getLinks()
    {
        return Collections.unmodifiableMap( getLinksImpl() );
    }

    public Map getLinksImpl()
    {
        return _links;
    }

    public void setTemplate( Infobit template )
    {
        this._template = template;
    }

    /**
     * Views already returned by getLinks keep wrapping the old map, so they do not see this
     * replacement.
     */
    void setLinksImpl( Map links )
    {
        this._links = links;
    }
}
