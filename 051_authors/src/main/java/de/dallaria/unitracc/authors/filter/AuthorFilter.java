package de.dallaria.unitracc.authors.filter;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * class to filter a list of authors.
 *
 */
public class AuthorFilter {
  public AuthorFilter() throws HibernateException {
    super();
  }

/**
 * filters a list on a given filter
 * 
 * @param listToFilter is the unfiltered list
 * @param startsWith is the filter string
 * @return the filtered list
 */
  public List filter(List listToFilter, String startsWith) {

    //define iterator
    Iterator  iter 			= listToFilter.iterator();
    List      filteredList	= new ArrayList();

    //iterating through the list
    while (iter.hasNext()) {
      //getting the Element
      Infobit element     	= (Infobit) iter.next();
      //get the surname of the element (author contains the surname)
      String  author     	= (String) element.getActualVersion()
                               								 .getContent()
                               								 .getAttributeMap()
                               								 .get("surname");
      if (author != null) {
        //the first letter counts in either case ("a" finds "Albers")
        if (author.toLowerCase().startsWith(startsWith.toLowerCase()))
          //adding to the list
          filteredList.add(element);
      }
    }

    return filteredList;
  }
}
