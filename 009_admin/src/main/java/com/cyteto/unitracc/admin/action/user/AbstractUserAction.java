package com.cyteto.unitracc.admin.action.user;

import com.cyteto.unitracc.admin.action.AbstractUserManagerAction;
import com.cyteto.user.EntityException;
import com.cyteto.user.UserManager;

import java.util.Collection;

/**
 * Base of the actions on one user, named by getName(); offers all groups
 * for the view.
 */
public abstract class AbstractUserAction extends AbstractUserManagerAction {
    
	private String _name;
	
	private Collection _groups;
	
	
	
	public AbstractUserAction( UserManager userManager ) {
		super( userManager );
	}
	
	
	
	public String getName() {
		return _name;
	}
	
	
	
	public void setName( String name ) {
		_name = name;
	}
	
	
	
	/**
	 * all groups, read once per action
	 */
	public Collection getGroups() throws EntityException {
		if( _groups == null ) {
			_groups = getUserManager().getGroups();
		}
		return _groups;
	}

}
