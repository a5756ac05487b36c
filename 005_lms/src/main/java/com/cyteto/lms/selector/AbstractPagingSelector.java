package com.cyteto.lms.selector;

import com.cyteto.lms.common.EducatorStorageException;

import java.util.List;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Edu selector is responsible for selecting records from a persistence store
 * according by specific business-logic criteria. Whenever records should be
 * returned in smaller chunks (pages), the selector should be responsible for
 * paging too.
 */
public abstract class AbstractPagingSelector {

	private int       pageNo  = -1;
	private int       pageLen = -1;
	private Session   session;


	public AbstractPagingSelector( Session session )
	{
		if ( session == null )
		    throw new IllegalArgumentException( "Session can not be null" );

		this.session = session;
	}


	public Session getSession() {
		return session;
	}


	public void setSession( Session session ) {
		this.session = session;
	}


	/**
	 * not to be used by client directly
	 * @return page length
	 */
	public int getPageLen() {
		return pageLen;
	}

	/**
	 * not to be used by client directly
	 * @param pageLen page length
	 */
	public void setPageLen(int pageLen) {
		this.pageLen = pageLen;
	}

	/**
	 * not to be used by client directly
	 * @return page number
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * not to be used by client directly
	 * @param pageNo page number
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * find according filter criteria and set paging
	 */
	public List find() throws EducatorStorageException {

		List res = null;
		try {
			Criteria query = createFilterQuery();
			// Paging applies only when pageNo is zero or above and pageLen is above zero; otherwise
			// every matching row is returned. Example: pageNo 2 with pageLen 10 starts at row 20 and
			// returns at most 10 rows.
			if ( pageNo >= 0 && pageLen > 0 ) {
				query.setFirstResult( pageNo * pageLen );
				query.setMaxResults( pageLen );
			}
			res = query.list();


		} catch ( HibernateException e ) {
			// Callers only ever see EducatorStorageException, with the Hibernate error as its
			// cause.
			throw new EducatorStorageException( e );
		}
		return res;
	}

	/**
	 * Called on every find, so each call builds a fresh Criteria from the current filter fields.
	 */
	abstract Criteria createFilterQuery() throws HibernateException;
}
