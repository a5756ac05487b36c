package com.cyteto.unitracc.loggings.infobit.hibernate;

import com.cyteto.unitracc.loggings.infobit.InfobitLog;
import com.cyteto.unitracc.loggings.infobit.InfobitLogManager;
import com.cyteto.unitracc.loggings.util.Configuration;
import com.cyteto.unitracc.loggings.util.DuplicateEntityException;
import com.cyteto.unitracc.loggings.util.EntityException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.ObjectNotFoundException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Works on the session it is given. Nothing here opens, commits or closes that session.
 */
public class HibernateInfobitLogManager implements InfobitLogManager
{
	private static final Log log4j = LogFactory.getLog (
    	HibernateInfobitLogManager.class );
	private	Session	_session;
	/**
	 * Holds the entry last found by path, or the one passed to setInfobitLog.
	 */
	private InfobitLog _log;
	/**
	 * Shared by all instances. Remote addresses are looked up as keys in it.
	 */
	private static Configuration configuration = new Configuration ( );

	public HibernateInfobitLogManager ( Session session )
	{
		setSession ( session );
	}
	
	public Session getSession ( )
	{
		return _session;
	}

	public Collection getInfobitLogs ( ) throws EntityException
	{
		try
		{
			Query query =
				getSession ( ).getNamedQuery (
					InfobitLogImpl.ALL_INFOBIT_LOGS );
			return query.list ( );
		}
		catch ( HibernateException he )
		{
			throw new EntityException ( he );
		}
	}

	public Collection getInfobitLogsByCount ( ) throws EntityException
	{
		try
		{
	        String q = "from infobitLog in class " +
				InfobitLogImpl.class.getName ( ) +
					" order by count desc";
			Query query = createQuery ( q, new HashMap() );
			return query.list ( );
		}
		catch ( HibernateException he )
		{
			throw new EntityException ( he );
		}
	}

	public Collection getFieldValues ( ) throws EntityException
	{
		try
		{
	        // Each account appears once.
	        String q = "select distinct infobitLog.account from infobitLog in class " +
				InfobitLogImpl.class.getName ( );
			Query query = createQuery ( q, new HashMap() );
			return query.list ( );
		}
		catch ( HibernateException he )
		{
			throw new EntityException ( he );
		}
	}

	public Collection getInfobitLogsByAccount ( String account )
		throws EntityException
	{
		try
		{
			HashMap params = new HashMap();
	        String q = "from infobitLog in class " +
				InfobitLogImpl.class.getName ( ) +
					" where infobitLog.account = :account order by count desc";
	        
	        // A null account drops the where clause, so all entries are returned.
	        if ( account == null )
	        {
		        q = "from infobitLog in class " +
					InfobitLogImpl.class.getName ( ) + " order by count desc";
	        }
	        
	        if ( account != null )
	        {
		        params.put ( "account", account );
	        }
			Query query = createQuery ( q, params );
			return query.list ( );
		}
		catch ( HibernateException he )
		{
			throw new EntityException ( he );
		}
	}

	/**
	 * A null or blank account lists every entry. orderBy is used only if it looks like a property
	 * name. Only "desc" or "asc", in lowercase, set a direction.
	 */
	public Collection getInfobitLogsByAccount (
		String account, String orderBy,	String direction )
    	throws EntityException
	{
		try
		{
			HashMap params = new HashMap ( );
			StringBuffer queryToken_base = new StringBuffer ( "from infobitLog in class " +
				InfobitLogImpl.class.getName ( ) );
			String queryToken_where = " where infobitLog.account = :account";
			String queryToken_order = " order by ";
			String queryToken_directionDesc = " desc";
			String queryToken_directionAsc = " asc";

			if ( ( account != null ) && ( account.trim ( ).length ( ) > 0 ) )
			{
				queryToken_base.append ( queryToken_where );
				params.put ( "account", account );
			}

			// only plain property names may be put into the query text
			if ( ( orderBy != null )
				&& orderBy.matches ( "[A-Za-z_][A-Za-z0-9_.]*" ) )
			{
				queryToken_base.append ( queryToken_order ).append ( orderBy );
			}

			if ( ( direction != null ) && ( direction.equals ( "desc" ) ) )
			{
				queryToken_base.append ( queryToken_directionDesc );
			}
			else
			if ( ( direction != null ) && ( direction.equals ( "asc" ) ) )
			{
				queryToken_base.append ( queryToken_directionAsc );
			}

			Query query = createQuery ( queryToken_base.toString ( ), params );
			return query.list ( );
		}
		catch ( HibernateException he )
		{
			throw new EntityException ( he );
		}
	}

	public InfobitLog getInfobitLog ( Integer id ) throws EntityException
	{
		return ( InfobitLog ) loadEntity ( InfobitLogImpl.class, id );
	}

	public InfobitLog getInfobitLog ( String id ) throws EntityException
	{
		// Non-numeric text throws NumberFormatException, which is not wrapped in EntityException.
		return getInfobitLog ( Integer.valueOf ( id ) );
	}

	public InfobitLog getInfobitLogByPath ( String path )
		throws EntityException
	{
		try
		{
			Query query =
				getSession ( ).getNamedQuery (
					InfobitLogImpl.INFOBITLOG_BY_PATH );
			query.setString ( "path", path );
			// Only the first match is returned. createInfobitLog refuses to make a second entry
			// for a path.
			Iterator iterator = query.list ( ).iterator ( );
			
			if ( ! iterator.hasNext ( ) )
			{
				return null;
			}
			
			_log = ( InfobitLog ) iterator.next ( );
			return _log;
		}
		catch ( HibernateException he )
		{
			throw new EntityException ( he );
		}
	}

	public void setInfobitLog ( InfobitLog log )
	{
		this._log = log;
	}

	public void setSession ( Session session )
	{
		this._session = session;
	}

	public InfobitLog	createInfobitLog (
		String path, String description, String account, Date date )
		throws EntityException, HibernateException
	{
		// A taken path throws DuplicateEntityException before anything is saved.
		if ( ! checkNameAvailable ( path ) )
		{
			throw new DuplicateEntityException ( "Path " + path +
			" already exists " );
		}

		InfobitLogImpl log = new InfobitLogImpl ( );
		log.setPath ( path );
		log.setAccount ( account );
		log.setDescription ( description );
		
		// A null date leaves the entry's date null.
		if ( date != null )
		{
			log.setDate ( new Long ( date.getTime ( ) ) );
		}
		
		getSession ( ).save ( log );
		return log;
	}

	/**
	 * The date is always the current time.
	 */
	public InfobitLog createInfobitLog ( String path, String description, String account )
		throws EntityException, HibernateException
	{
		if ( ! checkNameAvailable ( path ) )
		{
			throw new DuplicateEntityException ( "Path " + path +
			" already exists " );
		}

		InfobitLogImpl log = new InfobitLogImpl ( );
		log.setPath ( path );
		log.setAccount ( account );
		log.setDescription ( description );
		Date d = new Date ( );
		log.setDate ( new Long ( d.getTime ( ) ) );
		getSession ( ).save ( log );
		return log;
	}

	public void	updateInfobitLog ( InfobitLog log )
		throws EntityException, HibernateException
	{
		// The cast means only InfobitLogImpl instances can be passed.
		updateEntity ( ( InfobitLogImpl ) log );
	}

	public boolean checkNameAvailable ( String path ) throws EntityException
	{
		try
		{
			Query query =
				getSession ( ).getNamedQuery (
					InfobitLogImpl.INFOBITLOG_BY_PATH );
			query.setString ( "path", path );
			// True when no entry has this path yet.
			return query.list ( ).isEmpty ( );
		}
		catch ( HibernateException he )
		{
			throw new EntityException ( he );
		}
	}

	public void removeInfobitLog ( InfobitLog log )
		throws EntityException, HibernateException
	{
		getSession ( ).delete ( log );
	}
	
	/**
	 * Each call adds one to the count and sets the last date to now. A new entry starts at 0, so
	 * its first call leaves the count at 1.
	 */
	public void log ( String path, String description, String account )
		throws EntityException, HibernateException
	{
		InfobitLogImpl infobitLog =
			( InfobitLogImpl ) getInfobitLogByPath ( path );
		
		if ( infobitLog == null )
		{
			infobitLog =
				( InfobitLogImpl ) createInfobitLog (
					path, description, account );
		}
		
		int count = infobitLog.getCount ( );
		count++;
		infobitLog.setCount ( count );
		
		infobitLog.setLastDate ( new Long ( new Date ( ).getTime ( ) ) );
		updateInfobitLog ( infobitLog );
		// Sends the insert or update to the database now. Committing is left to whoever owns the
		// session.
		getSession ( ).flush ( );
	}

	/**
	 * Same as the three-argument log, except that calls from configured addresses are ignored. req
	 * must not be null.
	 */
	public void log ( String path, String description, String account, HttpServletRequest req )
		throws EntityException, HibernateException
	{
		// requests from addresses listed in the configuration are not counted
		if ( configuration.getProperty ( req.getRemoteAddr ( ) ) != null )
		{
			return;
		}

		InfobitLogImpl infobitLog =
			( InfobitLogImpl ) getInfobitLogByPath ( path );
		
		if ( infobitLog == null )
		{
			infobitLog =
				( InfobitLogImpl ) createInfobitLog (
					path, description, account );
		}
		
		int count = infobitLog.getCount ( );
		count++;
		infobitLog.setCount ( count );
		
		infobitLog.setLastDate ( new Long ( new Date ( ).getTime ( ) ) );
		updateInfobitLog ( infobitLog );
		getSession ( ).flush ( );
	}

	/**
	 * Also writes a semicolon-separated line for each counted call.
	 */
	public void log ( String path, String description, String account, HttpServletRequest req, String identity )
		throws EntityException, HibernateException
	{
		// requests from addresses listed in the configuration are not counted
		if ( configuration.getProperty ( req.getRemoteAddr ( ) ) != null )
		{
			return;
		}

		InfobitLogImpl infobitLog =
			( InfobitLogImpl ) getInfobitLogByPath ( path );
		
		if ( infobitLog == null )
		{
			infobitLog =
				( InfobitLogImpl ) createInfobitLog (
					path, description, account );
		}
		
		int count = infobitLog.getCount ( );
		count++;
		infobitLog.setCount ( count );
		
		Long time = new Long ( new Date ( ).getTime ( ) );

		infobitLog.setLastDate ( time );
		updateInfobitLog ( infobitLog );

		// The leading semicolon makes the first field empty. The fields that follow are the time
		// in milliseconds, account, path and identity.
		log4j.info (
			";" + time + ";" + account + ";" + path + ";" + identity );

		getSession ( ).flush ( );
	}
	
	/**
	 * Any HibernateException from update is rethrown wrapped in EntityException.
	 */
	protected void updateEntity ( Object entity )
		throws EntityException, HibernateException
	{
        try
        {
            getSession ( ).update ( entity );
        }
        catch ( HibernateException ex )
        {
      	    throw new EntityException ( ex );
        }
    }

	protected Object loadEntity ( Class clazz, Serializable id )
		throws EntityException
	{
		try
		{
			// load may return a proxy, so a missing row may only show up once the entry is used.
			return getSession ( ).load ( clazz, id );
		}
	    catch ( NullPointerException npe )
	    {
    		throw new EntityException ( "null is not allowed" );
	    }
		catch ( ObjectNotFoundException ex )
	    {
      		throw new EntityException ( "not found" );
	    }
		catch ( HibernateException ex )
	    {
      		throw new EntityException ( ex );
	    }
	}
	
	/**
	 * Binds each map entry as a named parameter, named by the key's toString.
	 */
	Query createQuery ( String what, Map parameters )
        throws HibernateException
    {
		Session sess = getSession ( );

        try
        {
            Query query = sess.createQuery ( what );
            Iterator iterator = parameters.keySet ( ).iterator ( );

			while ( iterator.hasNext ( ) )
			{
				Object key = iterator.next ( );
				query.setParameter ( key.toString ( ), parameters.get ( key ) );
			}

			return query;
		}
		catch ( HibernateException ex )
		{
			// Rethrows with the original exception as the cause.
			throw new HibernateException ( ex );
		}
    }
}
