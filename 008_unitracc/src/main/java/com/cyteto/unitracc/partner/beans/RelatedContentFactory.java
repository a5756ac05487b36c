/*
 * Maps a RelatedContent bean onto an infobit whose current version holds a Script, and whose
 * "link" entry points at a child text infobit carrying the bean's link string. Loading goes from
 * name to infobit to load(bean, infobit), which fills the bean from the container Script and the
 * linked child. Saving goes from name through the inherited getOrCreate to save, which sets the
 * "type" attribute, writes a new child text version and then a new container Script version. The
 * overloads that take an author pass it to every createVersion call, and saveAsLastUser picks that
 * author from the current version.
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
 * Tied to infobit type "partner_relatedContent" and name prefix "PARTNER_CONTENT"; the constructor
 * hands both managers and the default ACL name to the base class.
 */
public class RelatedContentFactory extends AbstractInfobeanFactory {

	/**
	 * ACL name passed to the base class constructor; ResumeFactory and ResumeLingopackFactory pass
	 * the same literal.
	 */
	public static final String DEFAULT_ACL  = "default_acl";

	public RelatedContentFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}

	public String getInfobitType() {
		return "partner_relatedContent";
	}

	public String getNamePrefix() {
		return "PARTNER_CONTENT";
	}

	/**
	 * Resolves the name with getInfobit, then builds a fresh bean through load(Infobit).
	 */
	public RelatedContent load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ) );
	}

	public void load( RelatedContent infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ) );
	}

	/**
	 * The bean starts empty, so its link is set only when the infobit's current version holds a
	 * Script; otherwise this factory leaves it unset.
	 */
	public RelatedContent load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
		RelatedContent infobean = new RelatedContent();
		load( infobean, infobit );
		return infobean;
	}

	/**
	 * Infobit attributes are read first, then the Script content, then the content attributes of
	 * the current version.
	 */
	public void load( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );
	}
	
	/**
	 * The name goes through getOrCreate before saving, and no explicit author is given to the new
	 * versions.
	 */
	public void save( RelatedContent infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ) );
	}
	
	public void save( RelatedContent infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}

	public void saveAsLastUser(RelatedContent infobean, String name) throws InfobitException, InfobitSecurityException {
		saveAsLastUser(infobean, getOrCreate(name));
	}

	/**
	 * Reuses the author of the current version, so the new child and container versions keep that
	 * author; with no current version there is no author to copy, and the plain save is used.
	 */
	public void saveAsLastUser(RelatedContent infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
		Version actVersion = infobit.getActualVersion();
		if (actVersion != null) {
			save(infobean, infobit, actVersion.getAuthor());
		}
		else {
			save(infobean, infobit);
		}
	}

	/**
	 * Same three steps as save(bean, infobit), but both new versions are created with the given
	 * author.
	 */
	public void save( RelatedContent infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit );
	}	

	public void save( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );
	}	

	public void loadInfobitAttributes( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map<String, String> attributes = infobit.getAttributeMap();
	}

	/**
	 * Writes the bean's type into the "type" attribute on every save, overwriting whatever was
	 * stored there.
	 */
	public void saveInfobitAttributes( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
	}

	public void loadContentAttributes( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map<String, String> attributes = infobit.getActualVersion() != null ? infobit.getActualVersion().getContent().getAttributeMap() : Collections.<String, String> emptyMap();
	}

	public void saveContentAttributes( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
	}

	/**
	 * Reads content only when the current version is a Script; with no current version or any
	 * other content type, the bean is left untouched.
	 */
	public void loadContent( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		if( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			Map<String, Infobit> infobits = ( (Script) infobit.getActualVersion().getContent() ).getLinks();
			Infobit work = null;
			Content content = null;

			work = infobits.get( "link" );

			// The link string is taken only from a child whose current content is a
			// PrimitiveContent. A missing "link" entry, a child with no version, or other content
			// resets the link to null.
			if( ( work != null ) && ( work.getActualVersion() != null ) && work.getActualVersion().getContent() instanceof PrimitiveContent ) {
				infobean.setLink( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
			}
			else {
				infobean.setLink( null );
			}
		}
	}

	/**
	 * Example: for a container named X with no Script yet, it fetches or creates "X.link", tags it
	 * "type" = "text", and gives it a new version holding the link text. It then gives X a new
	 * Script version whose "link" entry points at that child.
	 */
	public void saveContent( RelatedContent infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map<String, Infobit> links;
		Set<String> keywords;
		Set<String> shortcuts;

		// An existing Script keeps its links, keywords and shortcuts in the new version; the casts
		// assume that content is also Keyworded and Shortcuted, otherwise a ClassCastException is
		// thrown.
		if( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			// Copying into a new HashMap lets the put below add the child without writing into the
			// map obtained from the current Script.
			links = new HashMap( ( (Script) infobit.getActualVersion().getContent() ).getLinks() );
			keywords = ( (Keyworded) infobit.getActualVersion().getContent() ).getKeywords();
			shortcuts = ( (Shortcuted) infobit.getActualVersion().getContent() ).getShortcuts();
		}
		else {
			// With no usable Script, the new container version starts with no links, keywords or
			// shortcuts.
			links = new HashMap<String, Infobit>();
			keywords = Collections.emptySet();
			shortcuts = Collections.emptySet();
		}

		Infobit work;

		// An existing "link" child is reused; only when it is absent is one derived from the
		// container name and given the container's ACL.
		work = links.get( "link" );
		if( work == null ) {
			work = getOrCreate( new StringBuffer().append( infobit.getName() ).append( ".link" ).toString(), infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "link", work );
		}
		
		// A new child version is created on every save, but text is attached only for a non-null
		// link, so saving a null link adds a version without text from this method.
		version = getInfobitManager().createVersion( work, "" );

		if( ( infobean.getLink() != null ) ) {
			getInfobitManager().createText( version, infobean.getLink(), Collections.<String> emptySet(), Collections.<String, String> emptyMap(), Collections.<String> emptySet() );
		}

		// The child's new version is made current before the container is re-versioned.
		getInfobitManager().setActualVersion( work, version );

		// The container gets a new version even when only the child changed; its Script carries
		// the same links map, which now includes "link".
		version = getInfobitManager().createVersion( infobit, "" );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap<String, Content>(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}
	
	/**
	 * Same steps as saveContent(bean, infobit), except both createVersion calls record the given
	 * author.
	 */
	public void saveContent( RelatedContent infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {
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

		work = links.get( "link" );
		if( work == null ) {
			work = getOrCreate( new StringBuffer().append( infobit.getName() ).append( ".link" ).toString(), infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "link", work );
		}
		
		version = getInfobitManager().createVersion( work, "", author );

		if( ( infobean.getLink() != null ) ) {
			getInfobitManager().createText( version, infobean.getLink(), Collections.<String> emptySet(), Collections.<String, String> emptyMap(), Collections.<String> emptySet() );
		}

		getInfobitManager().setActualVersion( work, version );

		version = getInfobitManager().createVersion( infobit, "", author );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap<String, Content>(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}
}
