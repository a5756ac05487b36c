/*
 * Holds one instance of each of the eleven DAO interfaces, supplied once through the constructor
 * and returned unchanged by one getter per type. Nothing is created lazily or checked, so a null
 * argument comes back as null from its getter. There are no setters, so the set of DAOs is fixed
 * for the factory's lifetime.
 */
package com.cyteto.educator.dao;

/**
 * Factory class which holds all DAO instances.
 */
public class DaoFactory {

  /**
   * Fields are assigned only in the constructor; none is final, but no shown code reassigns them.
   */
  private EducationDao _educationDao;
  private RelationDao _relationDao;
  private BookingDao _bookingDao;
  private CourseDao _courseDao;
  private GroupDao _groupDao;
  private PupilDao _pupilDao;
  private TestControlDao _testControlDao;
  private OrganisationDao _organisationDao;
  private TutorDao _tutorDao;
  private CourseBundleDao _courseBundleDao;
  private ForumDao _forumDao;



  /**
   * Creates the factory with the given DAO instances.
   */
  public DaoFactory( EducationDao educationDao, RelationDao relationDao,
                     BookingDao bookingDao, CourseDao courseDao, GroupDao groupDao,
                     PupilDao pupilDao, TestControlDao testControlDao,
                     OrganisationDao organisationDao, TutorDao tutorDao,
                     CourseBundleDao courseBundleDao, ForumDao forumDao ) {
    // Each parameter has a distinct interface type, so a misordered call fails to compile instead
    // of wiring the wrong DAO.
    _educationDao = educationDao;
    _relationDao = relationDao;
    _bookingDao = bookingDao;
    _courseDao = courseDao;
    _groupDao = groupDao;
    _pupilDao = pupilDao;
    _testControlDao = testControlDao;
    _organisationDao = organisationDao;
    _tutorDao = tutorDao;
    _courseBundleDao = courseBundleDao;
    _forumDao = forumDao;
  }



  public EducationDao getEducationDao() {
    return _educationDao;
  }


  public ForumDao getForumDao() {
    return _forumDao;
  }


  public RelationDao getRelationDao() {
    return _relationDao;
  }


  public BookingDao getBookingDao() {
    return _bookingDao;
  }


  public PupilDao getPupilDao() {
    return _pupilDao;
  }


  public CourseDao getCourseDao() {
    return _courseDao;
  }


  public GroupDao getGroupDao() {
    return _groupDao;
  }


  public TestControlDao getTestControlDao() {
    return _testControlDao;
  }


  public OrganisationDao getOrganisationDao() {
    return _organisationDao;
  }


  public TutorDao getTutorDao() {
    return _tutorDao;
  }


  public CourseBundleDao getCourseBundleDao() {
    return _courseBundleDao;
  }
}
