package com.cyteto.infobit.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.lucene.search.Hits;

/**
 * Holds the result of a search.
 * <p>
 * Provides the hits for a search, the search query itself and some other
 * values, like the number of hits per result page and the maximum number
 * of result pages.
 * 
 */
public class SearchResult {

  
  
  /**
   * A page given by inclusive, zero-based hit indices from and to.
   */
  public class PageSelector {
    private int from;
    private int to;
  

    /**
     * @return Returns the from.
     */
    public int getFrom() {
      return from;
    }
    /**
     * @return Returns the to.
     */
    public int getTo() {
      return to;
    }
    /**
     * @param from The from to set.
     */
    public void setFrom(int from) {
      this.from = from;
    }
    /**
     * @param to The to to set.
     */
    public void setTo(int to) {
      this.to = to;
    }
  }



  private Hits hits;
  private String[] types;
  private String query;
  private String language;
  private int pageSize;
  private int pages;
  private List pageSelectors;
  private int number;
  private List archive;
  private HashMap parameters = new HashMap();

  /**
   * @return Returns the number.
   */
  public int getNumber() {
    return number;
  }


  /**
   * @param number The number to set.
   */
  public void setNumber(int number) {
    this.number = number;
  }

  /**
   * @return Returns the archive.
   */
  public List getArchive() {
    return this.archive;
  }
  
  /**
   * @param archive The archive to set.
   */
  public void setArchive(List archive) {
    this.archive = archive;
  }

  /**
   * @return Returns the parameters.
   */
  public HashMap getParameters() {
    // This returns the live map, so changes to it change this result's parameters.
    return parameters;
  }
  
  /**
   * @param parameters The parameters to set.
   */
  public void setParameters(HashMap parameters) {
    this.parameters = parameters;
  }
  



  /**
   * Returns hits object as it comes from lucene.
   * 
   * @return The actual result.
   */
  public Hits getHits() {
    return hits;
  }

  /**
   * Get the language of the hits.
   * 
   * @return The language, e.g. "de".
   */
  public String getLanguage() {
    return language;
  }

  
  /**
   * Returns the maximum number of pages.
   * 
   * Works together with getPageSize to split up the hits into
   * chunks for displaying each chunk on a page.
   * 
   * @return The number of pages.
   */
  public int getPages() {
    return pages;
  }
  
  
  
  /**
   * @param hits The hits to set.
   */
  public void setHits(Hits hits) {
    this.hits = hits;
  }
  

  /**
   * @param language The language to set.
   */
  public void setLanguage(String language) {
    this.language = language;
  }


  /**
   * Returns the number of hits per page.
   * 
   * Works together with getPages to split up the hits into
   * chunks for displaying each chunk on a page.
   * 
   * @return The pageSize.
   */
  public int getPageSize() {
    return pageSize;
  }
  
  
  
  /**
   * @param pages The pages to set.
   */
  public void setPages(int pages) {
    this.pages = pages;
  }
  
  
  /**
   * @param pageSelectors The pageSelectors to set.
   */
  public void setPageSelectors(List pageSelectors) {
    this.pageSelectors = pageSelectors;
  }

  
  
  /**
   * @return Returns the pageSelectors.
   */
 
  public List getPageSelectors( int pageSize ) {
    
    // This uses the page size argument, not the stored field. A page size of zero throws
    // ArithmeticException.
    int pages = getHits().length() / pageSize;
    
    // Example: 25 hits with page size 10 give [0-9] and [10-19], plus a last page [20-24]. With 20
    // hits, the last page would be [20-19] and is dropped.
    List pageSelectors = new ArrayList( pages + 1 );
    for( int i = 0; i < pages; i++ ) {
      PageSelector pageSelector = new PageSelector();
      pageSelector.setFrom( i * pageSize );
      pageSelector.setTo( pageSelector.getFrom() + pageSize - 1 );
      pageSelectors.add( pageSelector );
    }
    PageSelector pageSelector = new PageSelector();
    pageSelector.setFrom( pages * pageSize );
    pageSelector.setTo( getHits().length() - 1 );
    if( pageSelector.getTo() >= pageSelector.getFrom() ) {
      pageSelectors.add( pageSelector );
    }
    
    return pageSelectors;
  }
  
  
  /**
   * Clamps a page to a total of number items. With number 25 and page size 10, page 2 gives
   * [20-24] and page 3 gives [24-24]. When number is 0 the result is [0-0], so an empty result
   * cannot be told apart from one item by the selector alone.
   */
  public PageSelector getConfPageSelector( int number, int pageSize, int pageNumber  ) {
    PageSelector pageSelector = new PageSelector();
    int from = pageNumber * pageSize;
    int to = from + pageSize - 1;
    if( from >= number  ) {
      from = number - 1;
      if( from < 0 ) {
        from = 0;
      }
    }
    if( to >= number  ) {
      to = number - 1;
      if( to < 0 ) {
        to = 0;
      }
    }
    pageSelector.setFrom( from );
    pageSelector.setTo( to );
    return pageSelector;
  }
  
  /**
   * This applies the same clamping as getConfPageSelector, using the hit count as the total.
   */
  public PageSelector getPageSelector( int pageSize, int pageNumber ) {
    PageSelector pageSelector = new PageSelector();
    int from = pageNumber * pageSize;
    int to = from + pageSize - 1;
    if( from >= getHits().length() ) {
      from = getHits().length() - 1;
      if( from < 0 ) {
        from = 0;
      }
    }
    if( to >= getHits().length() ) {
      to = getHits().length() - 1;
      if( to < 0 ) {
        to = 0;
      }
    }
    pageSelector.setFrom( from );
    pageSelector.setTo( to );
    return pageSelector;
  }
  
  /**
   * @return Returns the archive page selectors for a specific page size.
   */
  public List getArchivePageSelectors( int number, int pageSize ) {
    
    int size = getHits().length();
    
    // Pages start at the one that holds hit number. Example: number 20, page size 10 and 45 hits
    // give [20-29], [30-39] and then [40-44].
    int start = number / pageSize;
    int end = size / pageSize;    
    int pages = end - start;
    
    List pageSelectors = new ArrayList( pages + 1 );
    for( int i = start; i < end; i++ ) {
      // Every step rebuilds the full list just to fetch one selector, and then sets its bounds to
      // the same values again.
      PageSelector pageSelector = (PageSelector)getPageSelectors( pageSize )
        .get( i );
      pageSelector.setFrom( i * pageSize );
      pageSelector.setTo( pageSelector.getFrom() + pageSize - 1 );
      pageSelectors.add( pageSelector );
    }
    // the last, possibly empty page is not contained in getPageSelectors
    PageSelector pageSelector = new PageSelector();
    pageSelector.setFrom( end * pageSize );
    pageSelector.setTo( size - 1 );
    if( pageSelector.getTo() >= pageSelector.getFrom() ) {
      pageSelectors.add( pageSelector );
    }
  

    // The list is kept as the archive and is also returned.
    setArchive( pageSelectors );
    return pageSelectors;
  }
  
  
  
  /**
   * @param pageSize The pageSize to set.
   */
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }
  
  
  /**
   * @return Returns the pageSelectors.
   */
 
  public List getNumberPageSelectors( int number, int pageSize ) {
    
    // This splits a given item count the same way getPageSelectors splits the hits.
    int pages = number / pageSize;
    List pageSelectors = new ArrayList( pages + 1 );
    for( int i = 0; i < pages; i++ ) {
      PageSelector pageSelector = new PageSelector();
      pageSelector.setFrom( i * pageSize );
      pageSelector.setTo( pageSelector.getFrom() + pageSize - 1 );
      pageSelectors.add( pageSelector );
    }
    PageSelector pageSelector = new PageSelector();
    pageSelector.setFrom( pages * pageSize );
    pageSelector.setTo( number - 1 );
    if( pageSelector.getTo() >= pageSelector.getFrom() ) {
      pageSelectors.add( pageSelector );
    }
    
    return pageSelectors;
  }
  


  

  /**
   * Returns the search query.
   * 
   * @return The search query.
   */
  public String getQuery() {
    return query;
  }

  /**
   * Returns the scope types specified with the last search.
   * 
   * @return An array of scope types used with the last search.
   */
  public String[] getTypes() {
    return types;
  }

  /**
   * @return First scope type or null, if there was no scope type.
   */
  public String getType() {
    // A null or empty array both give null.
    if( getTypes() == null || getTypes().length <= 0 ) {
      return null;
    }
    
    return getTypes()[ 0 ];
  }
  
  
  /**
   * Returns the scope types as a list.
   * 
   * The list can readily be used as a data source for an iteration.
   * 
   * @return The scope types as a list.
   */
  public List getTypesAsList() {
    List list = new ArrayList();
    if( getTypes() != null ) {
      // The list returned here is fixed-size and backed by the types array, so add and remove
      // throw UnsupportedOperationException. Without types, a new, modifiable empty list is
      // returned.
      list = Arrays.asList( getTypes() );
    }
    return list;
  }
  
  /**
   * @param query The query to set.
   */
  public void setQuery(String query) {
    this.query = query;
  }
  
  /**
   * @param types Array with search scope types.
   */
  public void setTypes(String[] types) {
    this.types = types;
  }

  
  


  /**
   * Returns the actual value of a parameter.
   * 
   * @param name the name of the parameter
   * @return the value of the parameter
   */
  public String getParameter(String name) {
    // Values are cast to String, so a non-String value put in through getParameters makes this
    // throw ClassCastException.
    return (String)parameters.get(name);
  }
  
  /**
   * Removes all parameters.
   */
  public void resetParameters() {
    getParameters().clear();
  }

  /**
   * Adds or replaces a parameter; null values are ignored.
   * 
   * @param name of the parameter
   * @param value of the parameter
   */
  public void addParameter(String name, String value) {
    if (value != null) getParameters().put(name, value);
  }
  
  
 
  
  

 }
