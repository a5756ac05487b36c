/*
 * Lists branchebooks whose actual version the current user authored, newest first, with the user
 * name bound once when the selector is built.
 */
package com.cyteto.unitracc.branchebook.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

/**
 * Selector for own branchebooks (entries).
 */
public class OwnBranchebooksSelector extends AbstractInfobitSelector {


  public OwnBranchebooksSelector( SecurityProvider securityProvider, Session h ) {

    super( securityProvider, h );
    // The name is taken at construction, so a later change of user on the provider does not alter
    // this selector.
    getParameters().put( "name", securityProvider.getName() );

  }


  public String getQuery() {

    return "where infobit.actualVersion.author = :name and infobit.attributes['type'] = 'branchebook' order by infobit.actualVersion.dateMillis desc";
  }

}
