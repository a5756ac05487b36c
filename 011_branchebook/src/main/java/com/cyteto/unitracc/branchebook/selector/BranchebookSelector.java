/*
 * Finds branchebook entries whose company and branche attributes contain the given texts. Unlike
 * the other selectors, it writes both values into the query string instead of binding named
 * parameters, so setCompany and setBranche must be called before getQuery builds the string.
 */
package com.cyteto.unitracc.branchebook.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

/**
 * Selector for branchebooks matching a company and a branche.
 */
public class BranchebookSelector extends AbstractInfobitSelector {

  private String company;
  private String branche;


  public BranchebookSelector( SecurityProvider securityProvider, Session h ) {

    super( securityProvider, h );

  }


  public String getCompany() {

    return company;
  }
  
  public String getBranche() {

    return branche;
  }


  /**
   * String.valueOf turns an unset field into the text "null", so that text is then searched for.
   */
  public String getQuery() {

    // quotes are doubled so the values stay inside the string literals
    return new StringBuffer()
    .append( "where" )
    .append( " infobit.attributes['type'] = 'branchebook' and" )
    .append( " infobit.actualVersion.content.attributes['company'] like '%" ).append( String.valueOf( getCompany() ).replace( "'", "''" ) ).append( "%' and" )
    .append( " infobit.actualVersion.content.attributes['branche'] like '%" ).append( String.valueOf( getBranche() ).replace( "'", "''" ) ).append( "%'" )
    .append( " order by infobit.actualVersion.dateMillis desc" )
    .toString();
  }


  public void setCompany( String comp ) {

    // Trimming lets " Acme " match as "Acme"; a null argument makes trim throw
    // NullPointerException.
    company = comp.trim();
  }
  
  public void setBranche( String _branche ) {

    // Stored untrimmed, unlike the company.
    branche = _branche;
  }

}
