/*
 * Adds to ArticleStatusAction only the fixed value "publish" returned by getValue, and passes the
 * infobit manager and editorial notification straight to the parent constructor.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

public class AcceptArticleAction  extends ArticleStatusAction
{


    public AcceptArticleAction( InfobitManager infobitManager,
                                EditorialOfficeNotification editorialOfficeNotification)
    {
        super( infobitManager, editorialOfficeNotification );
    }


    public String getValue()
    {
        return "publish";
    }

}
