/*
 * Links a course, and optionally a group, to a tutor by storing a new course-group relation.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.security.Identity;

public class CourseGroupService extends BaseService {
   
  public CourseGroupService (Identity identity, DaoFactory daoFactory) {
  	
    super (identity, daoFactory);
  	    
  }
  
  /**
   * Loads the course by id, loads the group only when groupId is non-null, then creates the
   * relation with the course's id, the tutor and the group if one was found. A null groupId yields
   * a relation with no group.
   */
  public void addGroupToCourse(Integer courseId, Integer groupId, String tutor) throws ServiceException {
  	
  	try {
  		
      CourseImpl course = (CourseImpl)getDaoFactory ().getCourseDao ().getCourse (courseId);
      GroupImpl  group  = null;

      if (groupId != null) {
      	group = (GroupImpl)getDaoFactory ().getGroupDao ().getGroup (groupId);
      }
      
      CourseGroupRelationImpl relation = null;
      
      relation = new CourseGroupRelationImpl ();      
      
      if (group != null) {
      	relation.setGroup (group);
      }
      
      relation.setCourseId (course.getId ());
      relation.setTutor   (tutor);
      
      getDaoFactory ().getRelationDao ().createRelation (relation);
  	
  	} catch (Exception ex) {      
      // Any exception from the lookups or from the create, checked or not, is wrapped as
      // ServiceException.
      throw new ServiceException (ex);      
  	}
  	  	
  }
  
}
