package de.dallaria.unitracc.authors.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitSecurityException;

import de.dallaria.unitracc.authors.beans.RequestScopeBean;
import de.dallaria.unitracc.authors.filter.AuthorFilter;
import de.dallaria.unitracc.authors.selector.AuthorSelector;
import de.dallaria.unitracc.authors.sort.AlphabeticalSort;

import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;

import webwork.action.ActionContext;
import webwork.action.CommandDriven;

/**
 * Action for list of filtered authors.
 *
 */
public class FilteredAuthorsAction extends AbstractAuthorAction
                                   implements CommandDriven {
  private static final long  serialVersionUID = -1860527359246049514L;

/**
 * initialization with both needed classes
 * 
 */
  public FilteredAuthorsAction(RequestScopeBean requestScope, AuthorSelector authorSelector) {
    super(requestScope, authorSelector);
  }

/**
 * main method
 * 
 */
  public String doExecute() throws HibernateException,
                                   InfobitException,
                                   InfobitSecurityException {
    //get the filter string
    String startsWith = ActionContext.getRequest().getParameter("startsWith");

    if (startsWith==null || startsWith.length() < 1)
      startsWith = "a";
    //get actual locale
    String language         = ActionContext.getRequest().getParameter("language");
    //escape quotes so the parameter stays inside the HQL string literal
    String escapedLanguage  = (language == null) ? null : language.replace("'", "''");

    //define the query
    AuthorSelector selector = getAuthorSelector();
    selector.setQuery("join infobit.attributes as attribs where " +
                      "infobit.attributes['type'] = 'unitracc_author' " +
                      "and infobit.attributes['language'] = '" + escapedLanguage + "'" +
                      " and infobit.attributes['indexable'] = 'true'");

    //list all authors
    List authors        = selector.listInfobits();
    //filter authors
    authors             = new AuthorFilter().filter(authors, startsWith);
    //put the authors in alphabetical order
    Set alphabeticalTree = new AlphabeticalSort(authors).order();

    getRequestScopeBean().setFilteredAuthors(alphabeticalTree);

    return "success";
  }
}
