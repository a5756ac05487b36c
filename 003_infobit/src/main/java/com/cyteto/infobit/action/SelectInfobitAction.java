/*
 * Splits a result count into page ranges for a WebWork view and picks a window of those ranges to
 * show. doExecute takes the count from the held InfobitSelector; the select methods take it from a
 * given selector or list. Each of them rebuilds _pageSelectors, clamps the current page and sets
 * _subList from the start/end window.
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitSelector;

import java.util.ArrayList;
import java.util.List;

import webwork.action.ActionSupport;

public class SelectInfobitAction extends ActionSupport {
   private int _from = 0;
   private int _pageSize = DEFAULT_PAGE_SIZE;
   private List _pageSelectors;

   private int _page;
   /**
    * Empty until select or doExecute runs; after that it is a subList view that shares storage
    * with _pageSelectors.
    */
   private List _subList = new ArrayList( 5 ); 
   /**
    * _start and _end bound the window of page selectors shown. _defaultSize is the window length
    * used when the requested window is not usable.
    */
   private int _start;
   private int _end;
   private int _defaultSize;
   
    private InfobitSelector _selector;
    
    public SelectInfobitAction( InfobitSelector selector ) {
      setSelector( selector );
   }
   
  
    public InfobitSelector getSelector() { return _selector; }
    public int getDefaultSize() { return _defaultSize; }
    public int getStart(){ return _start;}
    
    public int getEnd(){ return _end; }
    public List getSubList(){ return _subList; }
    public int getPage() {return _page;}
    
    public int getFrom(){ return _from; }
    public int getPageSize(){ return _pageSize; }
    
    public List getPageSelectors() { return _pageSelectors; }
    
   public static final int DEFAULT_PAGE_SIZE = 10;
   
    
     public void setSelector( InfobitSelector selector ) {
       _selector = selector;
   }
    
    public void setDefaultSize( int defaultSize )
    {
        _defaultSize = defaultSize;
    }
    
    public void setStart( int start )
    {
        _start = start;
    }
    
    public void setEnd( int end ){
            _end = end;
    }
    
    public void setSubList( List subList )
    {
        _subList = subList;
    }
    
    public void setPage( int page )
    {
        _page = page;
    }
        
    public void setFrom( int from ) {
            _from = from;
      }
      
      /**
       * The field starts at DEFAULT_PAGE_SIZE, and this setter never stores zero or less, so the
       * division by the page size cannot divide by zero.
       */
      public void setPageSize( int pageSize ) {
         _pageSize = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
      }
   
   public void select( InfobitSelector selector ) throws Exception {
      System.err.println( "selecting amount... " );
      int amount = selector.getAmount();
      System.err.println( "selected amount... " + amount );
      select( amount );
   }

   /**
    * Same computation on a list already selected: the pages cover its size.
    */
   public void select( List list ) throws Exception {
      select( list.size() );
   }

   /**
    * With page size 10, an amount of 25 gives 2 full pages, selectors 0–9 and 10–19, then a
    * partial 20–24. An amount of 20 gives the partial range 20–19, which the to >= from test
    * drops. An amount of 0 leaves the list empty.
    */
   private void select( int amount ) {
      int pages = amount / getPageSize();
      
      // one selector per full page, plus one for a remaining partial page
      _pageSelectors = new ArrayList( pages + 1 );
      for ( int i = 0; i < pages; i++ ) {
         PageSelector pageSelector = new PageSelector();
         pageSelector.setFrom( i * getPageSize() );
         pageSelector.setTo( pageSelector.getFrom() + getPageSize() - 1 );
         _pageSelectors.add( pageSelector );
      }
      PageSelector pageSelector = new PageSelector();
      pageSelector.setFrom( pages * getPageSize() );
      pageSelector.setTo( amount - 1 );      
      if ( pageSelector.getTo() >= pageSelector.getFrom() ) {
         _pageSelectors.add( pageSelector );
      }
      
      // With an empty list the first test sets the page to -1 and the second raises it to 0.
      if ( getPage() >= _pageSelectors.size() )
        setPage( _pageSelectors.size()-1 );
      if ( getPage() < 0 )
        setPage( 0 );
      
      // With fewer selectors than the window end, the window is cut at the list size. Otherwise a
      // start of at least 0 with an end of at least defaultSize is kept, and anything else resets
      // the window to 0..defaultSize. Example: defaultSize 5, start and end 0 and 12 selectors
      // give selectors 0 to 4.
      if ( getPageSelectors().size() < getEnd() ){
            setSubList( pageSelectorRange( getStart(), getPageSelectors().size() ) );
      } else {
            if ( getStart() >= 0 && getEnd() >= getDefaultSize() ) {
                    setSubList( pageSelectorRange( getStart(), getEnd() ) );
            } else {
                setStart(0);
                setEnd( getDefaultSize() );
               setSubList( pageSelectorRange( getStart(), getEnd() ) );
            } 
      }
   }
    
    /**
     * Repeats the computation of select(int), with the amount taken from the held selector.
     */
    public String doExecute() throws Exception {
         int amount = getSelector().getAmount();
         int pages = amount / getPageSize();
         
         // one selector per full page, plus one for a remaining partial page
         _pageSelectors = new ArrayList( pages + 1 );
         for ( int i = 0; i < pages; i++ ) {
            PageSelector pageSelector = new PageSelector();
            pageSelector.setFrom( i * getPageSize() );
            pageSelector.setTo( pageSelector.getFrom() + getPageSize() - 1 );
            _pageSelectors.add( pageSelector );
         }
         PageSelector pageSelector = new PageSelector();
         pageSelector.setFrom( pages * getPageSize() );
         pageSelector.setTo( amount - 1 );      
         if ( pageSelector.getTo() >= pageSelector.getFrom() ) {
            _pageSelectors.add( pageSelector );
         }
         
         if ( getPage() >= _pageSelectors.size() )
           setPage( _pageSelectors.size()-1 );
         if ( getPage() < 0 )
           setPage( 0 );
         
         if ( getPageSelectors().size() < getEnd() ){
               setSubList( pageSelectorRange( getStart(), getPageSelectors().size() ) );
         } else {
               if ( getStart() >= 0 && getEnd() >= getDefaultSize() ) {
                       setSubList( pageSelectorRange( getStart(), getEnd() ) );
               } else {
                   setStart(0);
                   setEnd( getDefaultSize() );
                  setSubList( pageSelectorRange( getStart(), getEnd() ) );
               } 
         }
        return "success";
    }

   void setPageSelectors( List pageSelectors ) { _pageSelectors = pageSelectors; }

   /**
    * Clamps both bounds into 0..size and keeps end at or above start, so subList does not throw.
    * For example, from 3 and to 8 on 5 selectors give indexes 3 and 4, and a negative from becomes
    * 0.
    */
   private List pageSelectorRange( int from, int to ) {
      int size = getPageSelectors().size();
      int start = Math.max( 0, Math.min( from, size ) );
      int end = Math.max( start, Math.min( to, size ) );
      return getPageSelectors().subList( start, end );
   }
   
   /**
    * Inclusive index range of one page: from is the first item and to is the last, so a full page
    * of 10 starting at 20 ends at 29.
    */
   public class PageSelector {      
      private int _from;
      private int _to;
      
      public int getFrom() { return _from; }
      public int getTo() { return _to; }
      
      public void setFrom( int from ) { _from = from; }
      public void setTo( int to ) { _to = to; }
   }
}
