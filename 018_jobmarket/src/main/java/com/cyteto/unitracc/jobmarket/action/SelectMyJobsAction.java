/*
 * Selection action built on SelectInfobitAction that accepts only an OwnJobsSelector.
 */
package com.cyteto.unitracc.jobmarket.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.jobmarket.selector.OwnJobsSelector;

public class SelectMyJobsAction 
	extends SelectInfobitAction
{
	
	public SelectMyJobsAction(OwnJobsSelector selector)
	{
		super(selector);
	}


}
