/*
 * Loads replies purely through BaseLoaderAction and adds nothing beyond passing the manager.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;

public class ReplyLoaderAction extends BaseLoaderAction {

    public ReplyLoaderAction( final InfobitManager manager ) {
        super( manager );
    }

}
