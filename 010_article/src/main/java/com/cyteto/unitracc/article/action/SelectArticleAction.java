/*
 * Runs the inherited infobit selection with the selector for all admin articles.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.article.selector.AllAdminArticlesSelector;

public class SelectArticleAction
    extends SelectInfobitAction {

    public SelectArticleAction( AllAdminArticlesSelector selector ) {
        super( selector );
    }
}
