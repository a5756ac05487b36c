/*
 * Selects branchebook infobits by company and branche: the setters take both criteria from the
 * request, and doExecute copies them onto the BranchebookSelector given to the constructor before
 * delegating to the inherited selection.
 */
package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.branchebook.selector.BranchebookSelector;

/**
 * This class create a selector company-link information.<br>
 *
 * @see com.cyteto.infobit.action.SelectInfobitAction
 */
public class SelectBranchebookAction extends SelectInfobitAction {

    private String company;
    private String branche;

    /**
     * Constructs a new SelectBranchebookAction.
     *
     * @param branchebookSelector The selector to be used for selecting branche books.
     */
    public SelectBranchebookAction(BranchebookSelector branchebookSelector) {
        super(branchebookSelector);
    }

    public String getCompany() {
        return this.company;
    }


    public String getBranche() {
        return this.branche;
    }

    public void setCompany(String comp) {
        this.company = comp;
    }

    public void setBranche(String branche) {
        this.branche = branche;
    }

    /**
     * The inherited selector is cast, so it has to be a BranchebookSelector; any exception from
     * the cast, the setters or the inherited doExecute is logged and turned into "error".
     */
    public String doExecute() throws Exception {
        try {
            BranchebookSelector selector = (BranchebookSelector)
                    super.getSelector();
            selector.setCompany(getCompany());
            selector.setBranche(getBranche());
            super.setSelector(selector);
            return super.doExecute();
        } catch (Exception ioe) {
            addErrorMessage("infobit loading  failed" + ioe);
            log.error("infobit loading failed failed", ioe);
            return "error";
        }
    }

}
