/*
 * Grants capabilities from a single integer bitmap; both canDo overloads ignore the acl or node
 * they are given and test only bits.
 */
package com.cyteto.infobit.security;

import com.cyteto.infobit.data.Acl;

public class DefaultSecurityProvider extends AbstractSecurityProvider
{

	private String _userName = null;
	private boolean _superuser = false;
	private int _securityBitmap = 0;

    public DefaultSecurityProvider( String name, int bitmap, boolean superuser )
    {
    	setName( name );
    	setSecurityBitmap( bitmap );
    	setSuperuser( superuser );
    }

	public String getName() { return _userName; }
	public boolean isSuperuser() { return _superuser; }

	public void setName( String name ) { _userName = name; }
	public void setSuperuser( boolean superuser ) { _superuser = superuser; }
	public void setSecurityBitmap( int bitmap ) { _securityBitmap = bitmap; }

	public boolean canDo( Acl acl, int capability )
	{
		// A capability passes only if all of its bits are set: bitmap 6 (binary 110) allows 2 but
		// not 3, since 6 & 3 is 2; capability 0 always passes.
		return (_securityBitmap & capability) == capability;
	}

	public boolean canDo( String node, int capability )
	{
		return (_securityBitmap & capability) == capability;
	} 
}
