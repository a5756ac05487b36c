package com.cyteto.webgui.util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds proper URLs given a page, http request and response port. If a page is not set, this bean
 * will generate a url using the current action name, otherwise it will use the supplied page.
 */
public class URLBean {
    /**
     * Stateful bean. page and params are cleared after every getURL(), while globalParams persist
     * across calls until removed.
     */
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;
    private String page = null;

    // Request/Current  parameters ..
    private Map params = null;

    // Global parametere ..
    private Map globalParams = null; 


    /**
     * Returns the page to generate the URL for.
     */
    public String getPage() {
        return page;
    }
    
    
    /**
     * Returns the uri of the given page relative to the servlet path.
     */
    
    public String getPageURI (String _page) {
    	// Replaces the last servlet path segment with the given page. Example: /de/a/index.htm and
    	// x.htm give /de/a/x.htm. The context path is not added.
    	return (request.getServletPath().substring(0, 
    									request.getServletPath().lastIndexOf('/')) + 
    									"/" + _page);
    }

    /**
     * Get the URL
     */
    public String getURL() {
        // grab the parameters if we are generating a URL for the current page (do not do this if page is actually
        // implied by the name unless it is explicitly set).
        if (page == null) {
            // With no page set, the request's own parameters replace any added through
            // addParameter. Their values are String arrays.
            params = request.getParameterMap();
        }

        // Start building a url ..
        StringBuffer link = new StringBuffer();

        // if page was explicitly set use it ..
        if (page != null) {
            
            // Only absolute pages get the context path. Example: context /app and page /x.htm give
            // /app/x.htm, while x.htm stays relative.
            if ( page.startsWith( "/" ) ){
                String appContext = request.getContextPath();
                link.append( appContext );
            }
            
            
            link.append(page);
        } else {
            // get the servlet path + pathInfo
            String requestURI = (String) request.getAttribute("webwork.request_uri");

            if (requestURI == null) {
                requestURI = request.getRequestURI();
            }

            link.append(requestURI);
        }

        // append additional parameters
        Iterator iterator = null;

        if ((params != null) && (params.size() > 0)) {
            iterator = params.entrySet().iterator();

            // Separators are written as &amp; because the URL is meant for HTML output. An
            // existing query string is continued rather than restarted.
            if (link.indexOf("?") > -1) {
                link.append("&amp;");
            } else {
                link.append('?');
            }

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String name = URLEncoder.encode((String) entry.getKey());
                Object value = entry.getValue();

                if (value != null) {
                    // add both type of parameters (single and multi ..)
                    if (value instanceof java.lang.String) {
                        link.append(name);
                        link.append('=');
                        link.append(URLEncoder.encode( (String) value));
                    } else 
                    {
                    	// Each value of a multi-valued parameter repeats the name. Example: a =
                    	// {1, 2} gives a=1&amp;a=2.
                    	String[] values = (String[]) value;
                    	for (int i=0;i<values.length;i++)
                    	{
                    		link.append(name);
                            link.append('=');
                            link.append(URLEncoder.encode(values[i]));
                    			if (i+1 != values.length)
                            	link.append("&amp;");
                    	}
                    }
                }
                if (iterator.hasNext()) {
                    link.append("&amp;");
                }
            }
        }
        
        // Global Parameters
        if ((globalParams != null) && (globalParams.size() > 0)) {
            // Continues the query if request parameters were written or the link already holds a
            // '?'; otherwise starts one.
            if((params != null) && (params.size() > 0) || (link.indexOf("?") > -1))
                link.append("&amp;");
            else
                link.append('?');

            iterator = globalParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String name = URLEncoder.encode((String) entry.getKey());
                Object value = entry.getValue();

                if (value != null) {
                    // add both type of parameters (single and multi ..)
                    if (value instanceof java.lang.String) {
                        link.append(name);
                        link.append('=');
                        link.append(URLEncoder.encode( (String) value));
                    } else {
                        // Only the first value of an array is used for global parameters.
                        String[] values = (String[]) value;
                        link.append(name);
                        link.append('=');
                        link.append(URLEncoder.encode(values[0]));
                    }
                }
                // Append & if there are more elements comming
                if(iterator.hasNext())
                    link.append("&amp;");
            }
        }
        
        // No id in Cookies .. 
        String result = null;

        try {
            // encodeURL may add the session id when cookies are not in use. If it fails, the
            // unencoded link is returned.
            result = response.encodeURL(link.toString());
        } catch (Exception e) {
            result = link.toString();
        }

		
		// Set the request parameter to null
		// Because after setting the paramters to null
		// you dont have any request parameter at the next page
		params = null;
		// Clearing here makes each setPage or addParameter apply to the next URL only.
		page = null;
        return result;
    }


    /**
     * Set the page to generate the URL for.
     */
    public URLBean setPage(String page) {
        this.page = page;

        return this;
    }


    /**
     * Set the current request.
     */
    public void setRequest(HttpServletRequest req) {
        request = req;
    }


    /**
     * Set the current response.
     */
    public void setResponse(HttpServletResponse resp) {
        response = resp;
    }


    /**
     * Add an additional parameter to the generated url key (String) -> value (String).
     */
    public URLBean addParameter(String name, Object value) {
        if (params == null) {
            params = new HashMap();
        }

        if (value == null) {
            params.remove(name);
        } else {
            // Values are stored via toString(), so an array or list becomes one string. A null
            // value removes the key.
            params.put(name, value.toString());
        }

        return this;
    }
    
    /**
     * Add an additional parameter to the generated url key (String) -> value (String).
     */
    public void addGlobalParameter(String name, Object value) {
        if (globalParams == null) {
            globalParams = new HashMap();
        }

        if (value == null) {
            globalParams.remove(name);
        } else {
            globalParams.put(name, value.toString());
        }
    }


    /**
     * Returns the current url as a string.
     */
    public String toString() {
        // Calls getURL(), so this clears page and params as a side effect.
        return getURL();
    }
}
