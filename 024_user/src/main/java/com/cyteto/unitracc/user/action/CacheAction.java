/*
 * Copies each request parameter into the injected Cache and keeps only the first value under each
 * parameter name.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.beans.Cache;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import webwork.action.ActionSupport;
import webwork.action.ParameterAware;

public class CacheAction
	extends ActionSupport
	implements ParameterAware {

	private Cache _cache;
		
	private Map _parameters = Collections.EMPTY_MAP;
	
	public CacheAction (Cache cache) {		
		setCache (cache);
	}

	public Cache getCache () {
		return _cache;
	}
	
	public Map getParameters () {
		return _parameters;
	}

	public void setCache (Cache cache) {
		_cache = cache;
	}
				
	public void setParameters (Map parameters) {
		_parameters = parameters;
	}
	
	
	public String doExecute () throws Exception { 
		
		Iterator iter = getParameters ().keySet ().iterator ();
		while (iter.hasNext ()) {
			Object key = iter.next ();
			// Values arrive as arrays, so for a=1&a=2 only "1" is stored under "a". If no
			// parameters were set, the empty default map makes this loop do nothing.
			getCache ().put(key, ((Object[])getParameters ().get ( key ))[0]);
		}		
		return SUCCESS;
	}

  
}
