/*
 * Supplies unfiltered criteria over all users, so find returns every user, one page at a time when
 * paging is set on the base class.
 */
package com.cyteto.lms.selector;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.Session;

/**
 * Criteria-driven user selecting abstraction-layer
 */
public class LMSUserSelector extends AbstractPagingSelector {

    public LMSUserSelector(Session session) {
        super(session);
    }


    /**
     * The mapped class is loaded by name on first use and reused from the static field afterwards.
     */
    protected Criteria createFilterQuery() {
        Criteria query = getSession().createCriteria(
                (userImplClass == null) ?
                    (userImplClass = loadClass("com.cyteto.lms.model.impl.LMSUserImpl"))
                     : userImplClass);
        return query;
    }

    static Class userImplClass;
    static Class loadClass(String className) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException ex ) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
        }
    }


}
