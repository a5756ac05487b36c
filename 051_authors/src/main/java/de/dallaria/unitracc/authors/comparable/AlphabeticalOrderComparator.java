/*
 * Orders author infobits by a key built from the current version's surname, a space, then the
 * first name, compared as plain strings. AlphabeticalSort hands this comparator to a TreeSet, so
 * two authors whose keys compare equal count as one entry, and only the first one added is kept.
 */
package de.dallaria.unitracc.authors.comparable;

import com.cyteto.infobit.data.Infobit;

/**
 * comparator to get an alphabetical order.
 *
 */
public class AlphabeticalOrderComparator extends AbstractComparator {

/**
 * public constructor
 * 
 */
  public AlphabeticalOrderComparator() {
    super();
  }

/**
 * main comparing method
 * - compares surname and then firstname
 * 
 * @return the compared string as integer
 */
  public int compare(Object obj1, Object obj2) {
    //get name of first author
    String  author1Firstname = (String) ((Infobit) obj1).getActualVersion()
                                                         .getContent()
                                                         .getAttributeMap()
                                                         .get("firstName");

    String  author1Surname   = (String) ((Infobit) obj1).getActualVersion()
                                                         .getContent()
                                                         .getAttributeMap()
                                                         .get("surname");

    // StringBuffer.append writes a null attribute as the text "null", so a missing surname gives a
    // key such as "null Anna" rather than an exception.
    String  author1Name      = new StringBuffer().append(author1Surname)
                                                               .append(" ")
                                                               .append(author1Firstname)
                                                               .toString();

    //get name of second author
    String  author2Firstname = (String) ((Infobit) obj2).getActualVersion()
                                                         .getContent()
                                                         .getAttributeMap()
                                                         .get("firstName");

    String  author2Surname   = (String) ((Infobit) obj2).getActualVersion()
                                                         .getContent()
                                                         .getAttributeMap()
                                                         .get("surname");

    String  author2Name      = new StringBuffer().append(author2Surname)
                                                               .append(" ")
                                                               .append(author2Firstname)
                                                               .toString();


    // The comparison is case-sensitive and works on UTF-16 code units. Every uppercase ASCII
    // letter sorts before every lowercase one, so "Zeller Ann" comes before "de Vries Jan". The
    // space also sorts before letters, so "Meyer Anna" comes before "Meyers Bob".
    return author1Name.compareTo(author2Name);
  }
}
