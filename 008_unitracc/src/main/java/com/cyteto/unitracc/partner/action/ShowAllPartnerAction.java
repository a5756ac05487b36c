/*
 * Hands an AllPartnerSelector to the inherited infobit-selecting action and adds no behaviour of
 * its own beyond this constructor.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.partner.selector.AllPartnerSelector;

/**
 * Returns all PartnerBeans from the InfobitManager.
 */

public class ShowAllPartnerAction extends SelectInfobitAction{
	
	
	public ShowAllPartnerAction(AllPartnerSelector selector) {
		super(selector);
	}
}
