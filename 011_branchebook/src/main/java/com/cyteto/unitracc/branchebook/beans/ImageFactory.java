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
 * This factory implements the business logic save and load images. Use this
 * class (or a subclass of it) to embed business logic.
 * 
 */
public class ImageFactory extends AbstractInfobeanFactory {

	/**
	 * ACL name handed to the superclass. ReferenceFactory passes the same value, so images and
	 * references share one ACL.
	 */
	public static final String DEFAULT_ACL = "branchebook_acl";

	/**
	 * Creates the factory
	 * 
	 * @param infobitManager the Infobit Manager
	 * @param aclManager     the Acl Manager
	 */
	public ImageFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );

	}

	/**
	 * Get the Infobit type to use for storing images
	 * 
	 * @return
	 */
	public String getInfobitType() {
		return "picturebundle";
	}

	/**
	 * Get name prefix to use when creating images
	 * 
	 * @return
	 */
	public String getNamePrefix() {
		return "BRANCHEBOOK";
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
	 * @return the Image
	 * @throws InfobitException         on errors
	 * @throws InfobitSecurityException if the current user is not allowed to read
	 *                                  the Infobit
	 */
	public Image load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ) );
	}

	/**
	 * Load the image with given name into the bean
	 * 
	 * @param infobean details go here
	 * @param name     the unique name
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to read the
	 *                                  given infobit
	 */
	public void load( Image infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ) );

	}

	/**
	 * Always fills a fresh bean, so fields the Infobit does not supply stay null instead of
	 * keeping values from an earlier load.
	 */
	public Image load( Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Image infobean = new Image();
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
	public void load( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		// If the Infobit has no actual version, or its content is not a Script, the content steps
		// leave the bean untouched, so a reused bean keeps its old values.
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
	 * @param infobean the image bean, containing the data go here
	 * @param name     the name, e.g. LXC0024
	 * @throws InfobitException if infobit functionality fails
	 */
	public void save( Image infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ) );
	}

	/**
	 * Save the given Infobit to Infobit Manager, set some author.
	 * 
	 * @param infobean images go here
	 * @param name     the name, e.g. LXC0024
	 * @param author   the author
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if the current user is not allowed to write
	 *                                  to the infobit
	 */
	public void save( Image infobean, String name, String author )
			throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}

	/**
	 * Save the given Infobit to Infobit Manager, set last author that touched the
	 * infobit.
	 * 
	 * @param infobean images go here
	 * @param name     the name, e.g. LXC0024
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to access
	 *                                  the infobit
	 */
	public void saveAsLastUser( Image infobean, String name )
			throws InfobitException, InfobitSecurityException {
		saveAsLastUser( infobean, getOrCreate( name ) );
	}

	/**
	 * Save the given Infobit to Infobit Manager, set last author that touched the
	 * infobit.
	 * 
	 * @param infobean images go here
	 * @param infobit  the infobit
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to write the
	 *                                  infobit
	 */
	public void saveAsLastUser( Image infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
		// New versions keep the author of the current actual version. An Infobit with no version
		// yet falls back to the save without an author.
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
	 * @param infobean images go here
	 * @param infobit  a non-null Infobit to save to
	 * @param author   the author
	 * @throws InfobitException         if infobit functionality fails
	 * @throws InfobitSecurityException if current user is not allowed to write the
	 *                                  Infobit
	 */
	public void save( Image infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {
		// saveContent must run before saveContentAttributes. It ends by setting a new actual
		// version, and saveContentAttributes writes to that version's content without a null
		// check.
		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit );
	}

	/**
	 * Save the given Infobit to Infobit Manager without an explicit author.
	 * 
	 * @param infobean images go here
	 * @param infobit  a non-null Infobit to save to
	 * @throws InfobitException
	 */
	public void save( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		// Same order as the author variant: the content attributes need the actual version that
		// saveContent sets.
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
	public void loadInfobitAttributes( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		infobit.getAttributeMap();
	}

	/**
	 * Save Infobit attributes
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void saveInfobitAttributes( Image infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
	}

	/**
	 * Load content attributes
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void loadContentAttributes( Image infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {

		if ( infobit.getActualVersion() != null ) {
			// A missing attribute gives a null field. A value that is not a String fails the cast
			// with a ClassCastException.
			Map attributes = infobit.getActualVersion().getContent().getAttributeMap();
			infobean.setValign( (String) attributes.get( "valign" ) );
			infobean.setAlign( (String) attributes.get( "align" ) );
			infobean.setParagraph( (String) attributes.get( "paragraph" ) );
		}

	}

	/**
	 * Save content attributes
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void saveContentAttributes( Image infobean, Infobit infobit )
			throws InfobitException, InfobitSecurityException {
		// Writes to the content of the current actual version. With no actual version this throws
		// a NullPointerException, which is why the save methods call saveContent first.
		getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "valign", infobean.getValign() );
		getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "align", infobean.getAlign() );
		getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "paragraph",
				infobean.getParagraph() );
	}

	/**
	 * Load content into bean.
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitException
	 */
	public void loadContent( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		// Only Script content carries the links. Any other content, or no version at all, leaves
		// the bean as it was.
		if ( infobit.getActualVersion() != null && infobit.getActualVersion().getContent() instanceof Script ) {
			Map infobits = ( ( Script ) infobit.getActualVersion().getContent() ).getLinks();
			Infobit work = null;
			Content content = null;

			// A missing link key yields null. The large, normal, medium and small links are handed
			// to the bean as Infobits without being read.
			work = (Infobit) infobits.get( "large" );
			infobean.setLarge( work );

			// Typesafe loading of strings pointing to text
			work = (Infobit) infobits.get( "caption" );
			// The caption lives as text in its own child Infobit. Unless that child's actual
			// version holds PrimitiveContent, the caption is set to null.
			if ( work != null && work.getActualVersion() != null &&
					work.getActualVersion().getContent() instanceof PrimitiveContent ) {
				infobean.setCaption( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion()
						.getContent() ) );
			} else {
				infobean.setCaption( null );
			}

			// End of loading the caption

			work = (Infobit) infobits.get( "normal" );
			infobean.setNormal( work );

			work = (Infobit) infobits.get( "medium" );
			infobean.setMedium( work );

			work = (Infobit) infobits.get( "small" );
			infobean.setSmall( work );
		}
	}

	/**
	 * Save content to Infobit by setting attributes and links
	 * 
	 * @param infobean
	 * @param infobit
	 * @throws InfobitSecurityException
	 */
	public void saveContent( Image infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;
		if ( infobit.getActualVersion() != null &&
				infobit.getActualVersion().getContent() instanceof Script ) {
			// Links are copied into a new map, so adding children below never changes the map held
			// by the current Script. Keywords and shortcuts carry over unchanged. The casts assume
			// the Script content also implements Keyworded and Shortcuted; otherwise a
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

		// A child is created only when its link key is missing. It is named after the parent plus
		// a suffix (LXC0024 gives LXC0024.large) and gets the parent's ACL. Linked children are
		// reused, so repeated saves keep the same children.
		work = (Infobit) links.get( "large" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".large", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "large", work );
		}

		work = (Infobit) links.get( "caption" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".caption", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "caption" );
			links.put( "caption", work );
		}

		// The caption always gets a new version, even when the bean's caption is null. In that
		// case no text is written into the version.
		version = getInfobitManager().createVersion( work, "" );

		if ( infobean.getCaption() != null ) {
			getInfobitManager().createText( version,
					infobean.getCaption(),
					Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}

		// Making the new version actual is what load reads. Without this the child still shows its
		// previous text.
		getInfobitManager().setActualVersion( work, version );
		// End of saving the caption

		work = (Infobit) links.get( "normal" );
		// Picture children are only created and linked. No version or content is written to them
		// here.
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".normal", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "normal", work );
		}

		work = (Infobit) links.get( "medium" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".medium", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "medium", work );
		}

		work = (Infobit) links.get( "small" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".small", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "small", work );
		}

		// Set the persistent content to reference the stored files
		version = getInfobitManager().createVersion( infobit, "" );
		// The parent gets a new version whose Script holds the merged links. This must come after
		// every child exists, because createScript takes the links map as it stands.
		getInfobitManager().createScript( version,
				null,
				links,
				keywords,
				new HashMap(),
				shortcuts );
		// Until this call, load still reads the previous Script and its links.
		getInfobitManager().setActualVersion( infobit, version );

	}

	/**
	 * Save content to Infobit by setting attributes and links
	 * 
	 * @param infobean images go here
	 * @param infobit  the Infobit
	 * @param author   the author
	 * @throws InfobitException
	 * @throws InfobitSecurityException
	 */
	public void saveContent( Image infobean, Infobit infobit, String author )
			throws InfobitException, InfobitSecurityException {
		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;
		// Same steps as the save without an author, but every new version created here carries the
		// given author.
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

		work = (Infobit) links.get( "large" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".large", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "large", work );
		}

		work = (Infobit) links.get( "caption" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".caption", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "caption" );
			links.put( "caption", work );
		}

		// The author may come from saveAsLastUser, which keeps the caption's history attributed to
		// the last author.
		version = getInfobitManager().createVersion( work, "", author );

		if ( infobean.getCaption() != null ) {
			getInfobitManager().createText( version,
					infobean.getCaption(),
					Collections.EMPTY_SET,
					Collections.EMPTY_MAP,
					Collections.EMPTY_SET );
		}

		getInfobitManager().setActualVersion( work, version );
		// End of saving the caption

		work = (Infobit) links.get( "normal" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".normal", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "normal", work );
		}

		work = (Infobit) links.get( "medium" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".medium", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "medium", work );
		}

		work = (Infobit) links.get( "small" );
		if ( work == null ) {
			work = getOrCreate( infobit.getName() + ".small", infobit.getAcl() );
			getInfobitManager().setAttribute( work, "type", "picture" );
			links.put( "small", work );
		}

		// Set the persistent content to reference the stored files
		version = getInfobitManager().createVersion( infobit, "", author );
		// The new parent version also carries the author, so the parent and caption versions share
		// one author.
		getInfobitManager().createScript( version,
				null,
				links,
				keywords,
				new HashMap(),
				shortcuts );
		getInfobitManager().setActualVersion( infobit, version );

	}

}
