/*
 * Selects the rights-of-use records belonging to one organization, optionally narrowed by the
 * blocked flag. The organization is fixed at construction and always applied; blocked starts
 * UNDEFINED and only a non-null setter value replaces it. find pages results through the base
 * class, and getSize counts every match unpaged.
 */
package com.cyteto.lms.selector;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.LMSOrganization;
import com.cyteto.lms.util.BooleanCriterion;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.expression.Expression;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Criteria-driven organization selector abstraction-layer
 */
public class LMSRightsOfUseSelector extends AbstractPagingSelector {

	private BooleanCriterion blocked = BooleanCriterion.UNDEFINED;
	private static Log log = LogFactory.getLog( (LMSRightsOfUseSelector.ownClass == null)
                                                ? (LMSRightsOfUseSelector.ownClass = loadClass("com.cyteto.lms.selector.LMSRightsOfUseSelector"))
                                                : LMSRightsOfUseSelector.ownClass );

	private LMSOrganization organization;

	public LMSRightsOfUseSelector(
			LMSOrganization lmsOrganization,
			Session session
	) {

		super( session );
		// A null organization is logged at debug level, showing both arguments, and rejected with
		// IllegalArgumentException.
		if ( session == null || lmsOrganization == null ) {
			log.debug("<init>: null arguments: org="+lmsOrganization+" sess="+session);
			throw new IllegalArgumentException( "null arguments" );

		}

		this.organization = lmsOrganization;
	}

	/**
	 * Loads all matching rows and counts them, ignoring pageNo and pageLen.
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

	public BooleanCriterion getBlocked() {

		return this.blocked;
	}

	public void setBlocked( BooleanCriterion x ) {
		// Null leaves the previous value in place, so blocked is never null when createFilterQuery
		// calls equals on it.
		if ( x != null ) {
			this.blocked = x;
		}
	}

	Criteria createFilterQuery() {
		Criteria q = null;
		q = getSession().createCriteria( (rightOfUseImplClass == null) ?
		               (rightOfUseImplClass = loadClass("com.cyteto.lms.model.impl.LMSRightOfUseImpl"))
		                : rightOfUseImplClass);

		q.add( Expression.eq( "organization.id", organization.getId() ) );

		if ( !blocked.equals( BooleanCriterion.UNDEFINED ) ) {
			// The Boolean(String) constructor yields true only for "true" in any case, so a
			// defined criterion whose text is anything else selects unblocked rows.
			q.add( Expression.eq( "blocked", new Boolean( blocked.toString() ) ) );
		}

		return q;
	}

        static Class ownClass;
        static Class rightOfUseImplClass;
        static Class loadClass(String className) {
            try {
                return Class.forName( className );
            } catch ( ClassNotFoundException ex ) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
            }
        }
}
