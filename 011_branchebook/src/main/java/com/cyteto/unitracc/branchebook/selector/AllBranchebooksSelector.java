/*
 * Lists every branchebook infobit and needs no parameters, so nothing has to be set before use.
 */
package com.cyteto.unitracc.branchebook.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

/**
 * Selector for all branchebooks.
 */
public class AllBranchebooksSelector extends AbstractInfobitSelector {


  public AllBranchebooksSelector( SecurityProvider securityProvider, Session h ) {

    super( securityProvider, h );
  }


  public String getQuery() {

    // Descending dateMillis of the actual version puts the most recently saved entry first.
    return "where infobit.attributes['type'] = 'branchebook' order by infobit.actualVersion.dateMillis desc";
  }
}
