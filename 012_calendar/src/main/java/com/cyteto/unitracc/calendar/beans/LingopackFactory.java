package com.cyteto.unitracc.calendar.beans;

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
 * Maps Lingopack beans onto infobits of type "lingopack" whose names use the CALENDAR_LINGOPACK
 * prefix.
 */
public class LingopackFactory extends AbstractInfobeanFactory {
	
	// -----------------------------------------------------------------
	// Constants. 
	// -----------------------------------------------------------------
	
 public final static String DEFAULT_ACL = "calendar_acl";
	
  // -----------------------------------------------------------------
  // Constructors.
  // -----------------------------------------------------------------

	public LingopackFactory( InfobitManager infobitManager, AclManager aclManager ) {
		// DEFAULT_ACL is handed to the base factory as the ACL name for every instance built this
		// way.
		super( infobitManager, aclManager, DEFAULT_ACL );
	}
	
	// -----------------------------------------------------------------
	// Getters/Setters.
	// -----------------------------------------------------------------

	public String getInfobitType() {
		return "lingopack";
	}
	
	public String getNamePrefix() {
		return "CALENDAR_LINGOPACK";
	}
	
	// -----------------------------------------------------------------
	// Loading.
	// -----------------------------------------------------------------
	
	public Lingopack load( String infobitName )
		throws InfobitException, InfobitSecurityException {
		// Looks the infobit up by name and delegates to load(Infobit), which always fills a new
		// Lingopack.
		return load( getInfobitManager().getInfobit( infobitName ) );
	}
	
	/**
	 * @param object The object to be filled, must not be <code>null</code>.
	 */
	public void load( Lingopack object, String infobitName )
		throws InfobitException, InfobitSecurityException {
		load( object, getInfobitManager().getInfobit( infobitName ) );
	}
	
	/**
	 * Loads whole object, including infobit, actual version, etc
	 */
	public Lingopack load( Infobit infobit )
		throws InfobitException, InfobitSecurityException {
		Lingopack object = new Lingopack();
		load( object, infobit );
		return object;
	}
	
	/**
	 * @param object The object to be filled, must not be <code>null</code>.
	 */
	public void load( Lingopack object, Infobit infobit )
		throws InfobitException, InfobitSecurityException {
		loadInfobitAttributes( object, infobit );
		loadContent( object, infobit );
		loadContentAttributes( object, infobit );
	}
	
	// -----------------------------------------------------------------
	// Saving.
	// -----------------------------------------------------------------
	
	/**
	 * Saves whole object, including infobit, actual version, etc. If there 
	 * allready exists an infobit with the specified name, it's taken over.
	 * If not, a new one is created.
	 */
	public void save( Lingopack object, String infobitName )
		throws InfobitException, InfobitSecurityException {
		// getOrCreate reuses an existing infobit with that name or creates one, and the save then
		// writes a new version either way.
		save( object, getOrCreate( infobitName ) );
	}

	
	/**
	 * Saves whole object, including infobit, actual version, etc. If there 
	 * allready exists an infobit with the specified name, it's taken over.
	 * If not, a new one is created. All versions marks the author by the
	 * specified author name.
	 */
	public void save( Lingopack object, String infobitName, String authorName )
		throws InfobitException, InfobitSecurityException {
		save( object, getOrCreate( infobitName ), authorName );
	}

	
	/**
	 * Saves whole object, including infobit, actual version, etc. If there 
	 * allready exists an infobit with the specified name, it's taken over.
	 * If not, a new one is created. All versions marks the author by the
	 * author names of the latest actual version, so the author's name remains.
	 */
	public void saveAsLastUser( Lingopack object, String infobitName )
		throws InfobitException, InfobitSecurityException {
		saveAsLastUser( object, getOrCreate( infobitName ) );
	}
	
	/**
	 * Saves whole object, including infobit, actual version, etc. All
	 * versions marks the author by the author names of the latest actual
	 * version, so the author's name remains.
	 */
	public void saveAsLastUser( Lingopack object, Infobit infobit )
		throws InfobitException, InfobitSecurityException {
		// With no actual version there is no earlier author to keep, so the save falls back to
		// createVersion without an author name.
		Version lastVersion = infobit.getActualVersion();
		if ( lastVersion != null ) {
			save( object, infobit, lastVersion.getAuthor() );
		} else {
			save( object, infobit );
		}
	}
	
	/**
	 * Saves whole object, including infobit, actual version, etc.
	 */
	public void save( Lingopack object, Infobit infobit, String authorName )
		throws InfobitException, InfobitSecurityException {
		// The two save overloads differ only in whether saveContent gives createVersion an
		// explicit author.
		saveInfobitAttributes( object, infobit );
		saveContent( object, infobit, authorName );
		saveContentAttributes( object, infobit );
	}

	/**
	 * Saves whole object, including infobit, actual version, etc.
	 */
	public void save( Lingopack object, Infobit infobit )
		throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( object, infobit );
		saveContent( object, infobit );
		saveContentAttributes( object, infobit );
	}

	// -----------------------------------------------------------------
	// Internal implementation of saving and loading. 
	// -----------------------------------------------------------------

	public void loadInfobitAttributes( 
		Lingopack object, Infobit infobit )
		throws InfobitException, InfobitSecurityException {
		infobit.getAttributeMap();
	}
	
	public void saveInfobitAttributes( 
		Lingopack object, Infobit infobit )
		throws InfobitException, InfobitSecurityException {
		getInfobitManager().setAttribute( infobit, "contentType",
				                              object.getContentType() );
		
		getInfobitManager().setAttribute( infobit, "type", object.getType() );
		
	}
	
	public void loadContentAttributes( 
		Lingopack object, Infobit infobit )
		throws InfobitException, InfobitSecurityException {
		// A fresh infobit has no actual version yet, so this check keeps loading from failing
		// before the first save.
		if ( infobit.getActualVersion() != null) {
			infobit.getActualVersion().getContent().getAttributeMap();
		}
	}

	public void saveContentAttributes( 
		Lingopack object, Infobit infobit )
		throws InfobitException, InfobitSecurityException {
	}
	
	public void loadContent( 
		  Lingopack object, Infobit infobit )
		  throws InfobitException, InfobitSecurityException {
		if ( (infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			Script script = (Script)infobit.getActualVersion().getContent();
			script.getLinks();
			
			Infobit geoInfobit = null;
			Content geoContent = null;
		}
	}
	

	/**
	 * Every save creates a new version instead of editing the actual one; links, keywords and
	 * shortcuts are carried over from the previous Script so they are kept.
	 */
	public void saveContent( Lingopack object, Infobit infobit )
		  throws InfobitException, InfobitSecurityException {
		
		Version version = null;
		Map links = null;
		Set keywords = null;
		Set shortcuts = null;
		
		// Script content is also cast to Keyworded and Shortcuted, so it must implement both or a
		// ClassCastException follows; any other content starts with empty links, keywords and
		// shortcuts.
		if ( (infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			// Only the links map is copied into a new HashMap; keywords and shortcuts are passed
			// on as they are.
			links = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks() );
			keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
		} else {
			links = new HashMap();
			// Collections.EMPTY_SET is immutable, so createScript must not add to these sets.
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}		
		
		// setActualVersion comes last, so the actual version only switches once the new script has
		// been created.
		version = getInfobitManager().createVersion( infobit, "" );
		
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}	

	/**
	 * Same steps as saveContent(Lingopack, Infobit), except that the new version records
	 * authorName as its author.
	 */
	public void saveContent( Lingopack object, Infobit infobit, String authorName )
			throws InfobitException, InfobitSecurityException {
		
		Version version = null;
		Map links = null;
		Set keywords = null;
		Set shortcuts = null;
		
		if ( (infobit.getActualVersion() != null ) && ( infobit.getActualVersion().getContent() instanceof Script ) ) {
			links = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks() );
			keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
		} else {
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}		
		
		version = getInfobitManager().createVersion( infobit, "", authorName );
		
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
	}	
}
