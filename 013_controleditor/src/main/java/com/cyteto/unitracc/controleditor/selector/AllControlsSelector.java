/*
 * Query fragment for the base selector: infobits whose type attribute is "control", joined to
 * their "date" attribute so results sort by that value in descending order.
 */
package com.cyteto.unitracc.controleditor.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllControlsSelector extends AbstractInfobitSelector {

    public AllControlsSelector(SecurityProvider security, Session session) {
        super(security, session);
    }

    public String getQuery() {
        return "join infobit.attributes as attribs " +
                "where infobit.attributes['date'] = attribs " +
                "and infobit.attributes['type'] = 'control' " +
                "order by attribs desc";
    }

}
