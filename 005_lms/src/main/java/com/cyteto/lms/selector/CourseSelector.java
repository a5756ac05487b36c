/*
 * Builds Hibernate criteria over course entities, optionally narrowed by organization and template
 * through the "right" association and by exact status, name and title matches on the course
 * itself. The inherited find runs these criteria with the paging set on the base class, while
 * getSize runs them unpaged and counts the rows. The mapped class is loaded by name once and
 * cached in a static field shared by all instances.
 */
package com.cyteto.lms.selector;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.impl.types.CourseStatus;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.expression.Expression;

/**
 * Criteria-driven course selecting abstraction-layer above hibernate
 */
public class CourseSelector extends AbstractPagingSelector {

	CourseStatus status;
	String name;
	String title;
        private Integer organizationId;
        private Integer templateId;


	public CourseSelector(Session session, Integer organizationId,
                              Integer templateId ) {

		super( session );
                this.organizationId = organizationId;
                this.templateId = templateId;

	}

	/**
	 * Loads every matching row and counts the list; paging is not applied because the criteria
	 * come straight from createFilterQuery rather than through find.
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
		Criteria q11 = null;

		q = getSession().createCriteria(
               courseImplClass == null
               ? (courseImplClass = loadClass("com.cyteto.lms.model.impl.CourseImpl"))
               : courseImplClass
              );

                // The sub-criteria exists only when one of the two ids is set, which is why q11 is
                // non-null in both guarded adds below; both restrictions apply to the same joined
                // row.
                if (organizationId != null || templateId != null)
                    q11 = q.createCriteria("right");


                if (organizationId != null) {
                    q11.add(Expression.eq("organization.id", organizationId));
                }
                if (templateId != null)
                    q11.add( Expression.eq( "courseTemplate.id",
                                            templateId ));

		if ( status != null ) {
			q.add( Expression.eq( "status", status ) );
		}
		if ( name != null ) {
			q.add( Expression.eq( "name", name ) );
		}
		if ( title != null ) {
			q.add( Expression.eq( "title", title ) );
		}

		return q;
	}


        public Integer getOrganizationId() {
            return organizationId;
        }


        public Integer getTemplateId() {
            return templateId;
        }


        static Class courseImplClass;
        static Class loadClass(String className) {
            try {
                return Class.forName( className );
            } catch ( ClassNotFoundException ex ) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
            }
        }
}
