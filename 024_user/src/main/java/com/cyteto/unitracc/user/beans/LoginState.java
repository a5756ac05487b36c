/*
 * Keeps logins in a synchronized map from keys to login values, with lookups by key and by value.
 * isLoggedIn and removeValue search the values, so they scan every entry, and removeValue holds
 * the map lock while it walks the key set.
 */
package com.cyteto.unitracc.user.beans;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LoginState
{
    Map _logins = Collections.synchronizedMap(new HashMap());

    public LoginState()
    {
    }

    public Collection getLogins()
    {
        return _logins.values();
    }

    public Map getLoginsMap()
    {
        return _logins;
    }

    public Collection getLoginsSet()
    {
        return _logins.entrySet();
    }

    public Object getLogin(Object key)
    {
        synchronized (_logins)
        {
            return _logins.get(key);
        }
    }

    /**
     * Check if user is logged in
     * 
     * @param login
     *            login as string
     * @return true if user is logged in, else false
     */
    public boolean isLoggedIn(String login)
    {
        // Null or blank input counts as logged out. Otherwise the trimmed string is compared with
        // the stored values by equals, so a value only matches if it was stored trimmed.
        if ((login == null) || (login.trim().length() == 0))
        {
            return false;
        }

        return _logins.containsValue(login.trim());
    }

    public Object removeLogin(Object key)
    {
        synchronized (_logins)
        {
            return _logins.remove(key);
        }
    }

    public Object removeValue(Object value)
    {
        Object key = null;
        synchronized (_logins)
        {
            Set s = _logins.keySet();
            for (Iterator iter = s.iterator(); iter.hasNext();)
            {
                key = iter.next();
                Object v = _logins.get(key);
                // Only the first key whose value matches is removed, and its value is returned;
                // other keys holding the same value stay in the map.
                if (v.equals(value))
                    return _logins.remove(key);
            }
        }

        return null;
    }

    public void putLogin(Object key, Object value)
    {
        synchronized (_logins)
        {
            _logins.put(key, value);
        }
    }

    int getLoginsKeySize()
    {
        return _logins.keySet().size();
    }
}
