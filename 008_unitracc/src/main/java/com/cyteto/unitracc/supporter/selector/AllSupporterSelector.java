/*
 * Lists every supporter infobit, sorted by name in ascending order.
 */
package com.cyteto.unitracc.supporter.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllSupporterSelector
        extends AbstractInfobitSelector {


    public AllSupporterSelector(SecurityProvider security, Session session) {
        super(security, session);
    }

    /**
     * The joined alias attribs is matched against attributes['name'], so the order by clause sorts
     * on each supporter's name value.
     */
    @Override
    public String getQuery() {
        // joins the attributes to sort the supporters by name
        return "join infobit.attributes as attribs " +
                "where infobit.attributes['name'] = attribs " +
                "and infobit.attributes['type'] = '" +
                "unitracc_supporter" + "' " +
                "order by attribs asc";
    }
}
