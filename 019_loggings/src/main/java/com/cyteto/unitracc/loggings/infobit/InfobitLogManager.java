/*
 * Contract for finding, creating, listing, updating and removing InfobitLog entries, plus a
 * one-call log method taking path, description and account. Entries can be looked up by an Integer
 * id, a String id or a path. Methods that create, remove, update or log can also throw
 * HibernateException as well as EntityException.
 */
package com.cyteto.unitracc.loggings.infobit;

import com.cyteto.unitracc.loggings.util.EntityException;

import java.util.Collection;
import java.util.Date;

import net.sf.hibernate.HibernateException;

public interface InfobitLogManager
{
	public InfobitLog	getInfobitLog ( Integer id ) throws EntityException;
	
	public InfobitLog	getInfobitLog ( String id ) throws EntityException;

	public InfobitLog	getInfobitLogByPath ( String path )
							throws EntityException;

	public void setInfobitLog ( InfobitLog infobitLog );

	public InfobitLog createInfobitLog (
		String path, String description, String account, Date date )
		throws EntityException, HibernateException;

	public Collection getInfobitLogs ( ) throws EntityException;
	
	/**
	 * Result takes the size of this collection as the total number of entries when it builds page
	 * ranges.
	 */
	public Collection getInfobitLogsByCount ( ) throws EntityException;
	
	public void removeInfobitLog ( InfobitLog log )
		throws EntityException, HibernateException;
	
	public void updateInfobitLog ( InfobitLog srcLog )
		throws EntityException, HibernateException;
	
	public void log ( String path, String description, String account )
		throws EntityException, HibernateException;
}
