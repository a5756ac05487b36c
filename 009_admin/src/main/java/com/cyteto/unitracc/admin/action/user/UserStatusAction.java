package com.cyteto.unitracc.admin.action.user;

import com.cyteto.unitracc.user.beans.UserStatus;
import com.cyteto.user.Entity;
import com.cyteto.user.EntityException;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;
import com.cyteto.webgui.beans.Favorites;
import com.cyteto.webgui.beans.History;
import com.cyteto.webgui.beans.Window;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.net.URLCodec;

import webwork.action.ActionContext;
import webwork.action.CommandDriven;

/**
 * WebWork action for the UserStatus bean of the user named by getName(). Each command looks the
 * user up again and reloads the stored status before changing it, so fields a command does not
 * touch keep their stored values when saved.
 */
public class UserStatusAction
    extends AbstractUserAction
    implements CommandDriven {

  private User _user;
  private UserStatus _userStatus = new UserStatus();
  private int _day;
  private int _month;
  private int _year;
  private String _description;
  private long _duration;

  /**
   * Standard constructor requires an instance of the
   * UserManager. WebWork will automatically set the
   * UserManager.
   *
   * @param userManager
   */
  public UserStatusAction( UserManager userManager ) {
    super( userManager );
  }

  /**
   * Returns the description of the user status.
   *
   * @return
   */
  public String getDescription() {
    return _description;
  }

  /**
   * Returns the duration of the user status.
   *
   * @return The duration of the user status.
   */
  public long getDuration() {
    return _duration;
  }

  /**
   * Returns the day of the status end.
   *
   * @return The day of the status end.
   */
  public int getDay() {
    return _day;
  }

  /**
   * Returns the month of the status end.
   *
   * @return The month of the status end.
   */
  public int getMonth() {
    return _month;
  }

  /**
   * Returns the year of the status end.
   *
   * @return The year of the status end.
   */
  public int getYear() {
    return _year;
  }

  /**
   * Returns the user status.
   *
   * @return The user status.
   */
  public UserStatus getUserStatus() {
    return _userStatus;
  }

  /**
   * Returns the user.
   *
   * @return Returns the user.
   */
  public User getUser() {
    return _user;
  }

  /**
   * Sets the description.
   *
   * @param description The description.
   */
  public void setDescription( String description ) {
    _description = description;
  }

  /**
   * Sets the duration.
   *
   * @param duration The duration to set
   */
  public void setDuration( long duration ) {
    _duration = duration;
  }

  /**
   * Sets the day.
   *
   * @param day The day to set.
   */
  public void setDay( int day ) {
    _day = day;
  }

  /**
   * Sets the month.
   *
   * @param month The month to set.
   */
  public void setMonth( int month ) {
    _month = month;
  }

  /**
   * Sets the year.
   *
   * @param year The year to set.
   */
  public void setYear( int year ) {
    _year = year;
  }

  /**
   * Sets the user status.
   *
   * @param userStatus The user status to set.
   */
  public void setUserStatus( UserStatus userStatus ) {
    _userStatus = userStatus;
  }

  /**
   * Sets the user.
   *
   * @param user The user to set.
   */
  public void setUser( User user ) {
    _user = user;
  }

  /**
   * Action method that loads the selected user status.
   *
   * @return The WebWork action result ('input' or 'error')
   *
   * @throws Exception If anything goes wrong.
   */
  public String doLoad()
      throws Exception {

    try {

      // check, if we have a mail
      // prepare the url decoder
      URLCodec uRLCodec = new URLCodec();
      // The name is URL-decoded only when the request parameter "mail" is exactly "true". For
      // example, "a%40b" becomes "a@b". Decoding an already plain name would still change it,
      // because URLCodec turns '+' into a space.
      if ( ActionContext.getRequest().getParameter( "mail" ) != null && ActionContext.getRequest().getParameter( "mail" ).equals( "true" ) ) {
        // this is a call from a mail
        // decode the request
        setName( uRLCodec.decode( getName() ) );
      }
      // get all group names
      getGroups();
      // get the user
      setUser( getUserManager().getUser( getName() ) );
      // check if the user exists
      if ( getUser() == null ) {
        // we have no user so report an error
        addErrorMessage( "Benutzer " + getName() + " ist nicht vorhanden " );
        return "error";
      }
      // loadBean fills the existing status object. The stored duration is in milliseconds.
      getUserManager().loadBean( getUser(), UserStatus.class.getName(), getUserStatus() );
      long d = getUserStatus().getDuration();
      // The stored milliseconds are shown as whole days, and integer division drops the remainder.
      // For example, 129600000 ms (1.5 days) becomes 1.
      long dD = d / ( 1000L * 60L * 60L * 24L );
      setDuration( dD );

      // everything is ok
      return "input";

    } catch ( EntityException ex ) {
      // Any EntityException from the user manager ends in the "error" result with a message, not
      // an exception.
      log.error( "exception while loading group " + getName() );
      addErrorMessage( "Benutzer " + getName() + " konnte nicht geladen werden" );
      return "error";
    }

  }

  /**
   * Action method that saves the user status.
   *
   * @return The WebWork action result ('success' or 'error')
   *
   * @throws Exception If anything goes wrong.
   */
  public String doSave()
      throws Exception {

    try {

      // get all group names
      getGroups();
      // get the user
      setUser( getUserManager().getUser( getName() ) );
      // check if the user exists
      if ( getUser() == null ) {
        // we have no user so report an error
        addErrorMessage( "Benutzer " + getName() + " ist nicht vorhanden " );
        return "error";
      }
      // The status is loaded first so that fields not edited here, such as the attempts, survive
      // the save below.
      getUserManager().loadBean( getUser(), UserStatus.class.getName(), getUserStatus() );

      // if the date is not set, the status does not expire
      if ( getYear() != -1 && getMonth() != -1 && getDay() != -1 ) {
        // create a date
        Calendar calendar = new GregorianCalendar();
        // set the date
        calendar.set( getYear(), getMonth(), getDay() );
        // set the new millis
        getUserStatus().setExpires( calendar.getTimeInMillis() );
      } else {
        // set the expires to 0 := non expires
        getUserStatus().setExpires( 0L );
      }
      // set the description
      getUserStatus().setDescription( getDescription() );
      // calculate the duration in millis
      getUserStatus().setDuration( getDuration() * 24 * 60 * 60 * 1000 );

      // save the status
      getUserManager().saveBean( getUser(), UserStatus.class.getName(), getUserStatus() );

      // everything is ok
      return "success";

    } catch ( EntityException ex ) {
      log.error( "exception while saving profile for user; " + getName() );
      addErrorMessage( "Benutzerprofil von: " + getName() + " konnte nicht gespecihert werden" );
      return "error";
    }

  }

  /**
   * Action method that resets the attempts for the user status.
   *
   * @return The WebWork action result ('success' or 'error')
   *
   * @throws Exception If anything goes wrong.
   */
  public String doResetAttempts()
      throws Exception {

    try {

      // get all group names
      getGroups();
      // get the user
      setUser( getUserManager().getUser( getName() ) );
      // check if the user exists
      if ( getUser() == null ) {
        // we have no user so report an error
        addErrorMessage( "Benutzer " + getName() + " ist nicht vorhanden " );
        return "error";
      }
      // The status is loaded first, so only the attempts change and everything else is saved back
      // unchanged.
      getUserManager().loadBean( getUser(), UserStatus.class.getName(), getUserStatus() );

      // set the new attempts
      getUserStatus().setAttempts( 0L );

      // save the status
      getUserManager().saveBean( getUser(), UserStatus.class.getName(), getUserStatus() );

      // everything is ok
      return "success";

    } catch ( EntityException ex ) {
      log.error( "exception while saving status for user; " + getName() );
      addErrorMessage( "Benutzerstatus von: " + getName() + " konnte nicht gespecihert werden" );
      return "error";
    }

  }

  /**
   * Removes the stored portal windows, favorites and histories of the user.
   *
   * @return The WebWork action result ('success' or 'error')
   *
   * @throws Exception If anything goes wrong.
   */
  public String doClearUserStatus()
      throws Exception {

    UserManager userManager = getUserManager();
    User user = userManager.getUser( getName() );
    // check if the user exists
    if ( user == null ) {
      // we have no user so report an error
      addErrorMessage( "Benutzer " + getName() + " ist nicht vorhanden " );
      return "error";
    }

    // The portal keys are removed from this property map, and updateUser at the end saves the
    // user.
    Map map = ( (Entity) user ).getProperties();

    // number of open portal windows
    Integer value = (Integer) userManager.getProperty( user, "portal.open" );
    // A missing "portal.open" count is treated as zero windows.
    int amountOpen = value != null ? value.intValue() : 0;

    List windows = new ArrayList();
    List histories = new ArrayList();
    List favores = new ArrayList();

    // Window slots run from 0 to amountOpen - 1. Favorites or history that are null for a slot are
    // skipped, so those lists can be shorter than the window list.
    for ( int i = 0; i < amountOpen; i++ ) {
      Window window = (Window) userManager.loadBean( user,
          "portal.window[" + i + "]" );
      windows.add( window );

      String key = "portal.favorites[" + i + "]";
      Favorites favorites = (Favorites) userManager.loadBean( user, key );
      if ( favorites != null ) {
        favorites.load( userManager, user, key );
        favores.add( favorites );
      }

      key = "portal.history[" + i + "]";
      History history = (History) userManager.loadBean( user, key );
      if ( history != null ) {
        history.load( userManager, user, key );

        histories.add( history );
      }

    }

    for ( int i = 0; i < windows.size(); i++ ) {

      if ( favores.size() > 0 ) {
        String key = "portal.favorites[" + i + "]";

        for ( Iterator iter = favores.iterator(); iter.hasNext(); ) {
          Favorites favorites = (Favorites) iter.next();

          for ( Iterator iterator = favores.iterator(); iterator.hasNext(); ) {
            Favorites favs = (Favorites) iterator.next();

            for ( int hi = 0; hi < favs.getList().size(); hi++ ) {
              // An entry key has the form "portal.favorites[0]favorite[3]|url". The slot-level
              // keys such as "portal.favorites[0]|size" carry no entry index.
              String hisKey = key + "favorite[" + hi + "]";

              String favKeyClass = hisKey + "|class";
              String favKeyTitle = hisKey + "|title";
              String favKeyUrl = hisKey + "|url";

              String favKeySize = key + "|size";
              String favKeyAmaount = key + "|amount";
              String favKeyClazz = key + "|class";
              String favKeyOpen = key + "|open";

              map.remove( favKeyClass );
              map.remove( favKeyTitle );
              map.remove( favKeyUrl );
              map.remove( favKeySize );
              map.remove( favKeyAmaount );
              map.remove( favKeyClazz );
              map.remove( favKeyOpen );

            }
          }
        }
      }

      if ( histories.size() > 0 ) {
        String key = "portal.history[" + i + "]";

        for ( Iterator iter = histories.iterator(); iter.hasNext(); ) {
          History history = (History) iter.next();

          for ( int hi = 0; hi < history.getList().size(); hi++ ) {
            // History entries use "favorite[" in their key as well, for example
            // "portal.history[1]favorite[2]|title".
            String hisKey = key + "favorite[" + hi + "]";

            String hisKeyClass = hisKey + "|class";
            String hisKeyTitle = hisKey + "|title";
            String hisKeyUrl = hisKey + "|url";

            String hisKeySize = key + "|size";
            String hisKeyAmount = key + "|amount";
            String hisKeyClazz = key + "|class";
            String hisKeyOpen = key + "|open";

            map.remove( hisKeyClass );
            map.remove( hisKeyTitle );
            map.remove( hisKeyUrl );
            map.remove( hisKeySize );
            map.remove( hisKeyAmount );
            map.remove( hisKeyClazz );
            map.remove( hisKeyOpen );

          }
        }
      }

      // The window keys take the form "portal.window[2]|title".
      String key = "portal.window[" + i + "]";

      String winKeyTitle = key + "|title";
      String winKeyPath = key + "|path";
      String winKeyClazz = key + "|class";
      String winKeyIcon = key + "|icon";

      map.remove( winKeyTitle );
      map.remove( winKeyPath );
      map.remove( winKeyClazz );
      map.remove( winKeyIcon );

      // These keys are removed on every pass. Removing a key that is already absent leaves the map
      // unchanged.
      map.remove( "portal.open" );
      map.remove( "portal.active" );

    }

    // save the user
    userManager.updateUser( user );

    return "success";
  }

}
