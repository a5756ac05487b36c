/*
 * Selects every infobit whose type attribute is jobmarket, newest first, and hands the security
 * provider and session straight to the base selector.
 */
package com.cyteto.unitracc.jobmarket.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllJobsSelector extends AbstractInfobitSelector {

    public AllJobsSelector( SecurityProvider security, Session session ) {
        super( security, session );
    }

    public String getQuery() {

        // No named parameters are bound, so this condition string is complete as written.
        return "where infobit.attributes['type'] = 'jobmarket' " +
               "order by infobit.actualVersion.dateMillis desc";

    }
}
