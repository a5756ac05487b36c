package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.partner.selector.InfobitsSelector;

public class InfobitSelectorAction
		extends SelectInfobitAction {

    public InfobitSelectorAction(InfobitsSelector selector) {

        super(selector);
    }

}
