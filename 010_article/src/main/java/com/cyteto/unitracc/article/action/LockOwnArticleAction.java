/*
 * Sets an article's status to "edit"; since only "check" triggers the editorial office
 * notification, none is sent.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

public class LockOwnArticleAction
    extends ArticleStatusAction {

    public LockOwnArticleAction(InfobitManager infobitManager, EditorialOfficeNotification editorialOfficeNotification ) {
        super( infobitManager, editorialOfficeNotification );
    }


    public String getValue() {
        return "edit";
    }

}
