package com.cyteto.user.selector;

import com.cyteto.user.Entity;
import com.cyteto.user.EntityException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Builds user, name, count and property queries by appending one shared query fragment to fixed
 * prefixes, then runs them with the parameter map bound.
 */
public class BaseUserSelector {
    
    /**
     * The prefixes use different aliases: entity here, user for names and count, and property for
     * properties. A fragment naming one alias only works with the prefixes that declare it.
     */
    private static final String QUERY_USERS =
        "from entity in class com.cyteto.user.hibernate.EntityImpl ";
    private static final String QUERY_USER_NAMES =
        "select user.name from user in class com.cyteto.user.hibernate.UserImpl ";
    private static final String COUNT_USERS =
        "select count(user) from user in class com.cyteto.user.hibernate.UserImpl ";
    private static final String QUERY_PROPERTIES =
        "from property in class com.cyteto.user.hibernate.StringProperty ";

    private Map _parameters=new HashMap();
    /**
     * The empty default lets every base query run unfiltered.
     */
    private String query="";
    private Session session;
    
    
    /**
     * Create a selector with a given Hibernate session.
     * @param session A Hibernate session.
     */
    public BaseUserSelector(Session session) {
    	setSession(session);
    }
    
    /**
     * Create a selector with a given Hibernate session and a query.
     * @param session A Hibernate session.
     * @param query The query appended to the base queries.
     */
     public BaseUserSelector(Session session, String query) {
    	// StringBuffer appends a null query as the text "null".
    	setSession(session);
    	setQuery(query);
    }

    
    /**
     * Returns the Hibernate session.
     */
    public Session getSession() {
        return session;
    }
    
    /**
     * Returns a map of parameters, which can be used to set query parameters
     * based on calculations in the actual implementation of UserSelector.
     */
    public Map getParameters() {
        return _parameters;
    }
    
	/**
	 * Returns the number of users
     * according to the current settings,
     * or -1 if the count query returns nothing.
	 */
	public int getAmount() throws EntityException {
        String resQuery = new StringBuffer()
            .append(COUNT_USERS)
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
     * Returns the raw query.
     *
     */
   public String getQuery() {
        return query;
    }

    /**
     * Set a query. When a query is set, listUserNames() and listUsers()
     * will return based on anything this query might return.
     *
     */
    public void setQuery(String query) {
        this.query=query;
    }

    public void setSession(Session session) {
		this.session=session;
	}
	
	public void setParameters(Map parameters) {
        _parameters = parameters;
    }

	
	/**
	 * Returns a list of user names
     * according to the current settings.
     * This list will only contain the names,
     * not users or groups.
	 */
	public List listUserNames() throws EntityException {
		String resQuery = new StringBuffer()
			.append(QUERY_USER_NAMES)
			.append(getQuery())
			.toString();

        return query(resQuery);
	}

	/**
	 * Returns a list of entities
     * according to the current settings.
	 */
	public List listUsers() throws EntityException {
        // Copies the rows into a plain ArrayList. Each row must be an Entity, or the cast throws
        // ClassCastException.
        List retVal = new ArrayList();
		String resQuery = new StringBuffer()
			.append(QUERY_USERS)
			.append(getQuery())
			.toString();

        Iterator ita = query(resQuery).iterator();
        
        while(ita.hasNext()) {
            Entity entity = (Entity)ita.next();
            retVal.add(entity);
        }
        return retVal;
	}

	/**
	 * Returns a list of properties
     * according to the current settings.
     * This list will contain the properties of
     * the entities 
	 */
	public List listProperties() throws EntityException {
		String resQuery = new StringBuffer()
			.append(QUERY_PROPERTIES)
			.append(getQuery())
			.toString();

        return query(resQuery);
	}
    
    /**
     * Every map entry is bound, keyed by toString(). A key with no matching named parameter in the
     * query makes Hibernate reject it, and the error is printed.
     */
    Query createQuery(String what, Map parameters)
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
        
        return query;
    }
    
	/**
	 * Perform the desired query and return a list with the result.
	 */
	private List query(String what) throws EntityException {
        // Logs every query to standard output.
        System.out.println(
            new StringBuffer()
            .append("Doing Query: ")
            .append(what)
            .toString()
        );
        List retVal = new ArrayList();
		try {
			// On success the caller receives the proxy. A HibernateException reaches it as an
			// EntityException.
			Query q = createQuery(what, getParameters());
			if (q == null) {
				return retVal;
			}
			return wrapList(q.list());
		} catch (HibernateException ex) {
			ex.printStackTrace();
			throw new EntityException(ex);
		}
	}
    
    /**
     * Wraps the list in a proxy which delegates every call to it.
     */
    private List wrapList(final List list)
    {
        // The proxy implements only List and forwards every call, including equals, hashCode and
        // toString. An exception thrown by the list reaches the caller as the original
        // exception.
        return (List)Proxy.newProxyInstance(
            getClass().getClassLoader(),
            new Class[] {listClass==null?(listClass=classForName("java.util.List")):listClass},
            new InvocationHandler() {
                Object target=list;
                    
                public Object invoke(Object self, Method thisMethod, Object[] args)
                throws Throwable {
                    try {
                        return thisMethod.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                
            }
        );
    }
    
     static Class listClass;
     
     static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A lookup failure is rethrown as an Error because callers declare no checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
