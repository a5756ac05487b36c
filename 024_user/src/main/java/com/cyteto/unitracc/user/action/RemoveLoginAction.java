/*
 * Removes one login, given through setLogin, from the injected LoginState when that state's login
 * collection contains it. Otherwise it records a translated field error on "login".
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.beans.LoginState;
import com.cyteto.unitracc.user.utils.MessagesTranslator;

import webwork.action.Action;
import webwork.action.ActionSupport;

public class RemoveLoginAction extends ActionSupport {

	private LoginState _loginState;

	private String _login;

	public RemoveLoginAction
	(LoginState loginState) {
		
		setLoginState(loginState);
	}

	public String getLogin() {
		return _login;
	}

	public LoginState getLoginState() {
		return _loginState;
	}

	/**
	 * Setter for the login to be removed
	 * @param login
	 */
	public void setLogin(String login) {
		_login = login;
	}

	/**
	 * DI
	 * @param loginState
	 */
	public void setLoginState(LoginState loginState) {
		_loginState = loginState;
	}

	/**
	 * Remove the login
	 * @throws Exception
	 */
	public String doExecute() throws Exception {
		
		// Both branches return SUCCESS, so a login that was not present is reported only through
		// the "login" field error, not through the result.
		if (getLoginState().getLogins().contains(getLogin())) {
			
			getLoginState().removeValue(getLogin());
			
			return Action.SUCCESS;
			
		} else {
			
			addError("login", MessagesTranslator.getString("contain_not_login",
                        new Object[] { getLogin() }));
			
			return Action.SUCCESS;
		}
	}

}
