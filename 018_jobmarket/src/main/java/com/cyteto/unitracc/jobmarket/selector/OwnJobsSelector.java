/*
 * Narrows the job-market listing to infobits whose actual version was authored by the current
 * user, newest first.
 */
package com.cyteto.unitracc.jobmarket.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnJobsSelector extends AbstractInfobitSelector {

    public OwnJobsSelector( SecurityProvider security, Session session ) {
        super( security, session );
        // Fills the :name placeholder used in getQuery, taking the user name once, when the
        // selector is constructed.
        getParameters().put( "name", security.getName() );
    }

    public String getQuery() {

        return "where infobit.actualVersion.author = :name " +
                "and infobit.attributes['type'] = 'jobmarket' " +
                "order by infobit.actualVersion.dateMillis desc";
    }
}
