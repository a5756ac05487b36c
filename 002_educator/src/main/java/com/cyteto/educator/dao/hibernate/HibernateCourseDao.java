/*
 * Creates, loads, lists, updates and deletes courses, stamping each new course with the author
 * taken from the current identity. The caller's own course list treats a null identity value as
 * not authenticated and returns an empty list, as do the creating overloads except
 * createCourse(CourseImpl), which throw EducatorSecurityException. Those overloads build a
 * CourseImpl, set infobit, title, author and the default duration, and store it with createEntity;
 * the long overload funnels into the Date one. createCriteria gives callers an open criteria query
 * over courses on the same session.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.CourseDao;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.Session;

public class HibernateCourseDao extends HibernateBaseDao
  implements CourseDao
{
  public HibernateCourseDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public Course getCourse( Integer courseId )
    throws EducatorStorageException
  {
    return (Course)loadEntity( CourseImpl.class, courseId );
  }

  public Course getCourse( String courseId )
    throws EducatorStorageException
  {
    // Integer.valueOf runs before loadEntity's try, so a non-numeric or null id throws
    // NumberFormatException unwrapped; "42" loads course 42.
    return (Course)loadEntity( CourseImpl.class, Integer.valueOf( courseId ) );
  }

  /**
   *  Returns all owned courses, that is, all courses which
   *  belong to the author. Nota bene: Author and creator are
   *  identical!
   */
  public Collection getCourses()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // Without an identity value the query is skipped and the shared immutable empty list is
    // returned.
    if ( getIdentity().getIdentity() == null )
    {
      return Collections.EMPTY_LIST;
    }
    params.put( "name", getIdentity().getIdentity() );
    return doQuery( "ownedCourses", params );
  }

  public Collection getAvailableCourses()
    throws EducatorStorageException
  {
    // Returns all courses regardless of author; the empty map means allCourses binds no
    // parameters.
    return doQuery( "allCourses", Collections.EMPTY_MAP );
  }

  public Course createCourse( CourseImpl course )
    throws EducatorStorageException
  {
    // Any author already set on the course is overwritten by the current identity value, which may
    // be null here because this overload does not check it.
    course.setAuthor( getIdentity().getIdentity() );
    createEntity( course );
    return course;
  }

  public void deleteCourse( CourseImpl course )
    throws EducatorStorageException
  {
    removeEntity( course );
  }

  public void updateCourse( CourseImpl course )
    throws EducatorStorageException
  {
    updateEntity( course );
  }

  public Course createCourse( String infobitName,
                              Date from, String title )
    throws EducatorStorageException,
           EducatorSecurityException
  {
    if ( getIdentity().getIdentity() == null )
    {
      throw new EducatorSecurityException( "not authenticated" );
    }
    CourseImpl course = new CourseImpl();

    course.setCourseInfobit( infobitName );
    course.setTitle( title );
    // A null start leaves the start unset; otherwise it is stored as epoch milliseconds, so a Date
    // 1000 ms after the epoch becomes Long 1000.
    if ( from != null )
    {
      course.setLongFrom( new Long( from.getTime() ) );
    }
    // The duration set next is in milliseconds: 28 × 86,400,000 = 2,419,200,000. That exceeds the
    // int range.
    course.setAuthor( getIdentity().getIdentity() );

    // default duration of 28 days
    course.setDuration( CourseImpl.DEFAULT_DURATION );
    createEntity( course );
    return course;
  }

  public Course createCourse( String infobitName,
                              long from,
                              String title )
    throws EducatorStorageException,
           EducatorSecurityException
  {
    // The primitive is always wrapped, so this path never has a null start; 0 means the epoch
    // itself, not "no start".
    return createCourse( infobitName, new Date( from ), title );
  }

  public Course createCourse( String infobitName,
                              String title )
    throws EducatorStorageException,
           EducatorSecurityException
  {
    if ( getIdentity().getIdentity() == null )
    {
      throw new EducatorSecurityException( "not authenticated" );
    }
    // Same as the Date overload, except that no start time is set at all.
    CourseImpl course = new CourseImpl();

    course.setCourseInfobit( infobitName );
    course.setTitle( title );
    course.setAuthor( getIdentity().getIdentity() );

    // default duration of 28 days
    course.setDuration( CourseImpl.DEFAULT_DURATION );
    createEntity( course );
    return course;
  }

  // creates criteria for courses
  public Criteria createCriteria()
  {
    // No author filter is applied; callers add their own restrictions and must run the criteria
    // while this session is still open.
    return getSession().createCriteria( CourseImpl.class );
  }
}
