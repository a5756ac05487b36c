package de.dallaria.unitracc.authors.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

/**
 * class to get authors.
 *
 */
public class AuthorSelector extends AbstractInfobitSelector {
  private String  query;

/**
 * selector to get all authors
 * 
 * @param securityProvider is the security provider
 * @param hibernateSession is the hibernate session
 */
  public AuthorSelector(SecurityProvider securityProvider, Session hibernateSession) {
    super(securityProvider, hibernateSession);
  }

/**
 * get the query string
 * 
 * @return the query string in HQL
 */
  public String getQuery () {
    return this.query;
  }

/**
 * set the query string
 * 
 * @param queryString is the query
 */
  public void setQuery (String queryString) {
    this.query = queryString;
  }
}
