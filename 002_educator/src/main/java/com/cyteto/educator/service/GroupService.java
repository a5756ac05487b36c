/*
 * Creates groups with unique names and, when given a relation id, attaches the new group to that
 * existing course-group relation.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.security.Identity;

import java.util.Iterator;

public class GroupService extends BaseService {

  public GroupService (Identity identity, DaoFactory daoFactory) {

    super (identity, daoFactory);

  }

  /**
   * Scans every stored group and rejects an exact name match before anything is stored. The group
   * is created first, then the relation is loaded, pointed at the new group and updated. A null,
   * empty or blank relationId skips the relation step.
   */
  public void createGroup (GroupImpl newGroup, String relationId) throws ServiceException, ValidationException {

    try {

      Iterator iter = getDaoFactory ().getGroupDao ().getGroups ().iterator();

      while (iter.hasNext()) {
        GroupImpl group = (GroupImpl)iter.next();
        if (group.getGroupName().equals(newGroup.getGroupName())) {
          throw new ValidationException();
        }
      }

      getDaoFactory ().getGroupDao ().createGroup (newGroup);

      if (relationId != null && relationId.trim().length() > 0) {
        
        CourseGroupRelationImpl relation = (CourseGroupRelationImpl)getDaoFactory ().getRelationDao ().getRelation (relationId);
        relation.setGroup (newGroup);

        getDaoFactory ().getRelationDao ().updateRelation (relation);

      }

    } catch (ValidationException vex) {
      // Caught ahead of the general catch so a duplicate name reaches the caller as
      // ValidationException rather than wrapped in ServiceException.
      throw vex;
    } catch (Exception ex) {      
      throw new ServiceException (ex);
    }    

  }
  
}
