package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.branchebook.selector.AllBranchebooksSelector;

/**
 * This class create a selector for all Branche Elements.
 *
 * @see com.cyteto.infobit.action.SelectInfobitAction
 */
public class SelectBrancheAction extends SelectInfobitAction {

    /**
     * Constructs a new SelectBrancheAction.
     *
     * @param allBranchebooksSelector The selector to be used for selecting branche books.
     */
    public SelectBrancheAction(AllBranchebooksSelector allBranchebooksSelector) {
        // The given selector fully defines the selection. This class adds no parameters of its
        // own.
        super(allBranchebooksSelector);
    }

}
