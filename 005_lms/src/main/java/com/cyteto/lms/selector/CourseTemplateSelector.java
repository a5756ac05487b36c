/*
 * Builds criteria over course templates, restricted to one organization's "rightsOfUse" entries
 * when an organization id is given and otherwise matching every template; execution and paging
 * come from the inherited find.
 */
package com.cyteto.lms.selector;

import com.cyteto.lms.model.impl.types.CourseTemplateStatus;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.expression.Expression;

/**
 * Criteria-driven course template selecting abstraction-layer
 */
public class CourseTemplateSelector extends AbstractPagingSelector {

    CourseTemplateStatus status;
    private Integer organizationId;

    public CourseTemplateSelector( Integer organizationId,
                                   Session session )
    {
        super( session );
        this.organizationId = organizationId;
    }

    Criteria createFilterQuery() throws HibernateException
    {
        Criteria q = getSession().createCriteria(
        courseTemplateImplClass == null
              ? (courseTemplateImplClass = loadClass("com.cyteto.lms.model.impl.CourseTemplateImpl"))
              : courseTemplateImplClass
        );

        // A null organization id leaves the criteria unfiltered, so find returns all templates.
        if (organizationId != null) {
            Criteria q11 = q.createCriteria("rightsOfUse");
            q11.add(Expression.eq("organization.id", organizationId));
        }
        return q;
    }


        static Class courseTemplateImplClass;
        /**
         * A failed Class.forName surfaces as a NoClassDefFoundError carrying the
         * ClassNotFoundException as its cause, so callers see an Error, not a checked exception.
         */
        static Class loadClass(String className) {
            try {
                return Class.forName( className );
            } catch ( ClassNotFoundException ex ) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
            }
        }
}
