/*
 * Selects organizations by optional case-insensitive substring matches on title and name and an
 * exact status match, each filter added only when set. find applies the base-class paging; getSize
 * counts all matches unpaged and logs storage errors before wrapping them. Setters store values as
 * given, and blank checks happen only when the query is built.
 */
package com.cyteto.lms.selector;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.impl.types.LMSOrganizationStatus;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.expression.Expression;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Criteria-driven organization selecting abstraction-layer
 */
public class LMSOrganizationSelector extends AbstractPagingSelector {

	private static Log log = LogFactory.getLog( (LMSOrganizationSelector.ownClass == null)
                                                ? (LMSOrganizationSelector.ownClass = loadClass("com.cyteto.lms.selector.LMSOrganizationSelector"))
                                                : LMSOrganizationSelector.ownClass );
	private String title;
	private String name;
	private LMSOrganizationStatus status;


	public LMSOrganizationSelector( Session session ) {
		super( session );
	}

	public int getSize() throws EducatorStorageException {
		int res = 0;
		try {
			Criteria query = createFilterQuery();
			res = query.list().size();
		} catch ( HibernateException e ) {
			log.error( "getSize: " + e );
			throw new EducatorStorageException( e );
		}
		return res;
	}

	Criteria createFilterQuery() {
		Criteria q = null;
		q = getSession().createCriteria(
                       organizationImplClass == null
                       ? (organizationImplClass = loadClass("com.cyteto.lms.model.impl.LMSOrganizationImpl"))
                         : organizationImplClass
                     );
		// Null, empty or whitespace-only text adds no filter; otherwise the trimmed text is
		// wrapped in wildcards, so "  math " becomes "%math%" and matches "Applied Mathematics"
		// regardless of case.
		if ( title != null && title.trim().length() > 0 ) {
			q.add(
			    Expression.ilike( "title", "%" + title.trim() + "%" ) );

		}
		if ( name != null && name.trim().length() > 0 ) {
			q.add(
			    Expression.ilike( "name", "%" + name.trim() + "%" ) );

		}
		// Status is matched exactly with eq, unlike the two text fields.
		if ( status != null ) {
			q.add( Expression.eq( "status", status ) );
		}
		return q;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public LMSOrganizationStatus getStatus() {
		return status;
	}

	public void setStatus( LMSOrganizationStatus status ) {
		this.status = status;
	}

        static Class ownClass;
        static Class organizationImplClass;
        /**
         * A missing mapped class becomes a NoClassDefFoundError with the ClassNotFoundException as
         * cause, thrown either from createFilterQuery or while the logger field is initialized.
         */
        static Class loadClass(String className) {
            try {
                return Class.forName( className );
            } catch ( ClassNotFoundException ex ) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
            }
        }
}
