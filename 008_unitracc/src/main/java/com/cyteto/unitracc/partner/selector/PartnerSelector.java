/*
 * Finds the partner infobit whose current version records the user name of the current security
 * principal.
 */
package com.cyteto.unitracc.partner.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class PartnerSelector
        extends AbstractInfobitSelector {

    public PartnerSelector(SecurityProvider security, Session session) {
        super(security, session);
        // The name is bound once at construction, so each selector stays tied to the user it was
        // created for.
        getParameters().put("name", security.getName());
    }

    @Override
    public String getQuery() {
        return "where infobit.attributes['type'] = '" + "unitracc_partner" + "' and " +
                "infobit.actualVersion.content.attributes['userName']= :name";
    }
}
