/*
 * Selection action built on SelectInfobitAction that accepts only an AllJobsSelector.
 */
package com.cyteto.unitracc.jobmarket.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.jobmarket.selector.AllJobsSelector;

public class SelectJobAction
  extends SelectInfobitAction
{
  public SelectJobAction(AllJobsSelector selector)
  {
    super(selector);
  }
}
