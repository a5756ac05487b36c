/*
 * Manages the link between tutors and educational organisations through the DAOs of the
 * DaoFactory. It adds a tutor by user name and creates the tutor record on first use. It can
 * remove only the link, or delete a tutor after unlinking it from every organisation. Changes to
 * an organisation's tutor set are made on the loaded collection; no save or update is called for
 * the organisation. Storage and user lookup failures are rethrown wrapped in ServiceException.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.TutorImpl;
import com.cyteto.security.Identity;
import com.cyteto.user.EntityException;
import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TutorService extends BaseService {
	private static Log _log = LogFactory.getLog(TutorService.class);

	/**
	 * Used only to check that a user name exists before a tutor is linked.
	 */
	UserManager _userManager;

	public TutorService(Identity identity, DaoFactory daoFactory,
						UserManager userManager) {

		super(identity, daoFactory);
		_userManager = userManager;
	}

	/**
	 * Adds the tutor with the given user name to the organisation; the tutor is created if
	 * necessary. The user name must belong to a user of the system.
	 */
	public void addTutorToOrganisation(String userName, Integer organisationId) throws ServiceException, ValidationException {
		try {
			// Checked before any tutor record is made, so an unknown name changes nothing.
			// ValidationException is not caught below, so the user_unknown key reaches the caller.
			if (_userManager.getUser(userName) == null) {
				throw new ValidationException("user_unknown");
			}
			TutorImpl tutor = getDaoFactory().getTutorDao().getTutorByName(userName);
			if (tutor == null) {
				tutor = new TutorImpl();
				tutor.setUserName(userName);
				getDaoFactory().getTutorDao().save(tutor);
			}
			EducationalOrganisationImpl org = getDaoFactory().getOrganisationDao().getOrganisation(organisationId);
			// The contains check skips adding a tutor who is already linked to this organisation.
			if (!org.getTutors().contains(tutor)) {
				org.getTutors().add(tutor);
			}
		} catch (EntityException ex) {
			throw new ServiceException(ex);
		} catch (EducatorStorageException ex) {
			throw new ServiceException(ex);
		}
	}

	/**
	 * Only the relation between tutor and organisation is removed.
	 */
	public void removeTutorFromOrganisation(String tutorId, Integer organisationId) throws ServiceException {
		_log.debug("Removing tutor " + tutorId + " from organisation: " + organisationId);
		try {
			EducationalOrganisationImpl org = getDaoFactory().getOrganisationDao().getOrganisation(organisationId);
			TutorImpl tutor = getDaoFactory().getTutorDao().getTutor(tutorId);
			// Only the link goes; the tutor record stays even when it belongs to no organisation
			// afterwards.
			org.getTutors().remove(tutor);
		} catch (EducatorStorageException ex) {
			throw new ServiceException(ex);
		}
	}

	/**
	 * Removes the tutor from its organisations and deletes it.
	 */
	public void deleteTutor(String tutorId) throws ServiceException {
		_log.debug("Deleting tutor with ID: " + tutorId);
		try {
			TutorImpl tutor = getDaoFactory().getTutorDao().getTutor(tutorId);
			if (tutor.getOrganisations() != null) {
				// The loop runs over a copy, so removals through org.getTutors() cannot disturb
				// the iteration, even if they also change the tutor's own organisation collection.
				for (Iterator iter = new ArrayList(tutor.getOrganisations()).iterator(); iter.hasNext(); ) {
					EducationalOrganisationImpl org = (EducationalOrganisationImpl) iter.next();
					org.getTutors().remove(tutor);
				}
			}
			// Deletion comes after the unlinking, so no organisation loaded here still lists the
			// tutor when it is removed.
			getDaoFactory().getTutorDao().delete(tutor);
		} catch (EducatorStorageException ex) {
			throw new ServiceException(ex);
		}
	}
}
