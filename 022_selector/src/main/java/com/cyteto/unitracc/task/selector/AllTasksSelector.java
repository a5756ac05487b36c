/*
 * Selects task infobits, newest first, by handing the superclass a query fragment with a where and
 * an order clause.
 */
package com.cyteto.unitracc.task.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllTasksSelector extends AbstractInfobitSelector {
    public AllTasksSelector( SecurityProvider security, Session session ) {
        super( security, session );
    }


    public String getQuery() {
        // Sorting on actualVersion.dateMillis descending puts the most recently changed version
        // first.
        return "where infobit.attributes['type'] = 'task' order by infobit.actualVersion.dateMillis desc";
    }
}
