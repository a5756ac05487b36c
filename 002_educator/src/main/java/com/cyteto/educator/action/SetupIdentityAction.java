/*
 * Identifies the user with the submitted login and password through the UserManager. On success it
 * clears the per-user cache and gives the HTTP session a new id, by calling
 * HttpServletRequest.changeSessionId through reflection. Any exception on the way ends in ERROR
 * without a message.
 */
package com.cyteto.educator.action;

import com.cyteto.security.user.UserIdentity;
import com.cyteto.unitracc.user.beans.Cache;
import com.cyteto.user.UserManager;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class SetupIdentityAction extends ActionSupport
{
    public SetupIdentityAction(UserIdentity userIdentity, UserManager userManager, Cache cache)
    {
        setUserIdentity(userIdentity);
        setUserManager(userManager);
        _cache = cache;
    }

    private Cache _cache;

    private UserIdentity _userIdentity;
    
    public UserIdentity getUserIdentity()
    {
        return _userIdentity;
    }

    private UserManager _userManager;
    
    public UserManager getUserManager()
    {
        return _userManager;
    }
    
    private String _login;

    public String getLogin()
    {
        return _login;
    }

    private String _password;
    
    public String getPassword()
    {
        return _password;
    }
    
    public void setUserIdentity(UserIdentity userIdentity)
    {
        _userIdentity = userIdentity;
    }
    
    public void setUserManager(UserManager userManager)
    {
        _userManager = userManager;
    }

    public void setLogin(String login)
    {
        _login = login;
    }

    public void setPassword(String password)
    {
        _password = password;
    }

    /**
     * Identifies the user with login and password.
     */
    public String doExecute() throws Exception
    {
        try
        {
            UserManager manager = getUserManager();
            // Identification comes first; if it throws, the cache is left as it was and the
            // session id is not changed.
            getUserIdentity().identify(manager, getLogin(), getPassword());
            // Clearing only after a successful identify drops the entries kept before the user was
            // identified.
            _cache.clear();
            // a new id for the session that now holds the identity, as login.action gives it
            HttpServletRequest.class.getMethod("changeSessionId", new Class[0])
                .invoke(ServletActionContext.getRequest(), new Object[0]);
        }
        catch (Exception ex)
        {
            // This also catches reflection failures, such as a NoSuchMethodException when the
            // request type has no changeSessionId. In that case identify and the cache clearing
            // have already happened, but ERROR is still returned.
            return ERROR;
        }

        return SUCCESS;
    }

}
