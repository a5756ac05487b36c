/*
 * Holds the state of an infobit: its name, ACL and ACL id, actual version, attribute map,
 * versions, and the scripts and sequences that refer to it. Each collection has an Impl getter and
 * setter that expose the live object. The interface getters wrap that object in an unmodifiable
 * view, so callers through Infobit or Attributed can read it but not change it. addVersion and
 * removeVersion keep both ends of the version link in step.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Attributed;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class InfobitImpl
    extends BaseEntityImpl
    implements Infobit, Attributed, AttributeSettable
{
    private List _versions = new ArrayList();
    private Map _attributes = new HashMap();
    private List _sequenceParentsImpl = new ArrayList();
    private List _scriptParentsImpl = new ArrayList();
    private String _name;
    private Version _actualVersion;
    private Integer _aclId;
    private AclImpl _acl;

    /**
     * Name of a query that lists infobits by ACL id; only the name is held here.
     */
    static final String LIST_INFOBIT_BY_ACLID = "listInfobitByAclId";

    public Version getActualVersion()
    {
        return _actualVersion;
    }

    public List getSequenceParentsImpl()
    {
        return _sequenceParentsImpl;
    }

    public List getSequenceParents()
    {
        // The view wraps the live list, so anything added later through getSequenceParentsImpl
        // shows up in a view returned earlier.
        return Collections.unmodifiableList( getSequenceParentsImpl() );
    }

    public String getName()
    {
        return _name;
    }

    public Acl getAcl()
    {
        return _acl;
    }

    public List getVersionsImpl()
    {
        return _versions;
    }

    public List getVersions()
    {
        return Collections.unmodifiableList( getVersionsImpl() );
    }

    public List getScriptParentsImpl()
    {
        return _scriptParentsImpl;
    }

    public List getScriptParents()
    {
        return Collections.unmodifiableList( getScriptParentsImpl() );
    }

    public Map getAttributeMap()
    {
        return Collections.unmodifiableMap( getAttributes() );
    }

    public Map getAttributes()
    {
        return _attributes;
    }

    public Integer getAclid()
    {
        return _aclId;
    }
    

    void setActualVersion( Version actualVersion )
    {
        this._actualVersion = actualVersion;
    }

    public void setSequenceParentsImpl( List sequenceParentsImpl )
    {
        this._sequenceParentsImpl = sequenceParentsImpl;
    }

    public void setVersionsImpl( List versions )
    {
        this._versions = versions;
    }

    public void setScriptParentsImpl( List scriptParentsImpl )
    {
        this._scriptParentsImpl = scriptParentsImpl;
    }

    public void setName( String name )
    {
        this._name = name;
    }

    public void setAcl( AclImpl acl )
    {
        this._acl = acl;
    }

    public void setAclid( Integer id )
    {
        this._aclId = id;
    }
    

    public void setAttributes( Map attributes )
    {
        this._attributes = attributes;
    }

    /**
     * Sets the back-reference before adding, so a version is already pointing at this infobit
     * while it is in the list.
     */
    public void addVersion( VersionImpl version )
    {
        version.setInfobit( this );
        getVersionsImpl().add( version );
    }

    /**
     * Clears the back-reference and then removes by equals, so a version that is not in the list
     * is still detached.
     */
    public void removeVersion( VersionImpl version )
    {
        version.setInfobit( null );
        getVersionsImpl().remove( version );
    }

    public String toString()
    {
        // Returns null until setName has been called.
        return getName();
    }
}
