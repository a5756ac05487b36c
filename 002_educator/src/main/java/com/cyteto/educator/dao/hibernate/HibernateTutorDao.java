/*
 * Reads and writes tutor records through the inherited HibernateBaseDao helpers, using the session
 * and identity given to the constructor. Lookups go by numeric id, by name through a named query,
 * or over all tutors, and a String id is parsed before the lookup. The write methods return the
 * same instance they were given.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.TutorDao;
import com.cyteto.educator.model.Tutor;
import com.cyteto.educator.model.impl.TutorImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HibernateTutorDao extends HibernateBaseDao implements TutorDao {

	public HibernateTutorDao( Session session, Identity identity ) {
		super( session, identity );
	}

	@Override
	public TutorImpl getTutor( Integer id ) throws EducatorStorageException {
		return (TutorImpl) loadEntity( TutorImpl.class, id );
	}

	@Override
	public TutorImpl getTutor( String id ) throws EducatorStorageException {
		// new Integer throws NumberFormatException for a null or non-numeric id.
		return getTutor( new Integer( id ) );
	}

	@Override
	public TutorImpl getTutorByName( String tutorName ) throws EducatorStorageException {

		Query query = null;

		try {
			query = getSession().getNamedQuery( "tutorByName" );
			query.setString( "tutorName", tutorName );
			// Only the first matching row is used. No match returns null, and a HibernateException
			// becomes an EducatorStorageException.
			Iterator iterator = query.list().iterator();
			if ( ! iterator.hasNext() ) {
				return null;
			}
			return (TutorImpl) iterator.next();
		}
		catch ( HibernateException he ) {
			throw new EducatorStorageException( he );
		}
	}

	@Override
	public Collection getAllTutors() throws EducatorStorageException {

		HashMap params = new HashMap();

		return doQuery( "allTutors", params );
	}

	@Override
	public Tutor save( TutorImpl tutor ) throws EducatorStorageException {
		// save goes through saveOrUpdateEntity, while update goes through updateEntity.
		saveOrUpdateEntity( tutor );
		return tutor;
	}

	@Override
	public Tutor update( TutorImpl tutor ) throws EducatorStorageException {
		updateEntity( tutor );
		return tutor;
	}

	@Override
	public void delete( TutorImpl tutor ) throws EducatorStorageException {
		removeEntity( tutor );
	}
}
