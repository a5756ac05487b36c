/*
 * Creates, deletes and links pupils, keeping organisations, groups and course educations in step
 * with them. A new pupil is only created for a name the user manager knows, and an existing pupil
 * with the same name is kept instead. removePupil and deletePupil share one order: detach from
 * organisations, detach from groups and save each group, delete the educations, then delete the
 * pupil. Storage and user-manager errors are wrapped in ServiceException, while
 * ValidationException passes through.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.security.Identity;
import com.cyteto.user.EntityException;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PupilService extends BaseService {
	private static Log _log = LogFactory.getLog(PupilService.class);

	/**
	 * Used only by createPupil to check that a pupil name belongs to a known user.
	 */
	UserManager _userManager;

	public PupilService(Identity identity, DaoFactory daoFactory,
						UserManager userManager) {

		super(identity, daoFactory);
		_userManager = userManager;
	}

	/**
	 * Creates the pupil unless one with the same name already exists.
	 *
	 * @throws ValidationException if the pupil is not a known user
	 */
	public void createPupil(PupilImpl newPupil) throws ServiceException,
			ValidationException {

		_log.debug("Creating pupil with name: " + newPupil.getPupilName());

		PupilImpl p = null;
		User user = null;

		try {

			p = (PupilImpl) getDaoFactory().getPupilDao().getPupilByName(newPupil.getPupilName());
			// The user is looked up even when the pupil exists, so a failing user manager ends in
			// ServiceException before the existence check.
			user = _userManager.getUser(newPupil.getPupilName());
			// An existing pupil wins: the method returns without error even if the name is not a
			// known user.
			if(p != null){
				_log.debug("Pupil already exist. Skipping creation.");
				newPupil = p;
				return;
			} else if(user == null){
				_log.debug("Pupil is not a known user of the system. Returning.");
				throw new ValidationException("user_unknown");
			}
			getDaoFactory().getPupilDao().createPupil(newPupil);
			_log.debug("Pupil successful created.");

		}catch(EntityException ex){
			throw new ServiceException(ex);
		}
		catch (EducatorStorageException ex) {
			throw new ServiceException(ex);
		}
	}

	/**
	 * An unknown name raises ServiceException wrapping an IllegalArgumentException.
	 */
	public void removePupil(String pupilName) throws ServiceException {
		try {
			PupilImpl pupil = (PupilImpl) getDaoFactory().getPupilDao().getPupilByName(pupilName);
			if (pupil == null) {
				throw new ServiceException(new IllegalArgumentException("pupil_unknown: " + pupilName));
			}

			// Organisations are changed only through their pupil collections, while each group
			// below is saved through the group DAO.
			for (Iterator iter = pupil.getOrganisations().iterator(); iter.hasNext(); ) {
				((EducationalOrganisationImpl) iter.next()).getPupils().remove(pupil);
			}

			for (Iterator iter = pupil.getGroups().iterator(); iter.hasNext(); ) {
				GroupImpl g = (GroupImpl) iter.next();
				g.removePupil(pupil);
				getDaoFactory().getGroupDao().updateGroup(g);
			}

			// Copy first, since deleting changes the pupil's educations
			List list = new ArrayList();

			for (Iterator iter = pupil.getEducations().iterator();
				 iter.hasNext(); ) {
				list.add((CourseEducation) iter.next());
			}

			for (Iterator edu2education = list.iterator();
				 edu2education.hasNext(); ) {
				CourseEducationImpl edu = (CourseEducationImpl) edu2education.next();
				getDaoFactory().getEducationDao().deleteEducation(edu);
			}

			// The pupil is deleted last, after every link and education is gone.
			getDaoFactory().getPupilDao().deletePupil(pupil);
		} catch (EducatorException ex) {
			ex.printStackTrace();
			throw new ServiceException(ex);
		}
	}

	/**
	 * Completely delete pupil with id
	 * @param pupilId the id of the pupil to be deleted
	 * @throws ServiceException
	 */
	public void deletePupil(String pupilId) throws ServiceException {
		_log.debug("Deleting pupil with ID: " + pupilId);
		try {
			// Loads the pupil by id rather than by name. The organisation and group collections
			// are skipped when null.
			PupilImpl pupil = (PupilImpl) getDaoFactory().getPupilDao().loadPupil(pupilId);

			// remove pupil from organisation
			if(pupil.getOrganisations() != null){
				for(Iterator orgIta = pupil.getOrganisations().iterator(); orgIta.hasNext(); ){
					EducationalOrganisationImpl org = (EducationalOrganisationImpl)orgIta.next();
					org.getPupils().remove(pupil);
					_log.debug("Pupil removed from organisation: " + org.getName());
				}
			}

			// remove pupil from group
			if(pupil.getGroups() != null){
				for(Iterator groupIter = pupil.getGroups().iterator(); groupIter.hasNext();){
					GroupImpl g = (GroupImpl)groupIter.next();
					g.removePupil(pupil);
					getDaoFactory().getGroupDao().updateGroup(g);
					_log.debug("Pupil removed from group: " + g.getGroupName());
				}
			}

			// Copied first, as in removePupil, before the educations are deleted.
			List list = new ArrayList();
			for (Iterator iter = pupil.getEducations().iterator(); iter.hasNext(); ) {
				list.add((CourseEducation) iter.next());
			}

			//delete educations of pupil
			for (Iterator edu2education = list.iterator();
				 edu2education.hasNext(); ) {
				CourseEducationImpl edu = (CourseEducationImpl) edu2education.next();
				getDaoFactory().getEducationDao().deleteEducation(edu);
				_log.debug("Deleting education (booked course): " + edu.getId());
			}

			getDaoFactory().getPupilDao().deletePupil(pupil);
			_log.debug("Successfull deleted pupil");
		} catch (EducatorException ex) {
			throw new ServiceException(ex);
		}
	}

	/**
	 * Remove pupil just from organisation
	 * @param pupilId
	 * @param organisationId
	 * @throws ServiceException
	 */
	public void removePupilFromOrganisation(String pupilId, Integer organisationId) throws ServiceException{
		_log.debug("Removing pupil " + pupilId + " from organisation: " + organisationId);
		try{
			// Only the organisation's pupil collection is changed, and the pupil itself stays.
			EducationalOrganisationImpl org = getDaoFactory().getOrganisationDao().getOrganisation(organisationId);
			PupilImpl pupil = (PupilImpl)getDaoFactory().getPupilDao().loadPupil(pupilId);
			org.getPupils().remove(pupil);
			_log.debug("Successfull removed pupil from organisation");
		} catch (EducatorStorageException ex){
			throw new ServiceException(ex);
		}
	}

	/**
	 * Adds the pupil to an organisation. If the pupils is already assigned to
	 * the organisation, nothing should happen!
	 * @param pupilUserName - the username of the pupil
	 * @param organisationId - the id of the organisation
	 */
	public void addPupilToOrganisation(String pupilUserName, Integer organisationId) throws ServiceException, ValidationException{
		try {
			PupilImpl pupil = (PupilImpl)getDaoFactory().getPupilDao().getPupilByName(pupilUserName);
			EducationalOrganisationImpl org = getDaoFactory().getOrganisationDao().getOrganisation(organisationId);
			// create pupil if necessary
			if(pupil == null){
				pupil = new PupilImpl();
				pupil.setPupilName(pupilUserName);
				this.createPupil(pupil);
			}

			//pupil already assigned to organisation
			if(org.getPupils().contains(pupil)){
				return;
			}
			org.getPupils().add(pupil);

		} catch (ValidationException vex){
			throw vex;
		} catch (Exception ex){
			// Any other exception, including runtime ones, is wrapped in ServiceException.
			throw new ServiceException(ex);
		}
	}
}
