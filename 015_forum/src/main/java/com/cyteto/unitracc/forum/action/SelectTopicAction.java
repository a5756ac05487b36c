/*
 * Selects topics by passing an AllTopicsSelector to SelectInfobitAction. The subclass adds no
 * behaviour of its own.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.forum.selector.AllTopicsSelector;

/**
 * @see SelectInfobitAction
 */
public class SelectTopicAction extends SelectInfobitAction {

    public SelectTopicAction( AllTopicsSelector selector ) {
        super( selector );
    }
}
