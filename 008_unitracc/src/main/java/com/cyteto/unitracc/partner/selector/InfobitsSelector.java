/*
 * Selects infobits of a caller-chosen type. The name given to setTypeName is bound as the named
 * parameter :type each time getQuery builds the condition.
 */
package com.cyteto.unitracc.partner.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class InfobitsSelector
        extends AbstractInfobitSelector {

    private String _typeName;

    public InfobitsSelector(SecurityProvider security, Session session) {
        super(security, session);
    }

    public String getTypeName() {
        return _typeName;
    }

    @Override
    public String getQuery() {

        // The type is read here rather than in the constructor, so setTypeName must be called
        // before getQuery for the intended type to be bound.
        String type = getTypeName();
        System.out.println("TYPE " + type);
        // infobits whose attribute "type" is the type name
        getParameters().put("type", type);
        return "where infobit.attributes['type'] = :type";
    }

    public void setTypeName(String typeName) {
        _typeName = typeName;
    }

}
