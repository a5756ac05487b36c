/*
 * Article status action used for news; the constructor passes the infobit manager and notification
 * unchanged to ArticleStatusAction.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.article.action.ArticleStatusAction;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * Differs from ArticleStatusAction only in getValue, which returns "publish".
 */
public class AcceptNewsAction  extends ArticleStatusAction {

	public AcceptNewsAction(InfobitManager provider,
			EditorialOfficeNotification notification) {
		super(provider, notification);
	}

	public String getValue() {
		return "publish";
	}

}
