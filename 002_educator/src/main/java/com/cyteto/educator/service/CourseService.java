/*
 * Creates courses while keeping titles unique. It reads all stored courses, compares their titles
 * exactly with the new one, and stores the new course only when no title matches. It also holds an
 * InfobitManager that it only stores and returns.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.security.Identity;

import java.util.Iterator;

public class CourseService extends BaseService {
	
	InfobitManager _infobitManager;
	
  public CourseService (Identity identity, DaoFactory daoFactory, InfobitManager infobitManager) {
  	
    super (identity, daoFactory);
    
    _infobitManager = infobitManager;
  	
  }
   
  public InfobitManager getInfobitManager () {   	
  	return _infobitManager;
  }
  
  public void setInfobitManager (InfobitManager manager) {
  	_infobitManager = manager;
  }  
    
  /**
   * Storage errors during the check become ServiceException, and a duplicate title becomes
   * ValidationException. Titles are compared with equals, so "Java" and "java " count as
   * different.
   */
  public void createCourse (CourseImpl newCourse) throws ServiceException, ValidationException {
  	
  	boolean contains = false;

  	try {    
  		
  		// if db is empty -> create course
  		if(getDaoFactory ().getCourseDao ().getCourses ().isEmpty()){
  			getDaoFactory ().getCourseDao ().createCourse (newCourse);
  			return;
  		}
      
      // The course list is fetched a second time here in order to walk it.
      Iterator iter = getDaoFactory ().getCourseDao ().getCourses ().iterator();
      
      while(iter.hasNext()){
      		
      		CourseImpl course = (CourseImpl)iter.next();
      		
      		if(course.getTitle().equals(newCourse.getTitle())){
      			contains = true;
      			break;
      		}
      	
      }       
  	  	
    } catch (EducatorStorageException ex1){
    	throw new ServiceException(ex1);
    }
  	
  	// Thrown outside both try blocks, so no catch wraps it.
  	if(contains){
  		throw new ValidationException("Course with same name already created");
  	} else {
  	
	    try {
	    	    	
	      // Any failure of the create, checked or not, is wrapped as ServiceException.
	      getDaoFactory ().getCourseDao ().createCourse (newCourse);    
	    
	    } catch (Exception ex) {      
	      throw new ServiceException (ex);
	    }
  	
  	}

  }
  

}
