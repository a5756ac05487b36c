package com.cyteto.infobit;

import java.util.List;
import java.util.Map;

/**
   A selector for infobits.
   
   The goal of this interface is to provide some advanced
   selects on infobits. e.g. select 10 infobits out of 1000.
 *
 */
public interface InfobitSelector {
   /**
    * Parameters of the select.
    */
   public void setParameters( Map parameters );
   
   public Map getParameters();
   
   /**
    * Total number of matches; SelectInfobitAction builds its page list from this count alone.
    */
   public int getAmount() throws InfobitException;
   public List listNames() throws InfobitException;
   public List listInfobits() throws InfobitException;
   public List listId() throws InfobitException;
   
   /**
    * The same lists, restricted to a window given by offset and size.
    */
   public List listNames( int offset, int size ) throws InfobitException;
   public List listInfobits( int offset, int size ) throws InfobitException;
   public List listId( int offset, int size ) throws InfobitException;
   
   /**
    * Page-based variants that take an index and a page size.
    */
   public List pageNames( int index, int size ) throws InfobitException;
   public List pageId( int index, int size ) throws InfobitException;
   public List pageInfobits( int index, int size ) throws InfobitException;
}
