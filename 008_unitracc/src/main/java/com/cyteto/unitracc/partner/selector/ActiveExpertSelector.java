/*
 * Builds the Hibernate query condition for active partner infobits whose current version is
 * flagged as an expert. A non-null expertFor value also narrows the result to that expertise.
 */
package com.cyteto.unitracc.partner.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class ActiveExpertSelector
        extends AbstractInfobitSelector {

    /**
     * Optional filter. While null, getQuery leaves the expertFor attribute unconstrained.
     */
    private String _expertFor;

    public ActiveExpertSelector(SecurityProvider security, Session session) {
        super(security, session);
    }

    public String getExpertFor() {
        return _expertFor;
    }

    @Override
    public String getQuery() {

        if (getExpertFor() != null) {

            // The value is bound through the named parameter :expertFor rather than concatenated
            // into the text, so it must be in the parameter map before the returned clause is
            // used.
            getParameters().put("expertFor", getExpertFor());
            return "where infobit.attributes['type'] = '" +
                    "unitracc_partner" + "' and " +
                    "infobit.attributes['status'] = '" +
                    "active" + "' and " +
                    "infobit.actualVersion.content.attributes['isExpert'] = 'true' and " +
                    "infobit.actualVersion.content.attributes['expertFor'] = :expertFor";
        } else {
            // Without a filter, only the type, status and isExpert conditions apply, and no
            // parameter is added.
            return "where infobit.attributes['type'] = '" +
                    "unitracc_partner" + "' and " +
                    "infobit.attributes['status'] = '" +
                    "active" + "' and " +
                    "infobit.actualVersion.content.attributes['isExpert'] = 'true'";
        }
    }

    public void setExpertFor(String expertFor) {
        _expertFor = expertFor;
    }

}
