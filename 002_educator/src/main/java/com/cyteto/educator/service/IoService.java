/*
 * Imports pupils from a text stream on behalf of the current user. readFile collects one name per
 * line into a map with the value FALSE. importPupil then creates a pupil for each name that has no
 * stored pupil yet and belongs to a known user, stamps it with the importing user's account id and
 * flips its entry to TRUE. The returned map tells the caller which names were imported and which
 * were skipped. Failures surface as EducatorStorageException, and the reader is closed once it has
 * been created.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.security.Identity;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IoService extends BaseService {
   
  private static Log _log = LogFactory.getLog (IoService.class);
  
  UserManager _userManager;
  
  public IoService (Identity identity, DaoFactory daoFactory, UserManager userManager) {
  	
    super (identity, daoFactory);
  	 
    _userManager = userManager;
    
  }
  
  public UserManager getUserManager () {
  	return _userManager;
  }
  
  /**
   * Requires an identity. The importing user's account id is copied into a new Integer, or left
   * null when the user has none. Exceptions inside the try print their stack trace and become a
   * plain EducatorStorageException.
   */
  public Map importPupil (InputStreamReader isr) throws EducatorStorageException, EducatorSecurityException, HibernateException {
  	
  	Map importedPupils = new HashMap ();
  	
  	if (getIdentity() == null) {
    	throw new EducatorSecurityException ("Identity NULL - Upload not possible");
    }
    
  	ArrayList pupils = new ArrayList();
  	pupils = (ArrayList)getDaoFactory ().getPupilDao ().getPupils ();  	  	  		
    
  	BufferedReader buf_reader = null;
  	
  	try {
  		
  		User user = getUserManager().getUser(getIdentity().getIdentity());
  		
  		Integer accountId = null;
  		if (user.getAccountId() != null) {
  			accountId = new Integer(user.getAccountId().intValue());
  		}
  		
      buf_reader = new BufferedReader (isr);      
  		  		
  		readFile(buf_reader, importedPupils);
  		
      // import Pupil+
      PupilImpl pupil;
      String pupilName;      
      Iterator ita = importedPupils.keySet().iterator();
            
      while (ita.hasNext()) {					  						
      	
      	pupilName = (String)ita.next();
      	
      	_log.debug("****************** Importing pupil: " + pupilName);
      	// A pupil is known by its name alone, whatever account id it carries (as in
      	// PupilService.createPupil and ParticipationService.acceptBookingRequest).
      	if(getDaoFactory().getPupilDao().getPupilByName(pupilName) != null){
      		_log.debug("******************Pupil schon vorhanden - Skipping import");
      		continue;
      	} 
      	if(_userManager.getUser(pupilName) == null){
      		_log.debug("******************Pupil kein Nutzer - Skipping import");
      		continue;
      	}	      	
      	pupil = new PupilImpl();
        pupil.setPupilName(pupilName);   
        pupil.setAccountId(accountId);
        getDaoFactory ().getPupilDao ().createPupil (pupil);  
        // Overwriting the value of an existing key is not a structural change, so the keySet
        // iterator stays valid.
        importedPupils.put(pupilName, Boolean.TRUE);
      }  	
           
  	} catch (Exception ex) { 
  		ex.printStackTrace();
  		throw new EducatorStorageException();
  	} finally {
  		if (buf_reader != null ) {
        try {  		      
  			  buf_reader.close();
        } catch (IOException e) {
        	e.printStackTrace();
        	// An exception thrown here replaces any exception already leaving the try block.
        	throw new EducatorStorageException();
        }
  			
  		}
  	}
    return importedPupils;
    
  }  
  
  /**
   * Reads until the end of the stream or the first empty or whitespace-only line, whichever comes
   * first. Each line is split on ';' and its trimmed first field becomes the key, so "anna ; 3a"
   * yields "anna". Repeated names collapse into one entry.
   */
  void readFile(BufferedReader buf_reader, Map importedPupils) throws IOException {
  	  	    
	  String thisLine, fields[];            
	  String pupilName;		  
	  while ((thisLine = buf_reader.readLine()) != null) {	
	  	if (thisLine == null || thisLine.trim().length() == 0) {
        break;
      }         		  		  	 	
	  	fields = thisLine.split(";");  	 	
	  	pupilName = fields[0].trim();
	  	importedPupils.put(pupilName, Boolean.FALSE);
	  }	   
  }
}
