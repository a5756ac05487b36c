/*
 * Loads, edits and deletes groups. It also moves a course-group relation onto a group and books
 * that group's pupils into its courses. doEdit validates the inherited group fields before
 * updating name and author. doRemove deletes the group's relations and educations before the group
 * itself. doAddGroupToRelation reassigns the relation, drops the old group's educations for it,
 * and creates and accepts booking requests for every relation of the new group and every pupil.
 * Storage errors become error messages, and only doAddGroupToRelation then returns "error".
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.BookingRequest;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.Pupil;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.service.ServiceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.nanocontainer.hibernate.SessionLifecycle;

public class EditGroupAction extends CreateGroupAction
{
	private String _groupId;

	private GroupImpl _group;

	private SessionLifecycle _provider;
	
	private String _forumId;

	public EditGroupAction (ServiceFactory serviceFactory, DaoFactory daoFactory)
	{
		super (serviceFactory, daoFactory);
	}
	
	public String getForumId ()
	{
		return _forumId;
	}
	
	public SessionLifecycle getProvider ()
	{
		return _provider;
	}

	public String getGroupId ()
	{
		return _groupId;
	}

	public GroupImpl getGroup ()
	{
		return _group;
	}

	public void setForumId (String forumId)
	{
		_forumId = forumId;	
	}
	
	public void setProvider (SessionLifecycle provider)
	{
		_provider = provider;
	}

	public void setGroupId (String groupId)
	{
		_groupId = groupId;
	}

	public void setGroup (GroupImpl group)
	{
		_group = group;
	}

	public String doLoad () throws Exception
	{
		try
		{
			setGroup ((GroupImpl) getDaoFactory ().getGroupDao ().getGroup (
					getGroupId()));
		}
		catch (EducatorException ex)
		{
			addErrorMessage (ex.getMessage ());
		}

		return "load";
	}


	public String doEdit () throws Exception
	{

		doValidation();

		// Errors recorded before this call, not only those from doValidation, send the user back
		// to "input".
		if (getHasErrors() || getHasErrorMessages())
		{
			return "input";
		}
		else
		{

			try
			{

				GroupImpl group = ((GroupImpl) getDaoFactory ().getGroupDao ()
						.getGroup (getGroupId()));

				group.setGroupName (getGroupName());
				group.setAuthor (getAuthor());

				// Only the name and author change. A storage failure is recorded, but the result
				// stays "success".
				getDaoFactory ().getGroupDao ().updateGroup (group);
			}
			catch (EducatorException ex)
			{
				addErrorMessage (ex.getMessage ());
			}
		}
		return "success";
	}

	public String doRemove () throws Exception
	{

		try
		{

			GroupImpl group = ((GroupImpl) getDaoFactory ().getGroupDao ()
					.getGroup (getGroupId()));

			// The group's relations, and then its educations, are deleted one by one before
			// deleteGroup is called.
			Iterator iter = getDaoFactory ().getRelationDao ()
					.getRelationByGroupId (this.getGroupId().toString())
					.iterator();

			while (iter.hasNext())
			{

				CourseGroupRelationImpl relation = ((CourseGroupRelationImpl) iter
						.next());

				getDaoFactory ().getRelationDao ().deleteRelation (relation);
			}

			Iterator educationIter = getDaoFactory ().getEducationDao ()
					.getCourseEducationsByGroupId (this.getGroupId().toString())
					.iterator();

			while (educationIter.hasNext())
			{

				CourseEducationImpl edu = (CourseEducationImpl) educationIter
						.next();

				getDaoFactory ().getEducationDao ().deleteEducation (edu);
			}

			getDaoFactory ().getGroupDao ().deleteGroup (group);

		}
		catch (EducatorException ex)
		{

			addErrorMessage (ex.getMessage ());
		}

		return "success";
	}
	
	public String doAddGroupToRelation () throws Exception
	{
		try
		{
			// Without a relation id, nothing is changed and the success result is returned at
			// once.
			if (getRelationId() == null)
			{
				return "addToRelationSuccess";
			}
			
			CourseGroupRelationImpl relation = (CourseGroupRelationImpl)
					getDaoFactory ().getRelationDao ().getRelation (getRelationId());
	
			// The previous group's id is kept before setGroup, so its pupils' educations for this
			// relation can still be found after the relation points at the new group.
			String oldGroupId = relation.getGId();
	
			GroupImpl newGroup = (GroupImpl) getDaoFactory ().getGroupDao ()
				.getGroup (getGroupId());
	
			relation.setGroup (newGroup);
	
			getDaoFactory ().getRelationDao ().updateRelation (relation);
	
			// A relation that had no group has no old educations to remove. Otherwise each old
			// pupil's education for this relation is deleted if one exists.
			if (oldGroupId != null)
			{
				GroupImpl oldGroup = (GroupImpl) getDaoFactory ().getGroupDao ()
						.getGroup (oldGroupId);
	
				Collection oldPupils = oldGroup.getPupils();
	
				Iterator iter = oldPupils.iterator();
	
				while (iter.hasNext())
				{
					
					Pupil p = (Pupil) iter.next();
	
					CourseEducationImpl edu = (CourseEducationImpl) getDaoFactory ()
							.getEducationDao ().getCourseEducationsByRelationId (
									p.getId().toString(),
									relation.getRelationId());
	
					if (edu != null)
					{
						getDaoFactory ().getEducationDao ().deleteEducation (edu);
					}
				}
			}
	
			/**
			 *  And now create Requests and evaluate them for each pupil in the group
			 */
			
			ArrayList list = (ArrayList)  getDaoFactory ().getRelationDao ().getRelationByGroupId (getGroupId());
	
			GroupImpl group = (GroupImpl)getDaoFactory().getGroupDao().getGroup(getGroupId());
	
			Collection pupils = group.getPupils();
	
			// If the group has no pupils, no requests are made and the result is still
			// "addToRelationSuccess".
			if (pupils != null && pupils.size() > 0)
			{
	
				// Every relation of the new group is processed, not only the one just changed.
				// With 2 relations and 3 pupils, 6 booking requests are created.
				Iterator iter = list.iterator();
	
				while (iter.hasNext())
				{
					CourseGroupRelation rel = (CourseGroupRelation) iter.next();
	
					Iterator pupilIter = pupils.iterator();
					
					while (pupilIter.hasNext())
					{
						
						Pupil p = (Pupil) pupilIter.next();
										
						BookingRequest request = 
						getServiceFactory ().getParticipationService()
						
							.createRequest (
							rel, 
							p.getPupilName());
						
						// A null result from acceptBookingRequest counts as not accepted, and the
						// request just created is then cancelled.
						if (getServiceFactory().getParticipationService()
								
							.acceptBookingRequest (
								request,	rel) == null)
								
						{
							getServiceFactory().getParticipationService()
															
							.cancelBookingRequest (request);						
						}
					}
					
				}
			}
		}
		catch (EducatorException ex)
		{
			ex.printStackTrace();
			addErrorMessage (ex.getMessage ());
			return "error";
		}
		
		return "addToRelationSuccess";
	}
		
}
