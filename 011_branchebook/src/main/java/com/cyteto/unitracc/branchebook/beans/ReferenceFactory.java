package com.cyteto.unitracc.branchebook.beans;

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
 * This factory implements the business logic save and load references. Use this
 * class (or a subclass of it) to embed business logic.
 * 
 */
public class ReferenceFactory extends AbstractInfobeanFactory {

	/**
	 * Same ACL name as ImageFactory, so references and their images share one ACL.
	 */
	public static final String DEFAULT_ACL = "branchebook_acl";

	/**
	 * Creates the factory
	 * 
	 * @param infobitManager the Infobit Manager
	 * @param aclManager     the Acl Manager
	 */
	public ReferenceFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );

	}

	/**
	 * Get the Infobit type to use for storing references
	 * 
	 * @return
	 */
	public String getInfobitType() {
		return Reference.TYPE;
	}

	/**
	 * Get name prefix to use when creating references
	 * 
	 * @return
	 */
	public String getNamePrefix() {
		return "BRANCHEBOOK_REF";
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// Load
	//
	// /////////////////////////////////////////////////////////////////////

	/**
	 * Load contents into the given bean
	 * 
	 * @param name the Infobit name
	 * @return the Reference
	 * @throws InfobitException         on errors
	 * @throws InfobitSecurityException if the current user is not allowed to read
	 *                                  the Infobit
	 */
	public Reference load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ) );
	}

	/**
	 * Load the reference with given name into the bean
	 * 
	 * @param infobean details go here
	 * @param name     the unique name
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to read the
	 *                                  given infobit
	 */
	public void load( Reference infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ) );

	}

	/**
	 * Always fills a fresh bean, so fields the Infobit does not supply stay null instead of
	 * keeping earlier values.
	 */
	public Reference load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Reference infobean = new Reference();
		load( infobean, infobit );
		return infobean;
	}

	/**
	 * Load an attach contents from given Infobit into the Bean
	 * 
	 * @param infobean beans go here
	 * @param infobit  the Info Bit
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to read the
	 *                                  given infobit
	 */
	public void load( Reference infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		// If there is no actual version, or no Script content, the bean keeps whatever values it
		// already had.
		loadInfobitAttributes( infobean, infobit );

		loadContent( infobean, infobit );

		loadContentAttributes( infobean, infobit );

	}

	// ////////////////////////////////////////////////////////////////////
	//
	// Saving
	//
	// ////////////////////////////////////////////////////////////////////

	/**
	 * Save the given Infobit to Infobit Manager
	 * 
	 * @param infobean the reference bean, containing the data go here
	 * @param name     the name, e.g. LXC0024
	 * @throws InfobitException if infobit functionality fails
	 */
	public void save( Reference infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ) );
	}

	/**
	 * Save the given Infobit to Infobit Manager, set some author.
	 * 
	 * @param infobean references go here
	 * @param name     the name, e.g. LXC0024
	 * @param author   the author
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if the current user is not allowed to write
	 *                                  to the infobit
	 */
	public void save( Reference infobean, String name, String author )
			throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}

	/**
	 * Save the given Infobit to Infobit Manager, set last author that touched the
	 * infobit.
	 * 
	 * @param infobean references go here
	 * @param name     the name, e.g. LXC0024
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to access
	 *                                  the infobit
	 */
	public void saveAsLastUser( Reference infobean, String name )
			throws InfobitException, InfobitSecurityException {
		saveAsLastUser( infobean, getOrCreate( name ) );
	}

	/**
	 * Save the given Infobit to Infobit Manager, set last author that touched the
	 * infobit.
	 * 
	 * @param infobean references go here
	 * @param infobit  the infobit
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to write the
	 *                                  infobit
	 */
	public void saveAsLastUser( Reference infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
		// Keeps the author of the current actual version. With no version yet, this falls back to
		// the save without an author.
		Version actVersion = infobit.getActualVersion();
		if ( actVersion != null ) {
			save( infobean, infobit, actVersion.getAuthor() );
		} else {
			save( infobean, infobit );
		}
	}

	/**
	 * Save the given Infobit to Infobit Manager
	 * 
	 * @param infobean references go here
	 * @param infobit  a non-null Infobit to save to
	 * @param author   the author
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to write the
	 *                                  Infobit
	 */
	public void save( Reference infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {
		// saveContent must come first, because it sets the actual version that later steps may
		// rely on.
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit );
	}

	/**
	 * Save the given Infobit to Infobit Manager without an explicit author.
	 * 
	 * @param infobean references go here
	 * @param infobit  a non-null Infobit to save to
	 * @throws InfobitException
	 */
	public void save( Reference infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// Helpers
	//
	// /////////////////////////////////////////////////////////////////////

	/**
	 * Load Infobit attributes
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void loadInfobitAttributes( Reference infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		infobit.getAttributeMap();
	}

	/**
	 * Save Infobit attributes
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void saveInfobitAttributes( Reference infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
		// Written on every save. The value is always "true", since Reference has no way to change
		// it.
		getInfobitManager().setAttribute(
				infobit,
				"indexable",
				infobean.getIndexable() );
	}

	/**
	 * Load content attributes
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void loadContentAttributes( Reference infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		if ( infobit.getActualVersion() != null ) {
			infobit.getActualVersion().getContent().getAttributeMap();
		}

	}

	/**
	 * Save content attributes
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void saveContentAttributes( Reference infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	}

	/**
	 * Load content into bean.
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void loadContent( Reference infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		// Only Script content carries the links. Anything else leaves the bean as it was.
		if ( infobit.getActualVersion() != null && infobit.getActualVersion().getContent() instanceof Script ) {
			Map infobits = ( ( Script ) infobit.getActualVersion().getContent() ).getLinks();
			Infobit work = null;
			Content content = null;

			// Typesafe loading of strings pointing to text
			work = (Infobit) infobits.get( "title" );
			// The title is stored as text in its own child Infobit. Unless that child's actual
			// version holds PrimitiveContent, the title is set to null.
			if ( work != null && work.getActualVersion() != null &&
					work.getActualVersion().getContent() instanceof PrimitiveContent ) {
				infobean.setTitle( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion()
						.getContent() ) );
			} else {
				infobean.setTitle( null );
			}

			// End of loading the title

			// Typesafe loading of strings pointing to text
			work = (Infobit) infobits.get( "description" );
			// The description follows the same rule as the title: no PrimitiveContent means null.
			if ( work != null && work.getActualVersion() != null &&
					work.getActualVersion().getContent() instanceof PrimitiveContent ) {
				infobean.setDescription( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion()
						.getContent() ) );
			} else {
				infobean.setDescription( null );
			}

			// End of loading the description

			work = (Infobit) infobits.get( "image" );
			// The image link is handed over as an Infobit. A missing link gives null.
			infobean.setImage( work );

		}
	}

	/**
	 * Save content to Infobit by setting attributes and links
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitSecurityException
	 */
	public void saveContent( Reference infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;
		if ( infobit.getActualVersion() != null &&
				infobit.getActualVersion().getContent() instanceof Script ) {
			// The copied map keeps the current Script's links unchanged while children are added.
			// The casts assume the Script content is also Keyworded and Shortcuted; otherwise a
			// ClassCastException is thrown.
			links = new HashMap( ( ( Script ) infobit.getActualVersion().getContent() ).getLinks() );
			keywords = ( ( Keyworded ) infobit.getActualVersion().getContent() ).getKeywords();
			shortcuts = ( ( Shortcuted ) infobit.getActualVersion().getContent() ).getShortcuts();
		} else {
			// First save, or content that is not a Script: start with no links, keywords or
			// shortcuts.
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}
		Infobit work = null;

		work = (Infobit) links.get( "title" );
		// A child is created only when its link is missing. It is named after the parent plus a
		// suffix (LXC0024 gives LXC0024.title) and gets the parent's ACL.
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "caption" );
			links.put( "title", work );
		}

		// The title always gets a new version. If the bean's title is null, no text is written
		// into it.
		version = getInfobitManager().createVersion( work, "" );

		if ( infobean.getTitle() != null ) {
			getInfobitManager().createText( version,
					infobean.getTitle(),
					Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}

		// Load reads the actual version, so the new text is visible only after this call.
		getInfobitManager().setActualVersion( work, version );
		// End of saving the title

		work = (Infobit) links.get( "description" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".description", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "description", work );
		}

		// The description always gets a new version as well, empty when the bean's description is
		// null.
		version = getInfobitManager().createVersion( work, "" );

		if ( infobean.getDescription() != null ) {
			getInfobitManager().createText( version,
					infobean.getDescription(),
					Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}

		getInfobitManager().setActualVersion( work, version );
		// End of saving the description

		work = (Infobit) links.get( "image" );
		// The image child is only created and linked. No version or content is written to it here.
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".image", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "image", work );
		}

		// Set the persistent content to reference the stored files
		version = getInfobitManager().createVersion( infobit, "" );
		// This must come after all children are linked, because createScript stores the links map
		// as it stands. The parent gets a new version holding the merged links.
		getInfobitManager().createScript( version,
				null,
				links,
				keywords,
				new HashMap(),
				shortcuts );
		getInfobitManager().setActualVersion( infobit, version );

	}

	/**
	 * Save content to Infobit by setting attributes and links
	 * 
	 * @param infobean references go here
	 * @param infobit  the Infobit
	 * @param author   the author
	 * @throws InfobitException
	 * @throws InfobitSecurityException
	 */
	public void saveContent( Reference infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;
		if ( infobit.getActualVersion() != null &&
				infobit.getActualVersion().getContent() instanceof Script ) {
			links = new HashMap( ( ( Script ) infobit.getActualVersion().getContent() ).getLinks() );
			keywords = ( ( Keyworded ) infobit.getActualVersion().getContent() ).getKeywords();
			shortcuts = ( ( Shortcuted ) infobit.getActualVersion().getContent() ).getShortcuts();
		} else {
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;
		}
		Infobit work = null;

		work = (Infobit) links.get( "title" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "caption" );
			links.put( "title", work );
		}

		// The title version carries the given author, which may come from saveAsLastUser.
		version = getInfobitManager().createVersion( work, "", author );

		if ( infobean.getTitle() != null ) {
			getInfobitManager().createText( version,
					infobean.getTitle(),
					Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}

		getInfobitManager().setActualVersion( work, version );
		// End of saving the title

		work = (Infobit) links.get( "description" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".description", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "text" );
			links.put( "description", work );
		}

		version = getInfobitManager().createVersion( work, "", author );

		if ( infobean.getDescription() != null ) {
			getInfobitManager().createText( version,
					infobean.getDescription(),
					Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}

		getInfobitManager().setActualVersion( work, version );
		// End of saving the description

		work = (Infobit) links.get( "image" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".image", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "image", work );
		}

		// Set the persistent content to reference the stored files
		version = getInfobitManager().createVersion( infobit, "", author );
		// The new parent version carries the same author as its title and description versions.
		getInfobitManager().createScript( version,
				null,
				links,
				keywords,
				new HashMap(),
				shortcuts );
		getInfobitManager().setActualVersion( infobit, version );

	}

}
