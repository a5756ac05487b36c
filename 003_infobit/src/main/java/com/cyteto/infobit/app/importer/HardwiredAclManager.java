package com.cyteto.infobit.app.importer;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.dao.AclDAO;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

/**
 * AclManager of the import when an ACL is given on the command line: every infobit asks for the
 * ACL of its snapshot and gets that one ACL.
 */
public class HardwiredAclManager
    extends AclDAO
{
    private String _aclName;

    public HardwiredAclManager( String aclName, Session session, SecurityProvider securityProvider )
    {
        super( session, securityProvider );
        _aclName = aclName;
    }

    public Acl getAcl( String name ) throws InfobitException
    {
        return super.getAcl( _aclName );
    }
}
