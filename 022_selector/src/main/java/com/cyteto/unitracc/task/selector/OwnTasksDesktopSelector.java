/*
 * Lists the caller's own task infobits whose content type is Aufgabe, ordered by their endString
 * attribute ascending.
 */
package com.cyteto.unitracc.task.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnTasksDesktopSelector extends AbstractInfobitSelector {
    public OwnTasksDesktopSelector( SecurityProvider security, Session session ) {
        super( security, session );
        getParameters().put( "name", security.getName() );
    }


    public String getQuery() {
        // Joining the content attributes as attribs and requiring attribs to equal the endString
        // entry lets the order clause sort by that end string.
        return "join infobit.actualVersion.content.attributes as attribs " +
                "where " +
                "infobit.actualVersion.content.attributes['endString'] = attribs and " +
                "infobit.actualVersion.author = :name and " +
                "infobit.attributes['type'] = 'task' and " +
                "infobit.actualVersion.content.attributes['type'] = 'Aufgabe' " +
                "order by attribs asc";
    }
}
