/*
 * Maps a Link bean to and from an infobit of type "link". The link string isn't held by that
 * infobit itself. It lives in a child infobit named after the parent plus ".link", filed under the
 * key "link" in the parent's Script links, and stored there as text. Loading follows that entry
 * and reads the child's PrimitiveContent as a string. Saving first adds a child version, then a
 * parent Script version whose links include the child, and makes each one actual. The name-based
 * overloads resolve through getInfobit or getOrCreate, and saveAsLastUser reuses the previous
 * author.
 */
package com.cyteto.unitracc.news.beans;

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

public class LinkFactory extends AbstractInfobeanFactory {

	/**
	 * Same ACL name as LingopackFactory.
	 */
	public final static String DEFAULT_ACL = "news_acl";
	
	public LinkFactory( InfobitManager infobitManager,
							AclManager aclManager ) {

		super( infobitManager, aclManager, DEFAULT_ACL );
	}
	
	public String getInfobitType() { return "link";}
	public String getNamePrefix() { return "NEWS_LINK"; }
	
	public Link load( String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		return load( getInfobitManager().getInfobit( infobitName ) );
	}
	
	public void load( Link infobean, String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		load( infobean, getInfobitManager().getInfobit( infobitName ) );
	}
	
	/**
	 * Creates and loads an infobean from a given Infobit.
	 */
	public Link load( Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		Link infobean = new Link();
		load( infobean, infobit);
		return infobean;
	}
	
	/**
	 * Loads a given infobean from an infobit.
	 */
	public void load( Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );
	}
	
	public void save( Link infobean, String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		save( infobean, getOrCreate( infobitName ) );
	}
	
	public void save( Link infobean, String infobitName, String author )
			throws InfobitException, InfobitSecurityException {
	
		save( infobean, getOrCreate( infobitName ), author );
	}
		
	public void saveAsLastUser( Link infobean, String infobitName )
			throws InfobitException, InfobitSecurityException {
	
		saveAsLastUser( infobean, getOrCreate( infobitName ) );
	}
	
	public void saveAsLastUser( Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		// When there is an actual version, its author carries over to the new versions of both
		// parent and child; otherwise the save without an author is used.
		Version actVersion = infobit.getActualVersion();
		if ( actVersion != null )
			save( infobean, infobit, actVersion.getAuthor() );
		else
			save( infobean, infobit );
	}
	
	/**
	 * Saves an infobean into a given infobit.
	 */
	public void save( Link infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {
	
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit ); 
	}

	/**
	 * Saves an infobean into a given infobit.
	 */
	public void save( Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );
	}

	
	public void loadInfobitAttributes(
			Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		Map map = infobit.getAttributeMap();
		
	}
	
	public void saveInfobitAttributes(
			Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		// Only the type attribute is written here, with the value "link" from Link.TYPE.
		getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
	}
	
	public void loadContentAttributes(
			Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
		Map map = null;
		if ( infobit.getActualVersion() != null )
			map = infobit.getActualVersion().getContent().getAttributeMap();
		
	}
	
	public void saveContentAttributes(
			Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

	}

	public void loadContent( Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		Map scriptIbits = null;

		// If the parent has no actual version or its content isn't a Script, the bean's link is
		// left as it was, not reset to null.
		if ( infobit.getActualVersion() != null &&
			infobit.getActualVersion().getContent() instanceof Script ) {

			scriptIbits = ((Script) infobit.getActualVersion().getContent()).getLinks();
			Infobit work = null;
			Content content = null;
			// The Script's links map the key "link" to the child infobit; get returns null when
			// that key is absent.
			work = (Infobit) scriptIbits.get( "link" );
			// A missing child, a child with no actual version, or child content that isn't
			// PrimitiveContent all set the link to null, which clears any old value in the bean.
			if ( work != null &&
				 work.getActualVersion() != null &&
				 work.getActualVersion().getContent() instanceof PrimitiveContent )
				infobean.setLink( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
			else
				infobean.setLink( null );

		}
	}
	
	public void saveContent( Link infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		Map scriptIbits;
		Set keywords;
		Set shortcuts;
		Version version = null;
		if ( infobit.getActualVersion() != null &&
			infobit.getActualVersion().getContent() instanceof Script ) {

			// The links are copied so that the put below adds the child to the new map and leaves
			// the map returned by the old Script untouched.
			scriptIbits = new HashMap( ((Script) infobit.getActualVersion().getContent()).getLinks() );
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
		}
		else {
			scriptIbits = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}

		Infobit work = null;

		work = (Infobit) scriptIbits.get( "link" );
		version = null;
		// This branch runs only when the key is absent. For a parent named "foo", getOrCreate
		// yields "foo.link" under the parent's ACL, its type attribute is set to "text", and it is
		// stored under "link". Later saves reuse the same child through the copied links.
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".link", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			scriptIbits.put( "link", work );
		}
		// A new child version is added on every save; when getLink() is null, createText is
		// skipped and the version is made actual without text.
		version = getInfobitManager().createVersion( work, "" );
		if ( infobean.getLink() != null )
			getInfobitManager().createText( version, infobean.getLink(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
		getInfobitManager().setActualVersion( work, version );

		// The parent gets its new Script version only after the child's new version is actual, so
		// the Script references a child that is already up to date.
		version = getInfobitManager().createVersion( infobit, "" );
		getInfobitManager().createScript( version, null, scriptIbits, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}

	public void saveContent( Link infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {

		Map scriptIbits;
		Set keywords;
		Set shortcuts;
		Version version = null;
		if ( infobit.getActualVersion() != null &&
			infobit.getActualVersion().getContent() instanceof Script ) {

			scriptIbits = new HashMap( ((Script) infobit.getActualVersion().getContent()).getLinks() );
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
		}
		else {
			scriptIbits = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}

		Infobit work = null;

		work = (Infobit) scriptIbits.get( "link" );
		version = null;
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".link", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			scriptIbits.put( "link", work );
		}
		// With an author, both the child version and the parent version below are created with
		// that author.
		version = getInfobitManager().createVersion( work, "", author );
		if ( infobean.getLink() != null )
			getInfobitManager().createText( version, infobean.getLink(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
		getInfobitManager().setActualVersion( work, version );

		version = getInfobitManager().createVersion( infobit, "", author );
		getInfobitManager().createScript( version, null, scriptIbits, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}

}
