/*
 * Base for the author actions. It holds the two objects each subclass in this package uses: the
 * selector, on which a subclass sets an HQL query and lists the matching infobits, and the
 * request-scoped bean, where it stores the sorted author set.
 */
package de.dallaria.unitracc.authors.action;

import de.dallaria.unitracc.authors.beans.RequestScopeBean;
import de.dallaria.unitracc.authors.selector.AuthorSelector;

import webwork.action.ActionSupport;

/**
 * abstract class for all author actions.
 *
 */
public abstract class AbstractAuthorAction extends ActionSupport {
  private RequestScopeBean  requestScopeBean;
  private AuthorSelector    authorSelector;

/**
 * initialization with selector and requestscopebean
 * 
 */
  public AbstractAuthorAction (RequestScopeBean requestScope, AuthorSelector authorSelector) {
    // Both values go through the setters, so a subclass that overrides a setter also sees the
    // constructor's values.
    setRequestScopeBean(requestScope);
    setAuthorSelector(authorSelector);
  }

  public AuthorSelector getAuthorSelector () {
    return this.authorSelector;
  }

  public void setAuthorSelector (AuthorSelector authorSelector) {
    this.authorSelector = authorSelector;
  }

  public RequestScopeBean getRequestScopeBean () {
    return this.requestScopeBean;
  }

  public void setRequestScopeBean (RequestScopeBean requestScopeBean) {
    this.requestScopeBean = requestScopeBean;
  }
}
