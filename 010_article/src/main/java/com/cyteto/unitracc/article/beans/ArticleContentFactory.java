/*
 * Converts between ArticleContent beans and Infobits through the InfobitManager given to the
 * superclass. Loading runs three hooks in order: infobit attributes, then content, then content
 * attributes. Saving writes the "type" attribute and then creates a new version whose script
 * copies links, keywords and shortcuts from the current version, before running the
 * content-attribute hook. Overloads that take a name resolve the Infobit first, and saveAsLastUser
 * reuses the current version's author.
 */
package com.cyteto.unitracc.article.beans;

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

public class ArticleContentFactory extends AbstractInfobeanFactory {

	/**
	 * ACL name handed to the superclass constructor as this factory's default.
	 */
	public static final String DEFAULT_ACL = "article_acl";

	public ArticleContentFactory( InfobitManager infobitManager,
								  AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}

	public String getInfobitType() {
		return( ArticleContent.TYPE );
	}

	public String getNamePrefix() {
		return( "ARTICLE_CONTENT" );
	}


	/**
	 * Looks the Infobit up by name and delegates to load(Infobit), so each call returns a new
	 * bean.
	 */
	public ArticleContent load( String name ) throws InfobitException, InfobitSecurityException {
		return( load( getInfobitManager().getInfobit( name ) ) );
	}

	public void load( ArticleContent infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ) );
	}

	public ArticleContent load( Infobit ibit ) throws InfobitException, InfobitSecurityException {
		ArticleContent infobean = null;
		infobean = new ArticleContent();
		load( infobean, ibit );
		return( infobean );
	}

	/**
	 * Subclasses that override the hooks rely on this order: infobit attributes are read before
	 * content, and content attributes come last.
	 */
	public void load( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		loadInfobitAttributes( infobean, ibit );
		loadContent( infobean, ibit );
		loadContentAttributes( infobean, ibit );
    }

	public void save( ArticleContent infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ) );
	}

	public void save( ArticleContent infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}

	/**
	 * Saves under the author of the Infobit's actual version, so the new version keeps the
	 * previous author.
	 */
	public void saveAsLastUser( ArticleContent infobean, String name ) throws InfobitException, InfobitSecurityException {
		saveAsLastUser( infobean, getOrCreate( name ) );
	}

	public void saveAsLastUser( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		Version version = ibit.getActualVersion();
		// With no actual version there is no author to reuse, so the save without an author runs
		// instead.
		if( version != null ) {
			save( infobean, ibit, version.getAuthor() );
		}
		else {
			save( infobean, ibit );
		}
	}

	public void save( ArticleContent infobean, Infobit ibit, String author ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, ibit );
		saveContent( infobean, ibit, author );
		saveContentAttributes( infobean, ibit );
    }

	public void save( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, ibit );
		saveContent( infobean, ibit );
		saveContentAttributes( infobean, ibit );
    }

	// Override this for loading ibit attribute mappings
	public void loadInfobitAttributes( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		// ArticleContent has no fields beyond its type, so nothing from the attribute map is
		// copied into the bean.
		Map map = ibit.getAttributeMap();
	}


	// Override this for saving ibit attribute mappings
	public void saveInfobitAttributes( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		// Stores "article_content" under the "type" attribute on every save.
		getInfobitManager().setAttribute( ibit, "type", infobean.getType() );
	}

	// Override this for loading attribute mappings within content
	public void loadContentAttributes( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		// Guards against an Infobit that has no version yet, where calling getContent would throw
		// NullPointerException.
		if( ibit.getActualVersion() != null ) {
			Map map = ibit.getActualVersion().getContent().getAttributeMap();
		}
	}

	// Override this for saving attribute mappings within content
	public void saveContentAttributes( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
	}

	// Override this for loading content mappings
	public void loadContent( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		if( ibit.getActualVersion() != null ) {
			if( ibit.getActualVersion().getContent() instanceof Script ) {
				Map links = ((Script)ibit.getActualVersion().getContent()).getLinks();
				Infobit work = null;
				Content content = null;
			}
		}
	}

	// Override this for saving content mappings
	public void saveContent( ArticleContent infobean, Infobit ibit ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;
		
		// The new script's contents are built from the current version, so a save keeps the
		// existing links, keywords and shortcuts.
		if( ibit.getActualVersion() != null ) {
			if( ibit.getActualVersion().getContent() instanceof Script ) {
				// Links are copied into a new HashMap so the new script does not share the old
				// version's map; the content is also cast to Keyworded and Shortcuted, which
				// throws ClassCastException if a Script does not implement them.
				links = new HashMap( ((Script)ibit.getActualVersion().getContent()).getLinks() );
				keywords  = ((Keyworded)ibit.getActualVersion().getContent()).getKeywords();
				shortcuts = ((Shortcuted)ibit.getActualVersion().getContent()).getShortcuts();
			}
			else {
				// Non-script content, or no version at all, starts the new script with empty
				// links, keywords and shortcuts.
				links = new HashMap();
				keywords = Collections.EMPTY_SET;
				shortcuts = Collections.EMPTY_SET;
			}
		}
		else {
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}
		// The old values are read before this call because setActualVersion below changes what
		// getActualVersion returns; the new version becomes actual only after its script exists.
		version = getInfobitManager().createVersion( ibit, "" );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( ibit, version );
	}
	
	// Override this for saving content mappings
	public void saveContent( ArticleContent infobean, Infobit ibit, String author ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;
		
		if( ibit.getActualVersion() != null ) {
			if( ibit.getActualVersion().getContent() instanceof Script ) {
				links = new HashMap( ((Script)ibit.getActualVersion().getContent()).getLinks() );
				keywords  = ((Keyworded)ibit.getActualVersion().getContent()).getKeywords();
				shortcuts = ((Shortcuted)ibit.getActualVersion().getContent()).getShortcuts();
			}
			else {
				links = new HashMap();
				keywords = Collections.EMPTY_SET;
				shortcuts = Collections.EMPTY_SET;
			}
		}
		else {
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}
		// Same as the saveContent without an author, except that the new version is created under
		// the given author.
		version = getInfobitManager().createVersion( ibit, "", author );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( ibit, version );
	}
}
