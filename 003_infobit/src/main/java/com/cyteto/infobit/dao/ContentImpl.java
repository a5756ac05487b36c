/*
 * Holds the state shared by every kind of infobit content: the version that owns it, the name of
 * the template it is rendered with, and its attribute map, keyword set and shortcut set. Callers
 * read attributes through a read-only view, and the DAO writes them through the AttributeSettable
 * methods.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Version;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of all content kinds: the version it belongs to, its attributes, keywords, shortcuts and
 * the name of the template it is rendered with.
 */
abstract class ContentImpl
    extends BaseEntityImpl
    implements Content, AttributeSettable
{
    private Version _version;
    private String _templateName;
    /**
     * The collections start out empty rather than null, so new content can be filled before a
     * setter replaces them.
     */
    private Map _attributes = new HashMap();
    private Set _keywords = new HashSet();
    private Set _shortcuts = new HashSet();

    public Integer getId()
    {
        return super.getId();
    }

    public Version getVersion()
    {
        return _version;
    }

    public String getTemplateName()
    {
        return _templateName;
    }

    /**
     * The view is unmodifiable but live: changes the DAO later makes through getAttributes show up
     * in it.
     */
    public Map getAttributeMap()
    {
        return Collections.unmodifiableMap( getAttributes() );
    }

    public Map getAttributes()
    {
        return _attributes;
    }

    public Set getKeywords()
    {
        return _keywords;
    }

    public Set getShortcuts()
    {
        return _shortcuts;
    }

    public void setVersion( Version version )
    {
        this._version = version;
    }

    public void setTemplateName( String templateName )
    {
        this._templateName = templateName;
    }

    /**
     * Replaces the map reference itself, so later reads and writes go to the new map.
     */
    public void setAttributes( Map attributes )
    {
        this._attributes = attributes;
    }

    public void setKeywords( Set keywords )
    {
        this._keywords = keywords;
    }

    public void setShortcuts( Set shortcuts )
    {
        this._shortcuts = shortcuts;
    }
}
