/*
 * Links one user to one organization and records that link's role flags (tutor, member, blocked),
 * along with its participation and tutorship collections. The constructor requires both sides of
 * the link, and the flags and collections are then set through setters.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.LMSOrganization;
import com.cyteto.lms.model.LMSOrganizationMember;
import com.cyteto.lms.model.LMSUser;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LMSOrganizationMemberImpl extends BaseEntityImpl implements LMSOrganizationMember {

	private static Log log = LogFactory.getLog( LMSOrganizationMemberImpl.class );

	LMSOrganization organization;

	LMSUser user;

	/**
	 * Both collections stay null until set, since no constructor fills them.
	 */
	Collection participation;

	Collection tutorships;

	boolean tutor = false;

	boolean member = false;

	/**
	 * A new link starts blocked, with tutor and member both false; each flag changes only through
	 * its setter.
	 */
	boolean blocked = true;

	public LMSOrganizationMemberImpl( LMSOrganization organization, LMSUser user ) {

		if( organization == null || user == null ) {
			// The null case is logged at debug level with both arguments shown, then rejected
			// before any field is set.
			log.debug( "<init>: null arguments: org=" + organization
			    + " user=" + user );
			throw new IllegalArgumentException( "null arguments" );
		}

		this.organization = organization;
		this.user = user;
	}

	LMSOrganizationMemberImpl() {
	}

	public boolean isBlocked() {

		return blocked;
	}

	public void setBlocked( boolean blocked ) {

		this.blocked = blocked;
	}

	public boolean isMember() {

		return member;
	}

	public void setMember( boolean member ) {

		this.member = member;
	}

	public LMSOrganization getOrganization() {
		return organization;
	}

	/**
	 * Package-private, so only classes in this package can move a membership to another
	 * organization or user.
	 */
	void setOrganization( LMSOrganization organization ) {
		this.organization = organization;
	}

	public Collection getParticipation() {
		return participation;
	}

	public void setParticipation( Collection participation ) {
		this.participation = participation;
	}

	public boolean isTutor() {

		return tutor;
	}

	public void setTutor( boolean tutor ) {

		this.tutor = tutor;
	}

	public Collection getTutorships() {
		return tutorships;
	}

	public void setTutorships( Collection tutorships ) {
		this.tutorships = tutorships;
	}

	public LMSUser getUser() {
		return user;
	}

	void setUser( LMSUser user ) {
		this.user = user;
	}

}
