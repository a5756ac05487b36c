/*
 * Selects the progress records of a single participant, optionally narrowed to one status. The
 * participant is required at construction and always filters the query; status is set and cleared
 * through its setter, with null meaning any status. find pages through the base class, and getSize
 * counts all matches unpaged.
 */
package com.cyteto.lms.selector;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.Participant;
import com.cyteto.lms.model.impl.types.ProgressStatus;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.expression.Expression;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProgressSelector extends AbstractPagingSelector {

	Participant participant;
	ProgressStatus status;
	private static Log log = LogFactory.getLog(
              (ProgressSelector.ownClass == null)
             ? (ProgressSelector.ownClass = loadClass("com.cyteto.lms.selector.ProgressSelector"))
              : ProgressSelector.ownClass );

	public ProgressSelector(
			Session session,
			Participant participant
	) {

		super( session );
		// A null participant is logged as an error and rejected; the superclass has already
		// rejected a null session.
		if ( participant == null ) {
			log.error( "ProgressSelector: null arguments" );
			throw new IllegalArgumentException( "null arguments" );
		}
		this.participant = participant;
	}

	/**
	 * Executes the full criteria and counts the returned list, so pageNo and pageLen do not affect
	 * the result.
	 */
	public int getSize() throws EducatorStorageException {
		int res = 0;
		try {
			Criteria query = createFilterQuery();
			res = query.list().size();
		} catch ( HibernateException e ) {
			throw new EducatorStorageException( e );
		}
		return res;
	}

	Criteria createFilterQuery() throws HibernateException {
		Criteria q = null;
		q = getSession().createCriteria(
                               (progressImplClass == null)
                               ? (progressImplClass = loadClass("com.cyteto.lms.model.impl.ProgressImpl"))
                               : progressImplClass
                             );
		// participant.getId() is read each time the criteria are built, so the filter follows the
		// participant's current id.
		q.add( Expression.eq( "participant.id", participant.getId() ) );
		if ( status != null ) {
			q.add( Expression.eq( "status", status ) );
		}
		return q;
	}

	public ProgressStatus getStatus() {
		return status;
	}

	public void setStatus( ProgressStatus status ) {
		this.status = status;
	}

	public Participant getParticipant() {
		return participant;
	}

  static Class ownClass;
  static Class progressImplClass;
  static Class loadClass(String className) {
      try {
          return Class.forName( className );
      } catch ( ClassNotFoundException ex ) {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
      }
  }

}
