/*
 * Returns a fixed clause that keeps only infobits whose 'type' attribute is 'newsletter'. The
 * security provider and session go unchanged to the base selector.
 */
package com.cyteto.unitracc.admin.selector.newsletter;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllNewsletterSelector extends AbstractInfobitSelector
{

    public AllNewsletterSelector( SecurityProvider security, Session session )
    {
        super( security, session );
    }

    public String getQuery()
    {
        return "where infobit.attributes['type'] = 'newsletter'";
    }
}
