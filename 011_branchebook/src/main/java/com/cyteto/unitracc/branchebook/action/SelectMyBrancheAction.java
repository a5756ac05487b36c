package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.branchebook.selector.OwnBranchebooksSelector;

/**
 * This class selects all branchebook which are own by a specific account
 *
 * @see com.cyteto.infobit.action.SelectInfobitAction
 */
public class SelectMyBrancheAction extends SelectInfobitAction {

    /**
     * Constructs a new SelectMyBrancheAction.
     *
     * @param ownBranchebooksSelector The selector to be used for selecting the
     * users branchebooks
     */
    public SelectMyBrancheAction(OwnBranchebooksSelector ownBranchebooksSelector) {
        // The selector decides which branchebooks count as the account's own. This action only
        // passes it on.
        super(ownBranchebooksSelector);
    }

}
