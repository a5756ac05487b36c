/*
 * Splits a number of entries into pages, each described by a PageSelector holding an inclusive
 * from/to index pair. The total comes from the size of the manager's getInfobitLogsByCount
 * collection, or from a caller-given number in the getNumberPageSelectors and getConfPageSelector
 * variants. The list methods return every page in order. The single-page methods clamp one page's
 * range to the valid indexes.
 */
package com.cyteto.unitracc.loggings.infobit;

import java.util.ArrayList;
import java.util.List;

public class Result
{
	private InfobitLogManager _infobitLogManager;
	private List _pageSelectors;
	private int _pageSize;
	private int _number;
	private int _pages;
	
	public Result ( InfobitLogManager infobitLogManager )
	{
		setInfobitLogManager ( infobitLogManager );
	}
	
	public InfobitLogManager getInfobitLogManager ( )
	{
		return _infobitLogManager;
	}
	
	public int getPageSize ( )
	{
		return _pageSize;
	}

	public int getNumber ( )
	{
		return _number;
	}

	public int getPages ( )
	{
		return _pages;
	}
	
	public List getPageSelectors ( int pageSize ) throws Exception
	{
		// Integer division counts only full pages, e.g. 23 entries with pageSize 10 gives 2,
		// producing ranges 0-9 and 10-19; a pageSize of 0 throws ArithmeticException.
		int pages = getInfobitLogManager ( ).getInfobitLogsByCount ( ).size ( )
			/ pageSize;
		
		ArrayList retval = new ArrayList ( pages + 1 );
		 
		for ( int i = 0; i < pages; i++ )
		{
			PageSelector pageSelector = new PageSelector ( );
			pageSelector.setFrom ( i * pageSize );
			pageSelector.setTo ( pageSelector.getFrom ( ) + pageSize - 1 );
			retval.add ( pageSelector );
		}
		
		// remaining partial page, if any
		PageSelector pageSelector = new PageSelector ( );
		// Starts right after the last full page: 23 entries give 20-22. With 20 entries, from is
		// 20 and to is 19, so the check below drops the empty range.
		pageSelector.setFrom ( pages * pageSize );
		pageSelector.setTo (
			getInfobitLogManager ( ).getInfobitLogsByCount ( ).size ( ) - 1 );
		if ( pageSelector.getTo ( ) >= pageSelector.getFrom ( ) )
		{
			retval.add ( pageSelector );
		}
		
		return retval;
	}
	
	public List getNumberPageSelectors ( int number, int pageSize )
		throws Exception
	{
		// Same paging as getPageSelectors, but over a caller-supplied total instead of the
		// manager's count.
		int pages = number / pageSize;
		
		ArrayList retval = new ArrayList ( pages + 1 );
		 
		for ( int i = 0; i < pages; i++ )
		{
			PageSelector pageSelector = new PageSelector ( );
			pageSelector.setFrom ( i * pageSize );
			pageSelector.setTo ( pageSelector.getFrom ( ) + pageSize - 1 );
			retval.add ( pageSelector );
		}
		
		PageSelector pageSelector = new PageSelector ( );
		pageSelector.setFrom ( pages * pageSize );
		pageSelector.setTo ( number - 1 );
		if ( pageSelector.getTo ( ) >= pageSelector.getFrom ( ) )
		{
			retval.add ( pageSelector );
		}
		
		return retval;
	}

	/**
	 * Clamps pageNumber's range into 0..number-1, e.g. number 23, pageSize 10: page 2 gives 20-29
	 * cut to 20-22, page 5 gives 22-22. With number 0 both ends become 0, so a range is returned
	 * even with no entries.
	 */
	public PageSelector getConfPageSelector (
		int number, int pageSize, int pageNumber )
	{
		PageSelector pageSelector = new PageSelector ( );
		int from = pageNumber * pageSize;
		int to = from + pageSize - 1;
		
		if ( from >= number )
		{
			from = number - 1;

			if ( from < 0 )
			{
				from = 0;
			}
		}
		
		if ( to >= number )
		{
			to = number - 1;

			if ( to < 0 )
			{
				to = 0;
			}
		}

		pageSelector.setFrom ( from );
		pageSelector.setTo ( to );
		
		return pageSelector;
	}

	/**
	 * Same clamping as getConfPageSelector, with the total read from the manager's
	 * getInfobitLogsByCount size. Each comparison and assignment calls that method again.
	 */
	public PageSelector getPageSelector ( int pageSize, int pageNumber )
		throws Exception
	{
		PageSelector pageSelector = new PageSelector ( );
		int from = pageNumber * pageSize;
		int to = from + pageSize - 1;

		if ( from >= getInfobitLogManager (
			).getInfobitLogsByCount ( ).size ( ) )
		{
			from = getInfobitLogManager ( ).getInfobitLogsByCount ( ).size ( )
				- 1;

			if ( from < 0 )
			{
				from = 0;
			}
		}

		if ( to >= getInfobitLogManager ( ).getInfobitLogsByCount ( ).size ( ) )
		{
			to = getInfobitLogManager ( ).getInfobitLogsByCount ( ).size ( ) - 1;

			if ( to < 0 )
			{
				to = 0;
			}
		}

		pageSelector.setFrom ( from );
		pageSelector.setTo ( to );
		
		return pageSelector;
	}

	public void setInfobitLogManager (
		InfobitLogManager infobitLogManager )
	{
		this._infobitLogManager = infobitLogManager;
	}

	public void setPageSelectors ( List pageSelectors )
	{
		this._pageSelectors = pageSelectors;
	}

	public void setPageSize ( int pageSize )
	{
		this._pageSize = pageSize;
	}

	public void setNumber ( int number )
	{
		this._number = number;
	}

	public void setPages ( int pages )
	{
		this._pages = pages;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing Result. Both bounds are
	 * inclusive indexes.
	 */
	public class PageSelector
	{
		private int _from;
		private int _to;
		
		public int getFrom ( ) { return _from; }
		
		public int getTo ( ) { return _to; }
		
		public void setFrom ( int from ) { _from = from;}
		
		public void setTo ( int to ) { _to = to; }
	}
}
