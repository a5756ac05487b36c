/*
 * Moves a pupil from a booking request on a course-group relation to a course education, and
 * manages pupils' membership in groups. Each relation keeps its requests in a map keyed by pupil
 * name, and the current user's name from the identity is used for self-service booking and
 * cancelling. Accepting a request finds or creates the pupil, adds them to the relation's group,
 * creates the education with start and end times, then deletes the request. addPupilToGroup runs
 * this in bulk for every pupil and relation of a group, and removeFromGroup deletes a pupil's
 * educations in the group together with their answers.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.BookingRequest;
import com.cyteto.educator.model.ControlUnitProcessed;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.BookingRequestImpl;
import com.cyteto.educator.model.impl.ControlUnitProcessedImpl;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.security.Identity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All storage goes through the DAO factory handed to BaseService, and the user name returned by
 * getIdentity().getIdentity() counts as the current user.
 */
public class ParticipationService extends BaseService {
	private static Log _log = LogFactory.getLog(ParticipationService.class);
	
	public ParticipationService(Identity identity, DaoFactory daoFactory){
		super(identity, daoFactory);
	}
	
	/**
	 * Stores a value for a named control unit of an education. The processed entity is created
	 * before the education's map references it, and only then is the education updated. The only
	 * check is that some user is signed in.
	 */
	public ControlUnitProcessed evaluateControlUnit(String educationId, String unitName, String value) throws EducatorStorageException, EducatorSecurityException{
		if(getIdentity().getIdentity() == null){
			throw new EducatorSecurityException("not authenticated");
		}
		CourseEducationImpl edu = (CourseEducationImpl)getDaoFactory().getEducationDao().getCourseEducation(educationId);
		ControlUnitProcessedImpl processed = new ControlUnitProcessedImpl();
		processed.setProcessed(value);
		getDaoFactory().getTestControlDao().createControlUnitProcessedEntity(processed);
		edu.getControlUnitProcessed().put(unitName, processed);
		getDaoFactory().getEducationDao().updateEducation(edu);
		return processed;
	}
	
	/**
	 * Creates a booking request for the current user, or returns the existing one.
	 */
	public BookingRequest requestBooking(CourseGroupRelation relation) throws EducatorStorageException, EducatorSecurityException {
		if(getIdentity().getIdentity() == null){
			throw new EducatorSecurityException("not allowed");
		}
		// The lookup key is the current user's name, so a user holds at most one request per
		// relation in this map, and a second call returns the first request.
		BookingRequestImpl booking = (BookingRequestImpl) ((CourseGroupRelationImpl)relation).getBookingRequests().get(getIdentity().getIdentity());
		if(booking != null){
			System.err.println("Already booked");
			return booking;
		} else {
			System.err.println("Booking");
			booking = new BookingRequestImpl();
			booking.setPupilName(getIdentity().getIdentity());
			booking.setRelation((CourseGroupRelationImpl)relation);
			// The creation time is stored as epoch milliseconds.
			booking.setDateLong(System.currentTimeMillis());
			getDaoFactory().getBookingDao().createBooking(booking);
			return booking;
		}
	}

	/**
	 * The other cancel overloads, rejectBookingRequest by relation, and a successful
	 * acceptBookingRequest all end in this delete.
	 */
	public void cancelBookingRequest(BookingRequest bookingRequest) throws EducatorStorageException, EducatorSecurityException{
		getDaoFactory().getBookingDao().deleteBooking((BookingRequestImpl)bookingRequest);
	}
	
	public void cancelBookingRequest(Integer bookingId) throws EducatorStorageException, EducatorSecurityException{
		BookingRequest request = getDaoFactory().getBookingDao().loadBooking(bookingId);
		cancelBookingRequest(request);
	}


	public void cancelBookingRequest(CourseGroupRelation relation) throws EducatorStorageException, EducatorSecurityException {
		// Looks up the caller's own request on the relation by the current user's name.
		BookingRequest request = (BookingRequest)((CourseGroupRelationImpl)relation).getBookingRequests().get(getIdentity().getIdentity());
		cancelBookingRequest(request);
	}
	
	/**
	 * Unlike requestBooking, the pupil is named by the caller and there is neither an identity
	 * check nor a lookup for an existing request. addPupilToGroup relies on this.
	 */
	public BookingRequest createRequest(CourseGroupRelation relation, String pupil) throws EducatorStorageException, EducatorSecurityException {
		BookingRequestImpl booking = new BookingRequestImpl();
		booking.setPupilName(pupil);
		booking.setRelation((CourseGroupRelationImpl)relation);
		booking.setDateLong(System.currentTimeMillis());
		getDaoFactory().getBookingDao().createBooking(booking);
		return booking;
	}
	
	/**
	 * Resolves the relation, its course and the pupil's request by id and name, then delegates. A
	 * null start date becomes 0, which the core overload turns into the current time. The course's
	 * compileDuration converts the plain duration into the value added to the start time.
	 */
	public CourseEducation acceptBookingRequest(Integer relationId, String userName, Date _startDate, int _duration) throws Exception {
		
		System.err.println("RelationID: " + relationId);
		System.err.println("student1: " + userName);
		System.err.println("sDate1: " + _startDate);
		System.err.println("duration1: " + _duration);
		CourseGroupRelationImpl relation = (CourseGroupRelationImpl)getDaoFactory().getRelationDao().getRelation(relationId);
		System.err.println("CourseGroupRelation1: " + relation);
		System.err.println("CourseGroupRelationId1: " + relation.getCId());
		Course course = getDaoFactory().getCourseDao().getCourse(relation.getCId());
		System.err.println("Course1: " + course);
		System.err.println("BookingRequestsMap: " + getDaoFactory().getBookingDao().getBookingRequests());
		BookingRequest request =  (BookingRequest)relation.getBookingRequests().get(userName);
		System.err.println("Booking Request1: " + request);
		long startDate = 0;
		if(_startDate != null){
			startDate = _startDate.getTime();
		}
		
		long dur = course.compileDuration(_duration);
		
		return acceptBookingRequest(request, relation, startDate, dur);
	}
	
	/**
	 * With start 0 and duration 0, the education starts now and has no end date.
	 */
	public CourseEducation acceptBookingRequest(BookingRequest request,CourseGroupRelation relation) throws EducatorStorageException, EducatorSecurityException, HibernateException{
		return acceptBookingRequest(request, relation, 0, 0);
	}
	
	/**
	 * Returns null when the pupil already holds an education for this relation. In that case the
	 * group is not changed and the request is not deleted.
	 */
	public CourseEducation acceptBookingRequest(BookingRequest request,CourseGroupRelation relation,long startDateLong, long duration) throws EducatorStorageException, EducatorSecurityException, HibernateException{

		CourseEducationImpl education = null;
		PupilImpl pupil = null;
		Course course = getDaoFactory().getCourseDao().getCourse(relation.getCId());
		GroupImpl group = (GroupImpl)getDaoFactory().getGroupDao().getGroup(relation.getGId());

		// Create Pupil if necessary
		System.err.println("Booking Request2: " + request);
		pupil = (PupilImpl)getDaoFactory().getPupilDao().getPupilByName(request.getPupilName());
		if(pupil == null){
			pupil = new PupilImpl();
			pupil.setPupilName(request.getPupilName());
			// Pupils created on the fly get origin "extern", as in addPupilToGroup.
			pupil.setOrigin("extern");
			getDaoFactory().getPupilDao().createPupil(pupil);
		}
		
		// Nothing to do if the pupil already has an education for this relation
		Collection educations = pupil.getEducations();
		Iterator iter = educations.iterator();
		while(iter.hasNext()){
			CourseEducationImpl edu = (CourseEducationImpl)iter.next();
			// Matches on relation id, not on course, so the same course booked through another
			// group's relation is still accepted.
			if(edu.getRelationId().equals(relation.getId())){
				System.out.println("Pupil " + request.getPupilName() + " already owns Education with same relation: " + relation.getId());
				return null;
			}
		}
		
		
		// The pupil joins and the group is saved before the duplicate-free education is created.
		group.addPupil(pupil);
		getDaoFactory().getGroupDao().updateGroup(group);
		
			education = new CourseEducationImpl();
			education.setName(request.getPupilName());
			long startLong = startDateLong;
			// A start of 0 means now. For example, startDateLong 0 at current time T gives
			// startLong T.
			if(startLong == 0){
				startLong = new Date().getTime();
			}
			education.setStartLong(startLong);
			// A duration of 0 leaves the education without an end date
			long endDateLong = startLong + duration;
			if(duration == 0){
				endDateLong = 0;
			}
			education.setEndLong(endDateLong);			
			education.setGroup(group);
			education.setGId(group.getId());
			education.setCourse((CourseImpl)course);
			education.setCId(course.getId());
			education.setRelationId(relation.getId());
			getDaoFactory().getEducationDao().createEducation(education);
			
			// The request is deleted only after the education exists, so an accepted request
			// leaves the relation's booking map.
			cancelBookingRequest(request);
			
			// The education is linked on the pupil side too, and the pupil is saved.
			pupil.getEducationsSet().add(education);
			getDaoFactory().getPupilDao().updatePupil(pupil);
			return education;
	}
	
	/**
	 * Finds or creates each named pupil and adds them to the group, then saves the group once. For
	 * every relation of the group and every pupil, it creates a request and accepts it with the
	 * shared start and the duration compiled for that relation's course.
	 */
	public void addPupilToGroup(GroupImpl group, String[] pupils, Date start, long duration) throws ServiceException, ValidationException {
		
		try {
			
			for(int i=0; i<pupils.length; i++){
				PupilImpl pupil = (PupilImpl)getDaoFactory().getPupilDao().getPupilByName(pupils[i]);
				if(pupil == null){
					pupil = new PupilImpl();
					pupil.setPupilName(pupils[i]);
					pupil.setOrigin("extern");
					getDaoFactory().getPupilDao().createPupil(pupil);
				}
				_log.debug("Adding pupil: " + pupil.getPupilName() + " to group: " + group.getGroupName());
				group.addPupil(pupil);
			}
			
			getDaoFactory().getGroupDao().updateGroup(group);
			// The DAO result is cast to ArrayList, so it must be one.
			ArrayList list = (ArrayList)getDaoFactory().getRelationDao().getRelationByGroupId(group.getId().toString());
			long startDate = 0;
			if(start != null){
				startDate = start.getTime();
			}
			Course course = null;
			CourseGroupRelation relation = null;
			Iterator iter = list.iterator();
			while(iter.hasNext()){
				relation = (CourseGroupRelation)iter.next();
				course = getDaoFactory().getCourseDao().getCourse(relation.getCId());
				// The duration is compiled per relation because each relation can point to a
				// different course.
				long dur = course.compileDuration(duration);
				for(int i=0; i<pupils.length; i++){
					BookingRequest request = createRequest(relation, pupils[i]);
					CourseEducation education = acceptBookingRequest(request, relation, startDate, dur);
					// Null means the pupil already had an education for this relation, so the
					// fresh request is removed here. On success, acceptBookingRequest has already
					// deleted it.
					if(education == null){
						cancelBookingRequest(request);
					}
				}
			}
			
		} catch (EducatorStorageException ese){
			// Storage, security and Hibernate failures all surface as ServiceException, and
			// earlier DAO calls in the loop are not undone here.
			throw new ServiceException(ese);
		} catch (EducatorSecurityException esee){
			throw new ServiceException(esee);
		} catch (HibernateException he){
			throw new ServiceException(he);
		}
	}
	
	/**
	 * For each named pupil, removes them from the group's pupil set and deletes every education
	 * they hold in that group, then saves the group once.
	 */
	public void removeFromGroup(GroupImpl group, String[] pupils) throws ServiceException, ValidationException {
		try {
			
			for(int i=0; i<pupils.length; i++){
				PupilImpl pupil = (PupilImpl)getDaoFactory().getPupilDao().getPupilByName(pupils[i]);
				_log.debug("Removing pupil: " + pupil.getPupilName() + " from group: " + group.getGroupName());
				group.getPupilSet().remove(pupil);
				// Removing associated educations
				ArrayList list = (ArrayList)getDaoFactory().getEducationDao().getCourseEducationsByGroupIdPupilName(pupil.getPupilName(), group.getId().toString());
				System.out.println("\tPupil has" + list.size() + " educations");
				Iterator iter = list.iterator();
				while(iter.hasNext()){
					CourseEducationImpl education = (CourseEducationImpl)iter.next();
					// Answers stored for the education are removed before the education itself is
					// deleted.
					getDaoFactory().getTestControlDao().removeAnswers(education.getEducationId());
					getDaoFactory().getEducationDao().deleteEducation(education);
				}
				
			}
			
			getDaoFactory().getGroupDao().updateGroup(group);
			
		} catch (EducatorStorageException ese){
			throw new ServiceException(ese);
		} catch (EducatorSecurityException esee){
			throw new ServiceException(esee);
		}
	}
	
	/**
	 * Finds the pupil's request through the booking DAO's per-relation map, keyed by pupil name,
	 * and deletes it.
	 */
	public void rejectBookingRequest(Integer relationId, String pupilName) throws ServiceException {
		try {

			CourseGroupRelation relation = getDaoFactory().getRelationDao().getRelation(relationId);
			
			BookingRequest request = (BookingRequest)getDaoFactory().getBookingDao().getBookings(relation).get(pupilName);
			cancelBookingRequest(request);

		} catch (EducatorStorageException ese){
			throw new ServiceException(ese);
		} catch (EducatorSecurityException esee){
			throw new ServiceException(esee);
		}
	}
	
	/**
	 * Loads the request by id and deletes it directly. Only storage errors can arise, and they are
	 * wrapped.
	 */
	public void rejectBookingRequest(Integer bookingId) throws ServiceException {
		try {
			BookingRequestImpl bookingRequest = (BookingRequestImpl)getDaoFactory().getBookingDao().loadBooking(bookingId);
			getDaoFactory().getBookingDao().deleteBooking(bookingRequest);
		} catch (EducatorStorageException ese){
			throw new ServiceException(ese);
		}
	}
}
