/*
 * Turns the boolean canDo checks into throwing checks: each checkPermission overload asks the
 * matching canDo and raises InfobitSecurityException naming the capability and the acl or node
 * when it answers false.
 */
package com.cyteto.infobit.security;

import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Acl;

public abstract class AbstractSecurityProvider implements SecurityProvider
{
	public void checkPermission( Acl acl, int capability ) throws InfobitSecurityException
	{
		if( ! canDo( acl, capability ) )
			throw new InfobitSecurityException( " permission " + capability + " denied for acl:" + acl.getName() );
	}

	public void checkPermission( String node, int capability ) throws InfobitSecurityException
	{
		if( ! canDo( node, capability ) )
			throw new InfobitSecurityException( " permission " + capability + " denied for security node:" + node );
	}
}
