package com.cyteto.user.selector;

import com.cyteto.user.EntityException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Abstract base for classes which create lists of democodes according to a
 * given query.
 */
public abstract class AbstractDemocodeSelector {
    
    /**
     * Each base query is a prefix. The getQuery() result is appended directly after the trailing
     * space, so it must continue the statement, for example with a where clause on codeImp.
     */
    private static final String QUERY_DEMOCODES = 
        "from codeImp in class com.cyteto.user.hibernate.DemocodeImpl ";
    private static final String QUERY_DEMOCODES_CODE = 
        "select codeImp.code from codeImp in class com.cyteto.user.hibernate.DemocodeImpl ";
	private static final String COUNT_DEMOCODES = 
        "select count(codeImp) from codeImp in class com.cyteto.user.hibernate.DemocodeImpl ";

    Session session;
    private Map _parameters=new HashMap();

    /**
     * Create a selector with a given Hibernate session.
     * @param session A Hibernate session.
     */
    public AbstractDemocodeSelector(Session session) {
        setSession(session);
    }
    
    /**
     * Returns the Hibernate session.
     */
    public Session getSession() {
        return session;
    }
    
    /**
     * Returns a map of parameters, which can be used to set query parameters
     * based on calculations in the actual implementation of DemocodeSelector.
     */
    public Map getParameters() {
        return _parameters;
    }
    
	/**
	 * Returns the number of democodes
     * according to the current settings,
     * or -1 if the count query returns nothing.
	 */
	public int getAmount() throws EntityException {
        String resQuery = new StringBuffer()
            .append(COUNT_DEMOCODES)
            .append(getQuery())
            .toString();

        List list = query(resQuery);
        if(!list.isEmpty()) {
            // The count comes back as an Integer here. Any other result type would throw
            // ClassCastException.
            Integer result = (Integer)list.get(0);
            return result.intValue();
        }
        return -1;
	}

	/**
	 * Returns the query created based on the current settings.
	 */
	public abstract String getQuery();
	
	public void setSession(Session session) {
		this.session=session;
	}
	
    public void setParameters(Map parameters) {
        _parameters = parameters;
    }

    /**
	 * Returns a list of democodes
     * according to the current settings.
     * This list will only contain democodes, not the users.
	 */
	public List listCodes() throws EntityException {
		String resQuery = new StringBuffer()
			.append(QUERY_DEMOCODES)
			.append(getQuery())
			.toString();

        // Prints every democode query to standard error on each call.
        System.err.println( new StringBuffer()
            .append("QUERY ")
            .append(resQuery).toString()
        );

        return query(resQuery);
	}

	/**
	 * Returns a list of codes
     * according to the current settings.
     * This list will only contain the democodes, not the users.
	 */
	public List listCodesCode() throws EntityException {
		String resQuery = new StringBuffer()
			.append(QUERY_DEMOCODES_CODE)
			.append(getQuery())
			.toString();

		return query(resQuery);
	}


	/**
	 * Passes the map from getParameters(), so its entries are bound to queries run by this
	 * class.
	 */
	Query createQuery(String what) throws EntityException {
        return createQuery(what, getParameters());
    }

    
	/**
	 * Perform the desired query and return a list with the result.
	 */
	private List query(String what) throws EntityException {
		// Errors are printed and handed on as EntityException, so a failure does not look like
		// "no rows".
		List list = new ArrayList();

		try {
			Query query = createQuery(what);
			if (query != null) {
				list = query.list();
			}
		} catch (HibernateException ex) {
			ex.printStackTrace();
			throw new EntityException(ex);
		} catch (EntityException ex) {
			ex.printStackTrace();
			throw ex;
		}
		return list;
	}
    
    /**
     * Each key's toString() is used as the named parameter, bound to its value.
     */
    private Query createQuery(String what, Map parameters)
    {
        Session sess = getSession();
        Query query = null;

        try {
            query = sess.createQuery(what);
            Iterator iterator = parameters.keySet().iterator();
            
            while(iterator.hasNext()) {
                Object param = iterator.next();
                query.setParameter(
                    param.toString(),
                    parameters.get(param)
                );
            }
            
        } catch (HibernateException ex) {
            ex.printStackTrace();
        }
        
        // This is null when the session rejects the query string.
        return query;
    }


}
