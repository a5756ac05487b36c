/*
 * Lists all messages by handing an AllMessagesSelector to the generic infobit selection action and
 * adds nothing else.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.forum.selector.AllMessagesSelector;

public class SelectMessageAction extends SelectInfobitAction {

    public SelectMessageAction( AllMessagesSelector selector ) {
        super( selector );
    }

}
