/*
 * Lists all forums by handing an AllForumsSelector to the generic infobit selection action.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.forum.selector.AllForumsSelector;

public class SelectForumAction extends SelectInfobitAction {

    public SelectForumAction( AllForumsSelector selector ) {
        super( selector );
    }
}
