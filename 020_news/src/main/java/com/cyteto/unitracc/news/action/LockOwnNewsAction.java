/*
 * Subclass of the article status action whose constructor passes the infobit manager and the
 * editorial notification straight to the parent and adds no state of its own.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.article.action.ArticleStatusAction;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * Differs from ArticleStatusAction only in always returning the value "edit".
 */
public class LockOwnNewsAction extends ArticleStatusAction {

    public LockOwnNewsAction(InfobitManager infobitManager, EditorialOfficeNotification status) {
        super(infobitManager, status);
    }

    public String getValue() {
        return "edit";
    }
}
