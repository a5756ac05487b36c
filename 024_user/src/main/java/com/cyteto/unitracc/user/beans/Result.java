/*
 * Splits the user list of a UserManager into pages of index ranges for a search result view.
 * getPageSelectors builds every range for a page size, and getPageSelector builds one clamped
 * range. Both re-read getUsers() on each call, so they follow the current list size. The number,
 * pages and pageSize fields are only stored and returned; nothing here derives them from the list.
 */
package com.cyteto.unitracc.user.beans;

import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class is used as search result. It is the view (from a page context) to
 * the user manager. The UserManager reference is given in the constructor and
 * the views are determined by the page size.
 *  
 */
public class Result
{
    private UserManager _userManager;
    private int _number;
    private int _pages;
    private int _pageSize;
    private List _pageSelectors;
    

    public Result (UserManager userManager)
    {
        setUserManager ( userManager );
    }
    
    public UserManager getUserManager()
    {
        return _userManager;
    }

    public int getPageSize ()
    {
        return _pageSize;
    }
    
    public int getNumber ()
    {
        return _number;
    }

    public int getPages ()
    {
        return _pages;
    }

    public List getPageSelectors ( int pageSize ) throws Exception
    {
        // Integer division counts full pages only: 23 users with pageSize 10 give 2. A pageSize of
        // 0 makes the division throw ArithmeticException.
        int pages = getUserManager().getUsers().size() / pageSize;

        ArrayList retval = new ArrayList ( pages + 1);
        
        for (int i=0; i<pages; ++i)
        {
            PageSelector pageSelector = new PageSelector();
            pageSelector.setFrom(i * pageSize);
            pageSelector.setTo(pageSelector.getFrom() + pageSize - 1);
            retval.add ( pageSelector );
        }
        // The tail page starts after the full pages and ends at the last user index, so 23 users
        // with size 10 give 20..22. When the count divides evenly, to falls below from and the
        // tail page is dropped.
        PageSelector pageSelector = new PageSelector();
        pageSelector.setFrom(pages * pageSize);        
        pageSelector.setTo(getUserManager().getUsers().size() - 1);
        if ( pageSelector.getTo() >= pageSelector.getFrom() )
        {
            retval.add ( pageSelector );
        }
        
        return retval;
    }
    public PageSelector getPageSelector(int pageSize, int pageNumber) throws Exception 
    {
        PageSelector pageSelector = new PageSelector();
        int from = pageNumber * pageSize;
        int to = from + pageSize - 1;
        // Ranges past the end clamp to the last user index, or to 0 when there are no users. For
        // 23 users, size 10 and page 5, from becomes 22 and to becomes 22.
        if (from >= getUserManager().getUsers().size()) {
            from = getUserManager().getUsers().size() -1;
            if (from < 0) {
            	from = 0;
            }
        }
        if (to >= getUserManager().getUsers().size()) {
        	to = getUserManager().getUsers().size() -1;
        	if (to < 0) {
        		to = 0;
        	}
        }
        pageSelector.setFrom(from);
        pageSelector.setTo(to);
        return pageSelector;
    }
    public void setUserManager ( UserManager userManager )
    {
        _userManager = userManager;
    }

    public void setPageSelectors ( List pageSelectors )
    {
        _pageSelectors = pageSelectors;
    }


    public void setPageSize ( int pageSize )
    {
        _pageSize = pageSize;
    }

    public void setNumber ( int number )
    {
        _number = number;
    }

    public void setPages ( int pages )
    {
        _pages = pages;
    }
    
    public class PageSelector 
    {
        private int _from;
        private int _to;
        
        public int getFrom ()
        {
            return _from;
        }
        
        public int getTo ()
        {
            return _to;
        }
        
        public void setFrom ( int from )
        {
            _from = from;
        }
        
        public void setTo ( int to )
        {
            _to = to;
        }

    }
    
}
