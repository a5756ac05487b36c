/*
 * Selects task infobits whose current version was written by the caller, newest first.
 */
package com.cyteto.unitracc.task.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnCalendarDesktopSelector extends AbstractInfobitSelector {
    public OwnCalendarDesktopSelector( SecurityProvider security, Session session ) {
        super( security, session );
        // Fills the :name placeholder in getQuery with the caller's name from the security
        // provider, so only that author's versions match.
        getParameters().put( "name", security.getName() );
    }


    public String getQuery() {
        return " where infobit.actualVersion.author = :name and infobit.attributes['type'] = 'task' order by infobit.actualVersion.dateMillis desc";
    }
}
