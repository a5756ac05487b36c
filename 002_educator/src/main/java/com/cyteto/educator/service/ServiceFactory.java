/*
 * Holds one instance of each of ten services, all supplied to the constructor, and hands them out
 * through getters without creating or changing anything.
 */
package com.cyteto.educator.service;

public class ServiceFactory {
	/**
	 * Backs getParticipationService, despite its field name.
	 */
	private ParticipationService _bookingService;
	private MailService _mailService;
	private CourseService _courseService;
	private GroupService _groupService;
	private PupilService _pupilService;
	private TutorService _tutorService;
	private CourseGroupService _courseGroupService;
	private RelationService _relationService;
	private IoService _ioService;
	private ForumService _forumService;

	public ServiceFactory(
		ParticipationService bookingService,
		MailService mailService,
		CourseService courseService,
		GroupService groupService,
		PupilService pupilService,
		TutorService tutorService,
		CourseGroupService courseGroupService,
		RelationService relationService,
		IoService ioService,
		ForumService forumService) {
		// Arguments are stored as given with no null check, so a getter returns null for any
		// service passed as null.
		_bookingService = bookingService;
		_mailService = mailService;
		_courseService = courseService;
		_groupService = groupService;
		_pupilService = pupilService;
		_tutorService = tutorService;
		_courseGroupService = courseGroupService;
		_relationService = relationService;
		_ioService = ioService;
		_forumService = forumService;
	}

	/**
	 * Every getter returns the same instance on each call, so all callers of one factory share
	 * that service and its identity.
	 */
	public ParticipationService getParticipationService() {
		return _bookingService;
	}

	public MailService getMailService() {
		return _mailService;
	}

	public ForumService getForumService() {
		return _forumService;
	}
	
	public CourseService getCourseService() {
		return _courseService;
	}

	public GroupService getGroupService() {
		return _groupService;
	}

	public PupilService getPupilService() {
		return _pupilService;
	}

	public TutorService getTutorService() {
		return _tutorService;
	}

	public CourseGroupService getCourseGroupService() {
		return _courseGroupService;
	}

	public RelationService getRelationService() {
		return _relationService;
	}

	public IoService getIoService() {
		return _ioService;
	}

}
