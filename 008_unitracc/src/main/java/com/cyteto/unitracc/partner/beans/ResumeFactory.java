/*
 * Maps a Resume bean onto an infobit whose current version holds a Script whose "resume" entry
 * points at a child text infobit holding the resume text. Loading resolves a name to an infobit
 * and fills a bean from the container Script and that child. Saving resolves the name through the
 * inherited getOrCreate, sets the "type" attribute, versions the child text and then re-versions
 * the container Script. The author overloads pass the author to each createVersion call, and
 * saveAsLastUser takes it from the current version.
 */
package com.cyteto.unitracc.partner.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tied to infobit type Resume.TYPE and name prefix "PARTNER_RESUME"; the constructor passes both
 * managers and the default ACL name to the base class.
 */
public class ResumeFactory extends AbstractInfobeanFactory {

	public static final String DEFAULT_ACL  = "default_acl";

	public ResumeFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}

	public String getInfobitType() {
		return Resume.TYPE;
	}

	public String getNamePrefix() {
		return "PARTNER_RESUME";
	}

	/**
	 * Resolves the name with getInfobit and delegates to load(Infobit).
	 */
	public Resume load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ) );
	}

	public void load( Resume infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ) );
	}

	/**
	 * The bean starts empty; the resume is filled only when the infobit's current version holds a
	 * Script.
	 */
	public Resume load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Resume infobean = new Resume();
		load( infobean, infobit );
		return infobean;
	}

	/**
	 * Reads infobit attributes, then Script content, then the current version's content
	 * attributes, in that order.
	 */
	public void load( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );
	}

	public void save( Resume infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ) );
	}

	public void save( Resume infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}

	public void saveAsLastUser(Resume infobean, String name) throws InfobitException, InfobitSecurityException {
		saveAsLastUser(infobean, getOrCreate(name));
	}

	/**
	 * Copies the author of the current version onto the new versions; without a current version it
	 * falls back to the plain save, with no author.
	 */
	public void saveAsLastUser(Resume infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
		Version actVersion = infobit.getActualVersion();
		if (actVersion != null) {
			save(infobean, infobit, actVersion.getAuthor());
		}
		else {
			save(infobean, infobit);
		}
	}

	/**
	 * Same steps as save(bean, infobit), but each new version records the given author.
	 */
	public void save( Resume infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit );
	}

	public void save( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );
	}

	public void loadInfobitAttributes( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map<String, String> attributes = infobit.getAttributeMap();
	}

	/**
	 * Stores Resume.TYPE in the "type" attribute on every save.
	 */
	public void saveInfobitAttributes( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
	}

	public void loadContentAttributes( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map<String, String> attributes = infobit.getActualVersion() != null ? infobit.getActualVersion().getContent().getAttributeMap() : Collections.<String, String> emptyMap();
	}

	public void saveContentAttributes( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
	}

	/**
	 * Only Script content is read; for a missing version or other content the bean keeps whatever
	 * it held.
	 */
	public void loadContent( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		if( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			Map<String, Infobit> infobits = ( (Script) infobit.getActualVersion().getContent() ).getLinks();
			Infobit work = null;
			Content content = null;

			work = infobits.get( "resume" );

			// The resume is read only from a child whose current content is a PrimitiveContent;
			// any other case resets it to null.
			if( ( work != null ) && ( work.getActualVersion() != null ) && work.getActualVersion().getContent() instanceof PrimitiveContent ) {
				infobean.setResume( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
			}
			else {
				infobean.setResume( null );
			}
		}
	}

	/**
	 * Example: for a container named R with no Script yet, it fetches or creates "R.resume", tags
	 * it "type" = "text", and gives it a new version with the resume text. R then gets a new
	 * Script version whose "resume" entry points at that child.
	 */
	public void saveContent( Resume infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map<String, Infobit> links;
		Set<String> keywords;
		Set<String> shortcuts;

		// An existing Script's links, keywords and shortcuts carry over; the casts require that
		// content to also be Keyworded and Shortcuted, or a ClassCastException is thrown.
		if( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			// The copy lets the put below add the child entry without writing into the map
			// obtained from the current Script.
			links = new HashMap( ( (Script) infobit.getActualVersion().getContent() ).getLinks() );
			keywords = ( (Keyworded) infobit.getActualVersion().getContent() ).getKeywords();
			shortcuts = ( (Shortcuted) infobit.getActualVersion().getContent() ).getShortcuts();
		}
		else {
			links = new HashMap<String, Infobit>();
			keywords = Collections.emptySet();
			shortcuts = Collections.emptySet();
		}

		Infobit work;

		// Reuses the linked child if present; otherwise derives its name from the container name
		// and gives it the container's ACL.
		work = links.get( "resume" );
		if( work == null ) {
			work = getOrCreate( new StringBuffer().append( infobit.getName() ).append( ".resume" ).toString(), infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "resume", work );
		}
		
		// Every save adds a child version, but text is attached only when the resume is non-null.
		version = getInfobitManager().createVersion( work, "" );

		if( ( infobean.getResume() != null ) ) {
			getInfobitManager().createText( version, infobean.getResume(), Collections.<String> emptySet(), Collections.<String, String> emptyMap(), Collections.<String> emptySet() );
		}

		getInfobitManager().setActualVersion( work, version );

		// The container Script is rebuilt from the same links map, which now holds "resume", and
		// made current after the child.
		version = getInfobitManager().createVersion( infobit, "" );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap<String, Content>(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}

	/**
	 * Mirrors saveContent(bean, infobit), except both createVersion calls record the given author.
	 */
	public void saveContent( Resume infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map<String, Infobit> links;
		Set<String> keywords;
		Set<String> shortcuts;

		if( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			links = new HashMap( ( (Script) infobit.getActualVersion().getContent() ).getLinks() );
			keywords = ( (Keyworded) infobit.getActualVersion().getContent() ).getKeywords();
			shortcuts = ( (Shortcuted) infobit.getActualVersion().getContent() ).getShortcuts();
		}
		else {
			links = new HashMap<String, Infobit>();
			keywords = Collections.emptySet();
			shortcuts = Collections.emptySet();
		}

		Infobit work;

		work = links.get( "resume" );
		if( work == null ) {
			work = getOrCreate( new StringBuffer().append( infobit.getName() ).append( ".resume" ).toString(), infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "resume", work );
		}
		
		version = getInfobitManager().createVersion( work, "", author );

		if( ( infobean.getResume() != null ) ) {
			getInfobitManager().createText( version, infobean.getResume(), Collections.<String> emptySet(), Collections.<String, String> emptyMap(), Collections.<String> emptySet() );
		}

		getInfobitManager().setActualVersion( work, version );

		version = getInfobitManager().createVersion( infobit, "", author );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap<String, Content>(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}
}
