/*
 * Saves the profile submitted in the form for the named user after BaseProfileAction's validation.
 * The superuser flag, packet and account id are kept from the stored profile.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

public class ChangeUserProfileAction extends BaseProfileAction {

	private String _name;
						
	private UserManager _userManager;

	public ChangeUserProfileAction (UserManager userManager) {
		setUserManager (userManager);
	}
	
	public String getName () {
		return _name;
	}

	public UserManager getUserManager () {
		return _userManager;
	}

								
	public void setName (String name) {
		_name = name;
	}

	public void setUserManager (UserManager userManager) {
		_userManager = userManager;
	}	


	public String doExecute () throws Exception {
		
		doValidation ();
								
		try {
			User user = getUserManager ().getUser ( getName () );
			// the rights and the account stay as stored; the form changes the person's data only
			UserProfile stored = new UserProfile ();
			getUserManager ().loadBean ( user, UserProfile.class.getName (), stored );
			getUserProfile ().setSuperuser ( stored.getSuperuser () );
			getUserProfile ().setPacket ( stored.getPacket () );
			getUserProfile ().setAccountId ( stored.getAccountId () );
			// The submitted profile, now carrying those stored values, is written over the stored
			// bean.
			getUserManager ().saveBean(
				user,
				UserProfile.class.getName (),
				getUserProfile ());
		} catch (Exception ex) {
			// Any failure in the lookup, load or save returns ERROR.
			log.error ("error while resetting password: " + ex);
			return ERROR;
		}

		
		return SUCCESS;
	}

}
