/*
 * Narrows the control listing to infobits whose actual version's author matches the current user,
 * sorted by the "date" attribute in descending order.
 */
package com.cyteto.unitracc.controleditor.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnControlsSelector extends AbstractInfobitSelector {

    public OwnControlsSelector(SecurityProvider security, Session session) {
        super(security, session);
        // Binds the :name placeholder in the query to the name reported by the security provider.
        getParameters().put("name", security.getName());
    }

    public String getQuery() {
        return "join infobit.attributes as attribs " +
                 "where infobit.attributes['date'] = attribs " +
                 "and infobit.actualVersion.author = :name " +
                 "and infobit.attributes['type'] = 'control' " +
                 "order by attribs desc";
    }

}
