/*
 * Selects the members of one organization, filtered by the three tri-state flags tutor, member and
 * blocked. Each flag starts UNDEFINED, meaning no restriction, and the setters ignore null, so no
 * flag is null when createFilterQuery calls equals on it. find pages the results through the base
 * class, and getSize counts all matches unpaged. The logger, the selector's own class and the
 * mapped member class are each loaded by name once and cached in static fields.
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
 *	Criteria-driven selecting abstraction-layer
 */
public class LMSOrganizationMemberSelector extends AbstractPagingSelector {

	private BooleanCriterion tutor = BooleanCriterion.UNDEFINED;
	private BooleanCriterion member = BooleanCriterion.UNDEFINED;
	private BooleanCriterion blocked = BooleanCriterion.UNDEFINED;
	private static Log log = LogFactory.getLog( (LMSOrganizationMemberSelector.ownClass == null)
                                                ? (LMSOrganizationMemberSelector.ownClass = loadClass("com.cyteto.lms.selector.LMSOrganizationMemberSelector"))
                                                : LMSOrganizationMemberSelector.ownClass );
	private String name;
	private LMSOrganization organization;


	public LMSOrganizationMemberSelector(
			LMSOrganization lmsOrganization,
			Session session ) {

		// The superclass rejects a null session before the organization is checked.
		super( session );
		if(lmsOrganization == null){
			log.debug("<init>: null arguments: org="+lmsOrganization);
			throw new IllegalArgumentException( "null arguments");
		}

		organization = lmsOrganization;

	}

	public int getSize() throws EducatorStorageException {

		int res = 0;
		try {
			Criteria query = createFilterQuery();
			// Counts in memory after loading every matching row; pageNo and pageLen are ignored.
			res = query.list().size();
		} catch ( HibernateException e ) {
			throw new EducatorStorageException( e );
		}

		return res;
	}

	public BooleanCriterion getBlocked(){
		return this.blocked;
	}

	public void setBlocked( BooleanCriterion x ){

		// Null is ignored rather than stored, keeping the UNDEFINED-or-set state that
		// createFilterQuery relies on.
		if(x != null)
		    this.blocked = x;

	}

	public BooleanCriterion getMember(){
		return this.member;
	}

	public void setMember( BooleanCriterion x ){

		if(x != null)
		    this.member = x;

	}

	public BooleanCriterion getTutor(){
		return this.tutor;
	}

	public void setTutor( BooleanCriterion x ){

		if(x != null)
		    this.tutor = x;

	}


	public String getName(){
		return this.name;
	}


	Criteria createFilterQuery(){
		Criteria q = getSession().createCriteria(
                 (memberImplClass == null) ?
                     (memberImplClass = loadClass("com.cyteto.lms.model.impl.LMSOrganizationMemberImpl"))
                     : memberImplClass
                 );

		// The organization restriction is always applied, so results never span organizations.
		q.add(Expression.eq("organization.id", organization.getId()));

                if(!blocked.equals(BooleanCriterion.UNDEFINED))
		    q.add( Expression.eq( "blocked", new Boolean(blocked.toString()) ));

                if(!member.equals(BooleanCriterion.UNDEFINED))
		    q.add( Expression.eq( "member", new Boolean(member.toString()) ));

                if(!tutor.equals(BooleanCriterion.UNDEFINED))
		    q.add( Expression.eq( "tutor", new Boolean(tutor.toString()) ));


		return q;
	}
        static Class ownClass;
        static Class memberImplClass;
        static Class loadClass(String className) {
            try {
                return Class.forName( className );
            } catch ( ClassNotFoundException ex ) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
            }
        }
}
