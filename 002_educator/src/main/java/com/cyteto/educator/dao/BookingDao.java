/*
 * Booking access interface: bookings are created, deleted and loaded as BookingRequestImpl or
 * BookingRequest objects, listed in full, or returned keyed in a Map for one course-group
 * relation.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.BookingRequest;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.BookingRequestImpl;

import java.util.Collection;
import java.util.Map;

public interface BookingDao {

  /**
   * Returns a raw Map and declares only EducatorSecurityException, unlike the other methods, which
   * declare the storage exception.
   */
  Map getBookings( CourseGroupRelation relation ) throws EducatorSecurityException;

  void flush() throws EducatorStorageException;

  void createBooking( BookingRequestImpl bookingRequest ) throws EducatorStorageException;

  void deleteBooking( BookingRequestImpl bookingRequest ) throws EducatorStorageException;

  BookingRequest loadBooking( Integer id ) throws EducatorStorageException;

  Collection getBookingRequests() throws EducatorStorageException;
}
