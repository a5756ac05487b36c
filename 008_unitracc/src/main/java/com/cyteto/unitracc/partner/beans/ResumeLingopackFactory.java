/*
 * Persists a ResumeLingopack, which has no fields of its own, as an infobit with "type" and
 * "contentType" attributes and a Script version. Saving sets both attributes from the bean's
 * constants, then writes a new Script version. That version copies the existing links, keywords
 * and shortcuts, or uses empty ones when there is no Script yet, so links set on the current
 * Script carry into the new version. Loading returns a new bean through the same chain from name
 * to infobit to load. The author overloads and saveAsLastUser differ only in which createVersion
 * variant they reach.
 */
package com.cyteto.unitracc.partner.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tied to infobit type ResumeLingopack.TYPE and name prefix "PARTNER_RESUME_LINGOPACK"; the
 * constructor passes the managers and the default ACL name to the base class.
 */
public class ResumeLingopackFactory extends AbstractInfobeanFactory {

	public static final String DEFAULT_ACL  = "default_acl";

	public ResumeLingopackFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}

	public String getInfobitType() {
		return ResumeLingopack.TYPE;
	}

	public String getNamePrefix() {
		return "PARTNER_RESUME_LINGOPACK";
	}

	/**
	 * Resolves the name with getInfobit and delegates to load(Infobit).
	 */
	public ResumeLingopack load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ) );
	}

	public void load( ResumeLingopack infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ) );
	}

	public ResumeLingopack load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
		ResumeLingopack infobean = new ResumeLingopack();
		load( infobean, infobit );
		return infobean;
	}

	/**
	 * Runs the three load steps in a fixed order: infobit attributes, Script content, then content
	 * attributes.
	 */
	public void load( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );
	}

	/**
	 * The name is resolved through getOrCreate before the plain save, which records no explicit
	 * author.
	 */
	public void save( ResumeLingopack infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ) );
	}

	public void save( ResumeLingopack infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}

	public void saveAsLastUser(ResumeLingopack infobean, String name) throws InfobitException, InfobitSecurityException {
		saveAsLastUser(infobean, getOrCreate(name));
	}

	/**
	 * Keeps the author of the current version on the new version; with no current version it falls
	 * back to the plain save.
	 */
	public void saveAsLastUser(ResumeLingopack infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
		Version actVersion = infobit.getActualVersion();
		if (actVersion != null) {
			save(infobean, infobit, actVersion.getAuthor());
		}
		else {
			save(infobean, infobit);
		}
	}

	/**
	 * Same three steps as save(bean, infobit), but the new Script version records the given
	 * author.
	 */
	public void save( ResumeLingopack infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit );
	}

	public void save( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );
	}

	public void loadInfobitAttributes( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map<String, String> attributes = infobit.getAttributeMap();
	}

	/**
	 * Writes both constants on every save, so a stored infobit always reads "contentType" =
	 * "resume" and "type" = "lingopack".
	 */
	public void saveInfobitAttributes( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		getInfobitManager().setAttribute( infobit, "contentType", infobean.getContentType() );
		getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
	}

	public void loadContentAttributes( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map<String, String> attributes = infobit.getActualVersion() != null ? infobit.getActualVersion().getContent().getAttributeMap() : Collections.<String, String> emptyMap();
	}

	public void saveContentAttributes( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
	}

	public void loadContent( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		if( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			Map<String, Infobit> infobits = ( (Script) infobit.getActualVersion().getContent() ).getLinks();
			Infobit work = null;
			Content content = null;
		}
	}

	/**
	 * Unlike the sibling factories, no child infobit is created; only the container gets a new
	 * Script version.
	 */
	public void saveContent( ResumeLingopack infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map<String, Infobit> links;
		Set<String> keywords;
		Set<String> shortcuts;

		// Carries the current Script's links, keywords and shortcuts forward; the casts require
		// that content to also be Keyworded and Shortcuted, or a ClassCastException is thrown.
		if( ( infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			links = new HashMap( ( (Script) infobit.getActualVersion().getContent() ).getLinks() );
			keywords = ( (Keyworded) infobit.getActualVersion().getContent() ).getKeywords();
			shortcuts = ( (Shortcuted) infobit.getActualVersion().getContent() ).getShortcuts();
		}
		else {
			// With no current Script, the new version starts with no links, keywords or shortcuts.
			links = new HashMap<String, Infobit>();
			keywords = Collections.emptySet();
			shortcuts = Collections.emptySet();
		}

		// A new version is created on every save even though the links are unchanged, and it is
		// made current right after its Script is built.
		version = getInfobitManager().createVersion( infobit, "" );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap<String, Content>(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}

	/**
	 * Mirrors saveContent(bean, infobit), except createVersion records the given author.
	 */
	public void saveContent( ResumeLingopack infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {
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

		version = getInfobitManager().createVersion( infobit, "", author );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap<String, Content>(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}
}
