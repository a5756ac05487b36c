/*
 * Plain state of an LMS organization: name, title, address, firma, comment, a blocked flag, a
 * subadmin user, a status and the two lists members and quota. The lists are created empty with
 * each instance and the getters hand out those same list objects, so adding to getMembers()
 * changes the organization directly. Every other reference field starts null until its setter is
 * called.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.LMSOrganization;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.model.impl.types.LMSOrganizationStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * An organization using the LMS. The member and quota lists start empty and modifiable.
 */
public class LMSOrganizationImpl extends BaseEntityImpl implements LMSOrganization {

	String name;

	String title;

	String address;

	String firma;

	String comment;

	/**
	 * A primitive, so an organization is unblocked until setBlocked(true).
	 */
	boolean blocked;

	List members = new ArrayList();

	List quota = new ArrayList();

	LMSUser subadmin;

	LMSOrganizationStatus status;

	public LMSOrganizationImpl() {
	}

	public String getAddress() {
		return address;
	}

	public void setAddress( String address ) {
		this.address = address;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked( boolean blocked ) {
		this.blocked = blocked;
	}

	public String getComment() {
		return comment;
	}

	public void setComment( String comment ) {
		this.comment = comment;
	}

	public String getFirma() {
		return firma;
	}

	public void setFirma( String firma ) {
		this.firma = firma;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public List getMembers() {
		return members;
	}

	public void setMembers( List members ) {
		this.members = members;
	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public List getQuota() {
		return quota;
	}

	public void setQuota( List quota ) {
		this.quota = quota;
	}

	public LMSUser getSubadmin() {
		return subadmin;
	}

	public void setSubadmin( LMSUser subadmin ) {
		this.subadmin = subadmin;
	}

	public LMSOrganizationStatus getStatus() {
		return status;
	}

	public void setStatus( LMSOrganizationStatus status ) {
		this.status = status;
	}
}
