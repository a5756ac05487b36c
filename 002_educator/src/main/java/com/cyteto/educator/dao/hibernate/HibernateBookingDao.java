/*
 * Stores, deletes and loads booking requests through the base DAO, and lists the current
 * identity's requests with the named query requestCourses. The bookings of a single course-group
 * relation come from the relation object itself, not from a query.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.BookingDao;
import com.cyteto.educator.model.BookingRequest;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.BookingRequestImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.security.Identity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.sf.hibernate.Session;

public class HibernateBookingDao extends HibernateBaseDao implements BookingDao
{
  public HibernateBookingDao( Session session, Identity identity )
  {
    super( session, identity );
  }

  public Collection getBookingRequests()
    throws EducatorStorageException
  {
    HashMap params = new HashMap();
    // The identity value is bound as name without a null check, so a null value is passed to the
    // query as it is.
    params.put( "name", getIdentity().getIdentity() );
    return doQuery( "requestCourses", params );
  }

  public Map getBookings( CourseGroupRelation relation )
    throws EducatorSecurityException
  {
    // Only CourseGroupRelationImpl instances work here; any other implementation throws
    // ClassCastException. The map is whatever the relation holds, and the session is not touched.
    return ( (CourseGroupRelationImpl)relation ).getBookingRequests();
  }

  public void createBooking( BookingRequestImpl booking )
    throws EducatorStorageException
  {
    // Every call writes a trace line to standard error before the save.
    System.err.println( "createBooking()" );
    createEntity( booking );
  }

  public void deleteBooking( BookingRequestImpl booking )
    throws EducatorStorageException
  {
    removeEntity( booking );
  }

  public BookingRequest loadBooking( Integer bookingId )
    throws EducatorStorageException
  {
    return (BookingRequest)loadEntity( BookingRequestImpl.class, bookingId );
  }
}
