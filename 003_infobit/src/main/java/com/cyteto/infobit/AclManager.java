/*
 * Declares the ACL operations: lookup by name, creation with a description, description change,
 * removal, listing and counting by a filter. Only removal can also raise
 * InfobitIntegrityException.
 */
package com.cyteto.infobit;

import com.cyteto.infobit.data.Acl;

import java.util.Collection;

public interface AclManager {
   public Acl getAcl( String name ) throws InfobitException;
   public Acl createAcl( String name, String description ) throws InfobitException, InfobitSecurityException;
   
   public Acl setDescription( Acl acl, String description ) throws InfobitException, InfobitSecurityException;
   public void removeAcl( Acl acl ) throws InfobitIntegrityException, InfobitException, InfobitSecurityException;
   public Collection listAcl() throws InfobitException;
   
   public int sizeAcls( String filter ) throws InfobitException;
}
