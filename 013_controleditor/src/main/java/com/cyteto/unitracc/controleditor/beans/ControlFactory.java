/*
 * Maps a Control bean to and from an infobit whose actual version holds a Script, a content that
 * links named child infobits. Loading reads the text of the "title" link and the elements of the
 * "questions" link's Sequence into the bean. Saving writes the bean's type attribute, writes a new
 * title version, makes sure a "questions" link exists, and then writes a new Script version on the
 * control infobit. That version keeps the old links, keywords and shortcuts. Both load and save
 * run three steps in a fixed order: infobit attributes, content, content attributes.
 */
package com.cyteto.unitracc.controleditor.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ControlFactory extends AbstractInfobeanFactory {

	/**
	 * ACL name the constructor hands to the base factory; MultiQuestionFactory passes the same
	 * value.
	 */
	public static final String DEFAULT_ACL = "course_acl";


	public ControlFactory( InfobitManager infobitManager, AclManager aclManager ) {
		super( infobitManager, aclManager, DEFAULT_ACL );
	}

	
	public String getInfobitType() {
		return "control";	
	}
	
	
	public String getNamePrefix() {
		return "CONTROL";	
	}


	/**
	 * Looks the infobit up by name through the manager's getInfobit, then builds a fresh Control
	 * from it.
	 */
	public Control load( String name ) throws InfobitException, InfobitSecurityException {
		return load( getInfobitManager().getInfobit( name ));
	}


	public void load( Control infobean, String name ) throws InfobitException, InfobitSecurityException {
		load( infobean, getInfobitManager().getInfobit( name ));
	}
	

	public Control load( Infobit infobit ) throws InfobitException, InfobitSecurityException {

		Control infobean = new Control();
		load( infobean, infobit );
		return infobean;

	}


	/**
	 * Of the three steps only loadContent sets fields on the bean; the other two read attribute
	 * maps and copy nothing into it.
	 */
	public void load( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		loadInfobitAttributes( infobean, infobit );
		loadContent( infobean, infobit );
		loadContentAttributes( infobean, infobit );

	}


	/**
	 * Saving by name resolves the target through getOrCreate, whereas loading by name uses
	 * getInfobit.
	 */
	public void save( Control infobean, String name ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ));
	}
	
	
	public void save( Control infobean, String name, String author ) throws InfobitException, InfobitSecurityException {
		save( infobean, getOrCreate( name ), author );
	}


	public void saveAsLastUser( Control infobean, String name ) throws InfobitException, InfobitSecurityException {
		saveAsLastUser( infobean, getOrCreate( name ));
	}


	/**
	 * Keeps the author of the current actual version, so the new versions carry that author; an
	 * infobit that has never been saved has no version and falls back to the author-less save.
	 */
	public void saveAsLastUser( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Version actVersion = infobit.getActualVersion();
		if ( actVersion != null ) {
			save( infobean, infobit, actVersion.getAuthor());
		}
		else {
			save( infobean, infobit );
		}
	}


	/**
	 * saveContent runs before saveContentAttributes so that any content attributes land on the
	 * version that saveContent has just made actual.
	 */
	public void save( Control infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {

		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit, author );
		saveContentAttributes( infobean, infobit );

	}



	public void save( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		saveInfobitAttributes( infobean, infobit );
		saveContent( infobean, infobit );
		saveContentAttributes( infobean, infobit );

	}


	public void loadInfobitAttributes( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		Map attributeMap = infobit.getAttributeMap();
	}

	public void saveInfobitAttributes( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		// Stores whatever the bean's getType() returns as the "type" attribute on each save.
		getInfobitManager().setAttribute( infobit, "type", infobean.getType());
	}
	
	public void loadContentAttributes( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		if ( infobit.getActualVersion() != null ) {
			Map attributeMap = infobit.getActualVersion().getContent().getAttributeMap();
		}
	}


	public void saveContentAttributes( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
	}


	/**
	 * Does nothing unless the actual version is a Script, so an unsaved or differently shaped
	 * infobit leaves the bean's fields as they were.
	 */
	public void loadContent( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {
		if ( infobit.getActualVersion() != null 
             && infobit.getActualVersion().getContent() instanceof Script ) {

			Map infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();
			Infobit work = null;
			Content content = null;

			// Title comes from the "title" link's primitive content; a missing link, a link with
			// no version, or non-primitive content sets the title to null, so no earlier value
			// survives.
			work = (Infobit) infobits.get( "title" );
			if ( work != null 
                 && work.getActualVersion() != null 
                 && work.getActualVersion().getContent() instanceof PrimitiveContent ) {

				infobean.setTitle( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent()));
			}
			else {
				infobean.setTitle( null );
			}

			// Elements are copied into a new ArrayList, so edits to the bean's list do not reach
			// the Sequence; when there is no Sequence the list is empty rather than null.
			work = (Infobit) infobits.get( "questions" );
			if ( work != null 
                 && work.getActualVersion() != null 
                 && work.getActualVersion().getContent() instanceof Sequence ) {

				infobean.setQuestions( new ArrayList( ((Sequence)work.getActualVersion().getContent()).getElements()));
			}
			else {
				infobean.setQuestions( new ArrayList());
			}

			// The questions infobit is stored even when its content is not a Sequence; it is null
			// when there is no "questions" link.
			work = (Infobit) infobits.get( "questions" );
			infobean.setQuestionsInfobit( work );

		}
	}

	/**
	 * Builds a new version of the control from the bean and makes it actual; child infobits come
	 * from the old Script's links, or are created under names derived from the control's name.
	 */
	public void saveContent( Control infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException {

		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;

		if ( infobit.getActualVersion() != null
             && infobit.getActualVersion().getContent() instanceof Script ) {

			// The links are copied into a new HashMap, so adding the "title" or "questions" entry
			// below leaves the old Script's map unchanged.
			links = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks());
			// The same content is also read as Keyworded and Shortcuted so that the new Script
			// keeps its keywords and shortcuts.
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();

		}
		else {

			// First save, or the old content is not a Script: start with no links, keywords or
			// shortcuts.
			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;

		}

		Infobit work = null;

		// A missing title link is resolved through getOrCreate by suffixing the control's name, so
		// "CONTROL_7" gives "CONTROL_7.title". It gets the control's ACL and type "caption".
		work = (Infobit) links.get( "title" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".title", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "caption" );
			links.put( "title", work );
		}
		// Each save adds a title version; text is created only for a non-null title, and the
		// version is made actual either way.
		version = getInfobitManager().createVersion( work, "" );
		if ( infobean.getTitle() != null ) { 
			getInfobitManager().createText( version, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
		}
		getInfobitManager().setActualVersion( work, version );

		// Only the link and type of the questions infobit are ensured here; this method writes no
		// version for it.
		work = (Infobit) links.get( "questions" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".questions", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "sequence" );
			links.put( "questions", work );
		}

		// The control's new Script carries the merged links, so a title or questions infobit
		// created above is linked from now on.
		version = getInfobitManager().createVersion( infobit, "" );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );

	}


	/**
	 * Same steps as the two-argument saveContent, except both new versions, title and control, are
	 * created with the given author.
	 */
	public void saveContent( Control infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException {

		Version version = null;
		Map links;
		Set keywords;
		Set shortcuts;

		if ( infobit.getActualVersion() != null 
             && infobit.getActualVersion().getContent() instanceof Script ) {

			links = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks());
			keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
			shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();

		}
		else {

			links = new HashMap();
			keywords = Collections.EMPTY_SET;
			shortcuts = Collections.EMPTY_SET;

		}

		Infobit work = null;

		work = (Infobit) links.get( "title" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".title", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "caption" );
			links.put( "title", work );
		}
		version = getInfobitManager().createVersion( work, "", author );
		if ( infobean.getTitle() != null ) { 
			getInfobitManager().createText( version, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
		}
		getInfobitManager().setActualVersion( work, version );

		work = (Infobit) links.get( "questions" );
		if ( work == null) {
			work = getOrCreate( infobit.getName() + ".questions", infobit.getAcl());
			getInfobitManager().setAttribute( work, "type", "sequence" );
			links.put( "questions", work );
		}

		version = getInfobitManager().createVersion( infobit, "", author );
		getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );
		getInfobitManager().setActualVersion( infobit, version );
		
	}

}
